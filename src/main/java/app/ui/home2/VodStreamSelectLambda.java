/*
 * Click handler that records a title as AppServices.pendingFocusKey and then gives the captured
 * VodStream to a selection callback. Every kind, including the explicit cases 0 and 1, performs
 * the same two steps and returns Unit.
 */
package app.ui.home2;

import app.core.SessionPrefs;
import app.core.AppServices;
import com.priletia.app.data.VodStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VodStreamSelectLambda implements Function0 {
    public final String title;
    public final Function1 onSelect;
    public final VodStream stream;
    public final int kind;

    public VodStreamSelectLambda(String string, Function1 function1, VodStream vodStream, int n) {
        this.kind = n;
        this.title = string;
        this.onSelect = function1;
        this.stream = vodStream;
    }

    @Override
    public final Object invoke() {
        // Case 0 has no body and falls through to the copy of the steps after the switch.
        switch (this.kind) {
            default: {
                SessionPrefs session = AppServices.session;
                // The key is set first, so code run from onSelect already reads this title;
                // swapping the two lines would let that code see an older key.
                AppServices.pendingFocusKey = this.title;
                this.onSelect.invoke((Object)this.stream);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                SessionPrefs session = AppServices.session;
                AppServices.pendingFocusKey = this.title;
                this.onSelect.invoke((Object)this.stream);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: 
        }
        SessionPrefs session = AppServices.session;
        AppServices.pendingFocusKey = this.title;
        this.onSelect.invoke((Object)this.stream);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
