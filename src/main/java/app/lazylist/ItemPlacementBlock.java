/*
 * Placement callback that lays out two lists of measured items within one placement scope. While
 * placing, it sets the scope's e flag to true and clears it afterwards. The lists are placed in
 * order: items first, then extraItems. Afterwards the state value is read. Mode 0 treats the
 * entries as LazyMeasuredItem and calls place. Any other mode treats them as j0.m and calls j.
 */
package app.lazylist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemPlacementBlock implements Function1 {
    public final ArrayList items;
    /**
     * Stored as Object and cast back to List when placed.
     */
    public final Object extraItems;
    public final h1.x0_2 state;
    public final int mode;

    /**
     * The boolean argument is not stored.
     */
    public ItemPlacementBlock(h1.x0_2 state, ArrayList items, List extraItems, boolean flag, int mode) {
        this.mode = mode;
        this.state = state;
        this.items = items;
        this.extraItems = extraItems;
    }

    @Override
    public final Object invoke(Object receiver) {
        int mode = this.mode;
        t2.f1_2 placementScope = (t2.f1_2) receiver;
        switch (mode) {
            case 0: {
                // e is true only while the two loops run, and it is reset to false before the
                // state read.
                placementScope.e = true;
                ArrayList items = this.items;
                int size = items.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((LazyMeasuredItem) items.get(i2)).place(placementScope);
                }
                // Extra items are placed after every entry of items, so they are placed later in
                // the same pass.
                List list = (List) this.extraItems;
                int size2 = ((Collection) list).size();
                for (int i3 = 0; i3 < size2; i3++) {
                    ((LazyMeasuredItem) list.get(i3)).place(placementScope);
                }
                placementScope.e = false;
                // The state is read only for the call itself; the returned value is discarded.
                this.state.getValue();
                return Unit.INSTANCE;
            }
            default: {
                // Same sequence as mode 0, using j0.m.j instead of LazyMeasuredItem.place.
                placementScope.e = true;
                ArrayList items2 = this.items;
                int size3 = items2.size();
                for (int i4 = 0; i4 < size3; i4++) {
                    ((j0.m) items2.get(i4)).j(placementScope);
                }
                List list2 = (List) this.extraItems;
                int size4 = ((Collection) list2).size();
                for (int i5 = 0; i5 < size4; i5++) {
                    ((j0.m) list2.get(i5)).j(placementScope);
                }
                placementScope.e = false;
                this.state.getValue();
                return Unit.INSTANCE;
            }
        }
    }
}
