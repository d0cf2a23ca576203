/*
 * Result of one lazy-list measure pass. It wraps a t2 s0_2 result and forwards a(), c(), d(), e()
 * and getWidth() to it. It adds the visible items, the first item's scroll offset and the viewport
 * bounds that LazyStateInfo, LazyItemProvider and PageMeasure read. withScrollOffset can reuse the
 * page for a small scroll by shifting the items in place. In that case it returns a new
 * MeasuredPage that holds the same item list.
 */
package app.lazylist;

import app.screen.l1_2;

import kotlinx.coroutines.CoroutineScope;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import t2.s0_2;

public final class MeasuredPage implements s0_2 {
    public final LazyMeasuredItem firstVisibleItem;

    /**
     * Offset into firstVisibleItem. Pages built by withScrollOffset keep it in [0,
     * firstVisibleItem.sizeWithSpacings).
     */
    public final int scrollOffset;

    public final boolean canScrollForward;

    /**
     * For pages from withScrollOffset, this is the applied shift.
     */
    public final float consumedScroll;

    public final s0_2 measureResult;

    public final float scrollFraction;

    public final boolean remeasureNeeded;

    public final CoroutineScope coroutineScope;

    public final s3.c_2 density;

    public final long constraints;

    /**
     * Kept as Object and cast to List or Collection wherever it is read.
     */
    public final Object visibleItems;

    public final int viewportStartOffset;

    public final int viewportEndOffset;

    public final int totalItemsCount;

    public final l1_2 orientation;

    public final int afterContentPadding;

    public final int itemSpacing;

    public MeasuredPage(LazyMeasuredItem firstVisibleItem, int scrollOffset, boolean canScrollForward, float consumedScroll, s0_2 measureResult, float scrollFraction, boolean remeasureNeeded, CoroutineScope coroutineScope, s3.c_2 density, long constraints, List visibleItems, int viewportStartOffset, int viewportEndOffset, int totalItemsCount, l1_2 orientation, int afterContentPadding, int itemSpacing) {
        this.firstVisibleItem = firstVisibleItem;
        this.scrollOffset = scrollOffset;
        this.canScrollForward = canScrollForward;
        this.consumedScroll = consumedScroll;
        this.measureResult = measureResult;
        this.scrollFraction = scrollFraction;
        this.remeasureNeeded = remeasureNeeded;
        this.coroutineScope = coroutineScope;
        this.density = density;
        this.constraints = constraints;
        this.visibleItems = visibleItems;
        this.viewportStartOffset = viewportStartOffset;
        this.viewportEndOffset = viewportEndOffset;
        this.totalItemsCount = totalItemsCount;
        this.orientation = orientation;
        this.afterContentPadding = afterContentPadding;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public final int a() {
        return this.measureResult.a();
    }

    /**
     * Shifts the visible items by the given offset without a new measure pass.
     * Returns null when the shift cannot be applied and a full measure is needed.
     */
    public final MeasuredPage withScrollOffset(int offset, boolean forward) {
        // Each nested check has to pass; any failure falls through to the final return of null.
        if (!this.remeasureNeeded) {
            Object items = this.visibleItems;
            if (!((List) items).isEmpty()) {
                LazyMeasuredItem first = this.firstVisibleItem;
                if (first != null) {
                    int firstSize = first.sizeWithSpacings;
                    // For example, scrollOffset 30 and offset 10 give 20, which is kept only if it
                    // lies in [0, firstSize). With firstSize 100, the value 20 passes.
                    int newOffset = this.scrollOffset - offset;
                    if (newOffset >= 0 && newOffset < firstSize) {
                        LazyMeasuredItem firstItem = (LazyMeasuredItem) qa.n_2.i0((List) items);
                        LazyMeasuredItem lastItem = (LazyMeasuredItem) qa.n_2.p0((List) items);
                        // A non-scrollable item at either end blocks the shortcut. Non-scrollable
                        // items in the middle are skipped in the loop below.
                        if (!firstItem.nonScrollable && !lastItem.nonScrollable) {
                            int end = this.viewportEndOffset;
                            int start = this.viewportStartOffset;
                            // The visible items must have more room than the shift on both ends.
                            // For offset 10 with start 0, firstItem.offset -40, end 800 and
                            // lastItem.offset 750, min(40, 50) = 40 > 10 passes. For offset -10
                            // with sizes of 100, min(-40+100-0, 750+100-800) = 50 > 10 passes.
                            if (offset < 0 ? Math.min(firstItem.offset + firstItem.sizeWithSpacings - start, lastItem.offset + lastItem.sizeWithSpacings - end) > -offset
                                    : Math.min(start - firstItem.offset, end - lastItem.offset) > offset) {
                                int size = ((Collection) items).size();
                                for (int i4 = 0; i4 < size; i4++) {
                                    LazyMeasuredItem item = (LazyMeasuredItem) ((List) items).get(i4);
                                    boolean vertical = item.vertical;
                                    int[] offsets = item.placeableOffsets;
                                    if (!item.nonScrollable) {
                                        // The item itself and its placeable coordinates move by
                                        // the same amount, so they stay consistent.
                                        item.offset += offset;
                                        int length = offsets.length;
                                        for (int i5 = 0; i5 < length; i5++) {
                                            // placeableOffsets holds two coordinates per
                                            // placeable. Vertical items shift the odd indices and
                                            // other items shift the even ones; for example, [x0,
                                            // y0, x1, y1] on a vertical item shifts y0 and y1.
                                            int odd = i5 & 1;
                                            if ((vertical && odd != 0) || (!vertical && odd == 0)) {
                                                offsets[i5] += offset;
                                            }
                                        }
                                        // Only when forward is true is the animator told about
                                        // each placeable index of the item.
                                        if (forward) {
                                            int placeableCount = item.placeables.size();
                                            for (int i7 = 0; i7 < placeableCount; i7++) {
                                                item.animator.a(i7, item.key);
                                            }
                                        }
                                    }
                                }
                                // A positive offset marks the new page as able to scroll forward
                                // even if the old page was not.
                                boolean canScroll = this.canScrollForward || offset > 0;
                                // The same list instance is handed on, already mutated, so the
                                // items seen through this page have moved as well.
                                return new MeasuredPage(this.firstVisibleItem, newOffset, canScroll, offset, this.measureResult, this.scrollFraction, this.remeasureNeeded, this.coroutineScope, this.density, this.constraints, (List) items, this.viewportStartOffset, this.viewportEndOffset, this.totalItemsCount, this.orientation, this.afterContentPadding, this.itemSpacing);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final Map c() {
        return this.measureResult.c();
    }

    @Override
    public final void d() {
        this.measureResult.d();
    }

    @Override
    public final Function1 e() {
        return this.measureResult.e();
    }

    /** Width in the high 32 bits, height in the low 32 bits. */
    public final long getPackedSize() {
        s0_2 result = this.measureResult;
        // Masking a() to 32 bits keeps a negative value from sign-extending over the width bits.
        // Width 1080 and a() 1920 pack as (1080 << 32) | 1920.
        return ((long) result.getWidth() << 32) | (result.a() & 4294967295L);
    }

    @Override
    public final int getWidth() {
        return this.measureResult.getWidth();
    }
}
