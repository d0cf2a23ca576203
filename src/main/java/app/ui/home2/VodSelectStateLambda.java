/*
 * Click handler that selects a VOD stream or a series within a category and requests its stream.
 * Kind 0 treats the item as a VodStream and any other kind as a SeriesItem. Both record the item
 * and the category in two MutableStates and then push a StreamRequest that carries the category's
 * normalized name to the StateHolder.
 */
package app.ui.home2;

import com.priletia.app.data.SeriesItem;
import com.priletia.app.data.VodStream;
import com.priletia.app.data.XtreamCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.StateHolder;
import app.ui.StreamRequest;

import runtime.MutableState;

import text.TextNormalizer;

public final class VodSelectStateLambda implements Function0 {
    /**
     * Typed Object because its real type depends on kind; an item that does not match makes the
     * cast in invoke throw ClassCastException.
     */
    public final Object item;
    public final XtreamCategory category;
    public final StateHolder navigator;
    public final MutableState selected;
    public final MutableState focused;
    public final int kind;

    public VodSelectStateLambda(Object object, XtreamCategory xtreamCategory, StateHolder stateHolder, MutableState mutableState, MutableState mutableState2, int n) {
        this.kind = n;
        this.item = object;
        this.category = xtreamCategory;
        this.navigator = stateHolder;
        this.selected = mutableState;
        this.focused = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                SeriesItem item = (SeriesItem)this.item;
                this.selected.setValue((Object)item);
                this.focused.setValue((Object)this.category);
                // Series requests use the seven-argument constructor: series id, the fixed int 16,
                // name, cover, a null slot, the category name and true.
                StreamRequest streamRequest = new StreamRequest(item.getSeriesId(), 16, item.getName(), item.getCover(), null, TextNormalizer.normalize(this.category.getCategoryName()), true);
                this.navigator.setState(streamRequest);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        VodStream item = (VodStream)this.item;
        this.selected.setValue((Object)item);
        this.focused.setValue((Object)this.category);
        // VOD requests use the six-argument form, which starts with false and puts the container
        // extension after the icon.
        StreamRequest streamRequest = new StreamRequest(false, item.getStreamId(), item.getName(), item.getStreamIcon(), item.getContainerExtension(), TextNormalizer.normalize(this.category.getCategoryName()));
        this.navigator.setState(streamRequest);
        return Unit.INSTANCE;
    }
}
