/*
 * Click handler that stores a title as AppServices.pendingFocusKey and then passes the captured
 * SeriesItem to a selection callback. Case 0, case 1 and any other kind run the same two steps.
 */
package app.ui.home2;

import app.core.SessionPrefs;
import app.core.AppServices;
import com.priletia.app.data.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SeriesItemSelectLambda implements Function0 {
    public final String title;
    public final Function1 onSelect;
    public final SeriesItem item;
    public final int kind;

    public SeriesItemSelectLambda(String string, Function1 function1, SeriesItem seriesItem, int n) {
        this.kind = n;
        this.title = string;
        this.onSelect = function1;
        this.item = seriesItem;
    }

    @Override
    public final Object invoke() {
        // Case 0 falls through to the shared steps after the switch, which repeat the other
        // branches word for word.
        switch (this.kind) {
            default: {
                SessionPrefs session = AppServices.session;
                // The key is written first so code triggered by onSelect can read it; reversing
                // the order would show that code the previous key.
                AppServices.pendingFocusKey = this.title;
                this.onSelect.invoke((Object)this.item);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                SessionPrefs session = AppServices.session;
                AppServices.pendingFocusKey = this.title;
                this.onSelect.invoke((Object)this.item);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: 
        }
        SessionPrefs session = AppServices.session;
        AppServices.pendingFocusKey = this.title;
        this.onSelect.invoke((Object)this.item);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
