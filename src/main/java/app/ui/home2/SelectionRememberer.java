/*
 * Adapts HomeContent.liveSection to a two-argument invoke that takes a composer and a changed
 * value, passing along the stored click and long-click callbacks.
 */
package app.ui.home2;

public final class SelectionRememberer implements gb.e_2 {
    public final int kind;
    public final gb.c_2 onStreamClick;
    public final gb.c_2 onStreamLongClick;

    public SelectionRememberer(gb.c_2 onStreamClick, gb.c_2 onStreamLongClick, int mask, int kind) {
        this.kind = kind;
        this.onStreamClick = onStreamClick;
        this.onStreamLongClick = onStreamLongClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int kind = this.kind;
        h1.r_2 composer = (h1.r_2) composerArg;
        ((Integer) changed).intValue();
        // Both branches make the same call, and the flags given to liveSection come from
        // h1.s_2.D(1) rather than from changed.
        switch (kind) {
            case 0:
                {
                    int flags = h1.s_2.D(1);
                    HomeContent.liveSection(onStreamClick, onStreamLongClick, composer, flags);
                    break;
                }
            default:
                {
                    int flags = h1.s_2.D(1);
                    HomeContent.liveSection(onStreamClick, onStreamLongClick, composer, flags);
                    break;
                }
        }
        return pa.z_2.a;
    }
}
