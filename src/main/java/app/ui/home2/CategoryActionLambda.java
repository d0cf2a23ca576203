/*
 * Draws one of two match composables for a captured sports event when it is invoked as a
 * two-argument composable callback. The kind set at construction picks the target: 0 calls
 * HomeContent.matchScore, and any other value calls HomeContent.matchStatus.
 */
package app.ui.home2;

import app.core.SportsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeUpdater;
import runtime.Composer;

public final class CategoryActionLambda implements Function2 {
    public final SportsEvent source;
    public final boolean enabled;
    public final int kind;

    /**
     * The third int argument is not stored; only the fourth becomes the kind, so callers must put
     * the selector last.
     */
    public CategoryActionLambda(SportsEvent sportsEvent, boolean bl, int n, int n2) {
        this.kind = n2;
        this.source = sportsEvent;
        this.enabled = bl;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // Case 0 falls through to the matchScore call after the switch; the second invoke argument
        // is never read.
        switch (this.kind) {
            default: {
                int n4 = ComposeUpdater.updateChangedFlags(1);
                HomeContent.matchStatus(this.source, this.enabled, composer, n4);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        int n4 = ComposeUpdater.updateChangedFlags(1);
        HomeContent.matchScore(this.source, this.enabled, composer, n4);
        return Unit.INSTANCE;
    }
}
