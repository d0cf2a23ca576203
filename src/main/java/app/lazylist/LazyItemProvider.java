/*
 * Exposes a CategoryTarget's layout to a u0_2 consumer. It reports the viewport length along the
 * main axis, a content offset, a line grid and synthetic scroll positions, and it delegates item
 * scrolling. Each method reads the state's current layout info or scroll position when called. The
 * line count is held in the e0_2 that the constructor creates.
 */
package app.lazylist;

import app.work.q0_2;

import app.screen.l1_2;

import h1.e0_2;

import k0.u0_2;
import k0.y0_2;

import kotlin.Unit;

public final class LazyItemProvider implements u0_2 {
    public final CategoryTarget state;

    public final boolean vertical;

    public final e0_2 lineCount;

    public LazyItemProvider(CategoryTarget categoryState, boolean vertical) {
        this.state = categoryState;
        this.vertical = vertical;
        // Built once, from the state, through h1.s_2.j and q0_2; e() reads its current value.
        this.lineCount = h1.s_2.j(new q0_2(11, categoryState));
    }

    @Override
    public final int a() {
        // For vertical layouts this takes the low 32 bits of the packed size (measureResult.a());
        // otherwise it takes the high 32 bits (the width).
        return (int) (this.state.getLayoutInfo().orientation == l1_2.Vertical ? this.state.getLayoutInfo().getPackedSize() & 4294967295L : this.state.getLayoutInfo().getPackedSize() >> 32);
    }

    @Override
    public final int c() {
        // For example, viewportStartOffset -20 and afterContentPadding 16 give 36.
        return (-this.state.getLayoutInfo().viewportStartOffset) + this.state.getLayoutInfo().afterContentPadding;
    }

    @Override
    public final d3.d_2 e() {
        // The line count goes on the first dimension when vertical and on the second otherwise,
        // with 1 on the other dimension.
        if (this.vertical) {
            return new d3.d_2(((Number) this.lineCount.getValue()).intValue(), 1);
        }
        return new d3.d_2(1, ((Number) this.lineCount.getValue()).intValue());
    }

    @Override
    public final float b() {
        // Each index counts as 500 units plus the pixel offset; for example, index 2 with offset
        // 30 gives 1030.
        return (float) ((this.state.scrollPosition.index.g() * 500) + this.state.scrollPosition.scrollOffset.g());
    }

    @Override
    public final float d() {
        int index = this.state.scrollPosition.index.g();
        int offset = this.state.scrollPosition.scrollOffset.g();
        // The same position as b(), with 100 added while the state can scroll forward. Index 2
        // with offset 30 then gives 1130; otherwise it gives 1030.
        return this.state.canScrollForward() ? (float) ((index * 500) + offset) + 100 : (index * 500) + offset;
    }

    @Override
    public final Object f(int index, y0_2 continuation) {
        Object result = CategoryTarget.scrollToItem(this.state, index, continuation);
        // A suspended scroll passes COROUTINE_SUSPENDED back to the coroutine machinery; any other
        // result completes with Unit.
        return result == va.a_2.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
