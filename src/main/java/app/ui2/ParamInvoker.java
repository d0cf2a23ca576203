/*
 * Content callback that shows a player screen for the stored PlaybackRequest and gb.a_2 owner:
 * PlayerScreenKt2.PlayerScreen for kind 0 and PlayerScreenKt.PlayerScreen for any other kind.
 */
package app.ui2;

import app.core.PlaybackRequest;

public final class ParamInvoker implements gb.e_2 {
    public final int kind;
    public final PlaybackRequest content;
    public final gb.a_2 owner;

    /**
     * The third int argument is not stored; only the fourth sets kind.
     */
    public ParamInvoker(PlaybackRequest playbackRequest, gb.a_2 function0, int i, int i2) {
        this.kind = i2;
        this.content = playbackRequest;
        this.owner = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        h1.r_2 composer = (h1.r_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The int argument is unboxed but not used, and both branches pass h1.s_2.D(1).
                PlayerScreenKt2.PlayerScreen(this.content, this.owner, composer, h1.s_2.D(1));
                break;
            default:
                PlayerScreenKt.PlayerScreen(this.content, this.owner, composer, h1.s_2.D(1));
                break;
        }
        return pa.z_2.a;
    }
}
