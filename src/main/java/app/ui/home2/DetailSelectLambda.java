/*
 * Click handler that records a title as the pending focus key in AppServices and then hands a
 * captured TmdbItem to a selection callback. Both kind values run the same steps, so kind only
 * tells instances apart.
 */
package app.ui.home2;

import app.core.SessionPrefs;
import app.core.AppServices;
import app.core.TmdbItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DetailSelectLambda implements Function0 {
    public final String title;
    public final Function1 onSelect;
    public final TmdbItem detail;
    public final int kind;

    public DetailSelectLambda(String string, Function1 function1, TmdbItem tmdbItem, int n) {
        this.kind = n;
        this.title = string;
        this.onSelect = function1;
        this.detail = tmdbItem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                SessionPrefs session = AppServices.session;
                // The key is written before onSelect runs, so any code reached through the
                // callback can already read this title from AppServices.pendingFocusKey.
                AppServices.pendingFocusKey = this.title;
                this.onSelect.invoke((Object)this.detail);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: 
        }
        SessionPrefs session = AppServices.session;
        AppServices.pendingFocusKey = this.title;
        this.onSelect.invoke((Object)this.detail);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
