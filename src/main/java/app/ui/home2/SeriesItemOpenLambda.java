/*
 * Click handler that opens a series entry. It stores a title in AppServices.cachedKey, makes the
 * captured SeriesItem the selected state, and then pushes a StreamRequest built from the item's
 * series id, name and cover into the StateHolder. Kind 0 and every other kind run the same steps.
 */
package app.ui.home2;

import app.core.SessionPrefs;
import app.core.AppServices;
import com.priletia.app.data.SeriesItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.StateHolder;
import app.ui.StreamRequest;

import runtime.MutableState;

public final class SeriesItemOpenLambda implements Function0 {
    public final String title;
    public final SeriesItem item;
    public final StateHolder navigator;
    public final MutableState selected;
    public final int kind;

    public SeriesItemOpenLambda(String string, SeriesItem seriesItem, StateHolder stateHolder, MutableState mutableState, int n) {
        this.kind = n;
        this.title = string;
        this.item = seriesItem;
        this.navigator = stateHolder;
        this.selected = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                SessionPrefs session = AppServices.session;
                AppServices.cachedKey = this.title;
                this.selected.setValue(this.item);
                String string = this.item.getSeriesId();
                String string2 = this.item.getName();
                String string3 = this.item.getCover();
                this.navigator.setState(new StreamRequest(string, 48, string2, string3, null, null, true));
                return Unit.INSTANCE;
            }
            case 0: 
        }
        SessionPrefs session = AppServices.session;
        // The key and the selection are both written before setState, so whatever reacts to the
        // new request can already see them.
        AppServices.cachedKey = this.title;
        this.selected.setValue(this.item);
        String string = this.item.getSeriesId();
        String string4 = this.item.getName();
        String string5 = this.item.getCover();
        // The request carries the fixed int 48, two null slots and true; these literals are the
        // same for every item.
        this.navigator.setState(new StreamRequest(string, 48, string4, string5, null, null, true));
        return Unit.INSTANCE;
    }
}
