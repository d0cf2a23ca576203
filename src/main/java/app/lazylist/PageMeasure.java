/*
 * Static helpers that compute the index or offset just past the visible items of a layout, in
 * either direction, for both j0.l_2 and MeasuredPage layouts. The instance fields are plain
 * mutable holders.
 */
package app.lazylist;

import app.screen.l1_2;

import java.util.List;

public final class PageMeasure {
    public int position;
    public boolean active;
    public int offset;
    public float fraction;
    public Object data;

    public static int nextIndex(j0.l_2 info, boolean forward) {
        if (forward) {
            // Forward gives the a of the item from qa.n_2.p0 plus 1; backward gives the a of the
            // item from qa.n_2.i0 minus 1.
            return ((j0.m) qa.n_2.p0((List) info.m)).a + 1;
        }
        return ((j0.m) qa.n_2.i0((List) info.m)).a - 1;
    }

    public static int nextItemIndex(MeasuredPage page, boolean forward) {
        if (forward) {
            // The same rule as nextIndex, but using LazyMeasuredItem.index from the page's visible
            // items.
            return ((LazyMeasuredItem) qa.n_2.p0((List) page.visibleItems)).index + 1;
        }
        return ((LazyMeasuredItem) qa.n_2.i0((List) page.visibleItems)).index - 1;
    }

    public static int nextOffset(j0.l_2 info, boolean forward) {
        if (forward) {
            j0.m item = (j0.m) qa.n_2.p0((List) info.m);
            // The coordinate depends on orientation: p for vertical, q otherwise, moved by 1 in
            // the requested direction.
            if (info.q == l1_2.Vertical) {
                return item.p + 1;
            }
            return item.q + 1;
        }
        j0.m item = (j0.m) qa.n_2.i0((List) info.m);
        if (info.q == l1_2.Vertical) {
            return item.p - 1;
        }
        return item.q - 1;
    }


}
