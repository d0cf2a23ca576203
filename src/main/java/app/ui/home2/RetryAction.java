/*
 * Action that passes its stored index to owner.h each time it runs, so every call sends the same
 * index.
 */
package app.ui.home2;

import java.text.SimpleDateFormat;

public final class RetryAction implements gb.a_2 {
    public final int index;
    public final h1.d1_2 owner;

    public RetryAction(int index, h1.d1_2 owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        SimpleDateFormat fmt = app.ui.home2.CatchupKt.timeFormat12h;
        owner.h(index);
        return pa.z_2.a;
    }
}
