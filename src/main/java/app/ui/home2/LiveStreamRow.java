/*
 * Adapter that draws a replay guide for one stream: invoke hands the stored stream, scale, content
 * and modifier, along with its first argument, to CatchupKt.ReplayGuide.
 */
package app.ui.home2;

import com.priletia.app.data.LiveStream;

public final class LiveStreamRow implements gb.e_2 {
    public final int flags;

    public LiveStreamRow(LiveStream stream, float scale, gb.e_2 content, v1.r_2 modifier, int flags) {
        super();
        this.stream = stream;
        this.scale = scale;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
    }

    public final LiveStream stream;
    public final float scale;
    public final gb.e_2 content;
    public final v1.r_2 modifier;

    @Override
    public final Object invoke(Object unused, Object flagSource) {
        h1.r_2 composer = (h1.r_2) unused;
        flagSource.getClass();
        // Bit 1 is always set before the flags pass through h1.s_2.D; for example, flags 6 become
        // 7.
        int newFlags = h1.s_2.D(flags | 0x1);
        CatchupKt.ReplayGuide(stream, scale, content, modifier, composer, newFlags);
        return pa.z_2.a;
    }
}
