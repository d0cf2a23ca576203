/*
 * Measures single items of a lazy list and wraps each result in a LazyMeasuredItem. The
 * constructor fixes the per-item constraints, alignment, padding, spacing and visual offset.
 * measureItem then asks the provider for the key and content type, measures the placeables through
 * the inherited f, and builds the item with the animator taken from the shared CategoryTarget.
 */
package app.lazylist;

import java.util.List;

import k0.f0_2;

public final class LazyItemMeasurer extends a8.p_2 {
    /**
     * Holds the same scope object as measureScope; this field is used only to read the layout
     * direction.
     */
    public final f0_2 layoutScope;

    public final f0_2 measureScope;

    public final LazyItemKeys itemProvider;

    public final long childConstraints;

    public final v1.i_2 verticalAlignment;

    public final v1.d_2 horizontalAlignment;

    public final int itemCount;

    public final int spacing;

    public final int paddingBefore;

    public final boolean vertical;

    public final long visualOffset;

    public final CategoryTarget state;

    public final int paddingAfter;

    public LazyItemMeasurer(long constraints, boolean vertical, LazyItemKeys provider, f0_2 scope, int itemCount, int spacing, v1.d_2 horizontalAlignment, v1.i_2 verticalAlignment, int paddingBefore, int paddingAfter, long visualOffset, CategoryTarget categoryState) {
        super(2);
        this.vertical = vertical;
        this.layoutScope = scope;
        this.itemCount = itemCount;
        this.spacing = spacing;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.paddingBefore = paddingBefore;
        this.paddingAfter = paddingAfter;
        this.visualOffset = visualOffset;
        this.state = categoryState;
        this.itemProvider = provider;
        this.measureScope = scope;
        // Only one axis takes its bound from the incoming constraints. When vertical, the first
        // argument comes from s3.a_2.h(constraints) and the second is Integer.MAX_VALUE. When
        // horizontal, the first is Integer.MAX_VALUE and the second comes from
        // s3.a_2.g(constraints).
        this.childConstraints = s3.b_2.b(vertical ? s3.a_2.h(constraints) : Integer.MAX_VALUE, !vertical ? s3.a_2.g(constraints) : Integer.MAX_VALUE, 5);
    }

    /**
     * The constraints passed here are the ones used for measuring and recorded on the item;
     * childConstraints is not applied inside this method.
     */
    public final LazyMeasuredItem measureItem(int index, long constraints) {
        LazyItemKeys provider = this.itemProvider;
        Object key = provider.getKey(index);
        Object contentType = provider.intervals.getContentType(index);
        // The placeables are measured through the inherited f with measureScope, so the result
        // depends on that scope's state at the time of the call.
        List placeables = f(this.measureScope, index, constraints);
        // The last item gets no trailing spacing. With itemCount 10, index 9 gets 0 and index 8
        // gets spacing.
        int mainAxisSpacing = index == this.itemCount - 1 ? 0 : this.spacing;
        // The layout direction is read on each call rather than cached, so it follows the scope's
        // current value.
        s3.m layoutDirection = this.layoutScope.m.getLayoutDirection();
        k0.v_2 animator = this.state.itemAnimator;
        boolean vertical = this.vertical;
        v1.d_2 horizontalAlignment = this.horizontalAlignment;
        v1.i_2 verticalAlignment = this.verticalAlignment;
        int before = this.paddingBefore;
        int after = this.paddingAfter;
        return new LazyMeasuredItem(index, placeables, vertical, horizontalAlignment, verticalAlignment, layoutDirection, before, after, mainAxisSpacing, this.visualOffset, key, contentType, animator, constraints);
    }
}
