/*
 * Single-argument callback with two behaviours set by which constructor builds it. The SeekHandler
 * constructor sets caseId 0, which treats the argument as a Long position to seek to. The c2.h_2
 * and c2.n_2 constructor sets caseId 1, which treats the argument as a v2.i0_2 scope and draws
 * into it. primary and secondary are typed Object so both roles fit, and invoke casts them back
 * for its case.
 */
package app.ui2;

import app.ui.SeekHandler;

/**
 * Case 0 forwards a new position to the seek handler; case 1 draws a shape when
 * the callback allows it, mirrored horizontally when the flag is set.
 */
public final class PlaybackSeekCallback implements gb.c_2 {
    public final int caseId;
    public final gb.a_2 callback;
    /**
     * In case 0, true skips the seek completely; in case 1 it picks the transformed drawing path.
     */
    public final boolean condition;
    public final Object primary;
    public final Object secondary;

    public PlaybackSeekCallback(gb.a_2 callback, boolean condition, c2.h_2 primary, c2.n_2 secondary) {
        caseId = 1;
        this.callback = callback;
        this.condition = condition;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object pixelOffset) {
        switch (caseId) {
            case 0:
                {
                    SeekHandler handler = (SeekHandler) this.primary;
                    h1.x0_2 pendingState = (h1.x0_2) this.secondary;
                    long position = (Long) pixelOffset;
                    // With condition false and a pending flag, the flag is set to FALSE and
                    // callback runs before seekTo. Without a pending flag, only seekTo runs.
                    if (!condition) {
                        if (PlayerHelper.isPending(pendingState)) {
                            pendingState.setValue(Boolean.FALSE);
                            callback.invoke();
                        }
                        handler.seekTo(position);
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    c2.h_2 shape = (c2.h_2) this.primary;
                    c2.n_2 style = (c2.n_2) this.secondary;
                    v2.i0_2 scope = (v2.i0_2) pixelOffset;
                    // scope.a() is called before the draw check, and drawing happens only when
                    // callback returns Boolean true.
                    scope.a();
                    e2.b_2 drawScope = scope.e;
                    if ((Boolean) callback.invoke()) {
                        if (condition) {
                            long pivot = drawScope.a0();
                            d9.e_2 drawContext = drawScope.m_2;
                            // The size is saved before the transform so the finally block can pass
                            // it back through a0.r_2.x, even if drawScope.e throws.
                            long previousSize = drawContext.F();
                            drawContext.w().f();
                            try {
                                ((h6.j_2) drawContext.m).A(-1.0F, 1.0F, pivot);
                                drawScope.e(shape, style);
                            } finally {
                                a0.r_2.x(drawContext, previousSize);
                            }
                        } else {
                            drawScope.e(shape, style);
                        }
                    }
                    return pa.z_2.a;
                }
        }
    }

    /**
     * Sets caseId 0 and stores the SeekHandler and pending holder as primary and secondary for the
     * seek branch.
     */
    public PlaybackSeekCallback(boolean condition, gb.a_2 callback, SeekHandler primary, h1.x0_2 secondary) {
        caseId = 0;
        this.condition = condition;
        this.callback = callback;
        this.primary = primary;
        this.secondary = secondary;
    }
}
