/*
 * Reports a CategoryTarget's current scroll and visibility figures through q_2. The first index is
 * clamped at zero, and the total item count is taken from the layout info. The number of lines
 * that fit the viewport is at least 1 whenever items are visible. The last visible index is capped
 * at total - 1.
 */
package app.lazylist;

import app.screen.l1_2;

import java.util.Collection;
import java.util.List;

import k0.q_2;

public final class LazyStateInfo implements q_2 {

    public final CategoryTarget state;

    public LazyStateInfo(CategoryTarget state) {
        this.state = state;
    }

    @Override
    public final int e() {
        // A negative stored index is reported as 0.
        return Math.max(0, this.state.scrollPosition.index.g());
    }

    @Override
    public final int a() {
        return this.state.getLayoutInfo().totalItemsCount;
    }

    @Override
    public final int c() {
        CategoryTarget state = this.state;
        // No visible items gives 0 lines, the only case where this returns less than 1.
        if (((List) state.getLayoutInfo().visibleItems).isEmpty()) {
            return 0;
        }
        MeasuredPage page = state.getLayoutInfo();
        // The main-axis viewport length: the low 32 bits of the packed size for vertical layouts,
        // the width otherwise.
        int viewport = (int) (page.orientation == l1_2.Vertical ? page.getPackedSize() & 4294967295L : page.getPackedSize() >> 32);
        int lineSize = nb.b0_2.O(state.getLayoutInfo());
        if (lineSize != 0) {
            // With viewport 1000 and lineSize 300 this gives 3. A lineSize of 0, or a viewport
            // shorter than one line, falls through to 1.
            int lines = viewport / lineSize;
            if (lines >= 1) {
                return lines;
            }
        }
        return 1;
    }



    @Override
    public final int b() {
        // With 20 items and a visible item index of 25, the result is min(19, 25) = 19.
        return Math.min(a() - 1, ((LazyMeasuredItem) qa.n_2.p0((List) this.state.getLayoutInfo().visibleItems)).index);
    }

    @Override
    public final boolean d() {
        return !((Collection) this.state.getLayoutInfo().visibleItems).isEmpty();
    }


}
