/*
 * Composable lambda that stores everything a guide grid needs and, when invoked, passes it
 * unchanged to GuideScreen.guideGrid together with the composer. The caller's Integer argument is
 * cast but not forwarded. The last argument comes from h1.s_2.D(100_663_729) instead.
 */
package app.ui.home2;

import java.util.List;
import java.util.Map;

public final class GridContent implements gb.e_2 {
    public final List items;
    public final gb.c_2 key;
    public final Map extras;
    public final long minWidth;
    public final long maxWidth;
    public final long spacing;
    public final float fraction;
    public final gb.e_2 headerSlot;
    public final gb.e_2 footerSlot;
    public final gb.a_2 onFirst;
    public final gb.a_2 onSecond;
    public final gb.c_2 onThird;

    /**
     * Arguments are assigned to fields in the same order the fields are declared, so callers must
     * pass the three longs and the callbacks in that order.
     */
    public GridContent(List list, gb.c_2 function1, Map map, long l, long l2, long l3, float f, gb.e_2 p2, gb.e_2 p3, gb.a_2 function0, gb.a_2 function02, gb.c_2 function12, int n) {
        this.items = list;
        this.key = function1;
        this.extras = map;
        this.minWidth = l;
        this.maxWidth = l2;
        this.spacing = l3;
        this.fraction = f;
        this.headerSlot = p2;
        this.footerSlot = p3;
        this.onFirst = function0;
        this.onSecond = function02;
        this.onThird = function12;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        h1.r_2 composer = (h1.r_2) p0;
        ((Integer) p1).getClass();
        // Locals copy the fields in the order guideGrid takes them, from items through onThird.
        List list = this.items;
        gb.c_2 function1 = this.key;
        Map map = this.extras;
        long l = this.minWidth;
        long l2 = this.maxWidth;
        long l3 = this.spacing;
        float f = this.fraction;
        gb.e_2 p2 = this.headerSlot;
        gb.e_2 p3 = this.footerSlot;
        gb.a_2 function0 = this.onFirst;
        gb.a_2 function02 = this.onSecond;
        gb.c_2 function12 = this.onThird;
        int i = h1.s_2.D(100_663_729);
        GuideScreen.guideGrid(list, function1, map, l, l2, l3, f, p2, p3, function0, function02, function12, composer, i);
        return pa.z_2.a;
    }
}
