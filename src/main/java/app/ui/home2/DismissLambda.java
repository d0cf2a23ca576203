/*
 * Click handler that tells a SportsViewModel to select a captured event. Every kind value,
 * including the explicit cases 1, 2 and 3, makes the same selectEvent call on the same target and
 * returns Unit, so the kind field has no effect on behavior.
 */
package app.ui.home2;

import app.viewmodel.SportsViewModel;
import app.core.SportsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissLambda implements Function0 {
    public final SportsViewModel controller;
    public final SportsEvent target;
    public final int kind;

    public DismissLambda(SportsViewModel sportsViewModel, SportsEvent sportsEvent, int n) {
        this.kind = n;
        this.controller = sportsViewModel;
        this.target = sportsEvent;
    }

    @Override
    public final Object invoke() {
        // Case 1 falls through to the shared call after the switch.
        switch (this.kind) {
            default: {
                this.controller.selectEvent(this.target);
                return Unit.INSTANCE;
            }
            case 3: {
                this.controller.selectEvent(this.target);
                return Unit.INSTANCE;
            }
            case 2: {
                this.controller.selectEvent(this.target);
                return Unit.INSTANCE;
            }
            case 1: 
        }
        this.controller.selectEvent(this.target);
        return Unit.INSTANCE;
    }
}
