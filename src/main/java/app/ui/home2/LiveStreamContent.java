/*
 * Composable lambda that captures a live stream, its channel list, display flags, callbacks and a
 * modifier. When invoked it renders them by calling GuideScreen.liveStreamPanel with the composer.
 * The stored mode is passed on as that call's first argument; this class does not branch on it.
 */
package app.ui.home2;

import com.priletia.app.data.LiveStream;

import java.util.List;

public final class LiveStreamContent implements gb.e_2 {
    public final int mode;
    public final LiveStream stream;
    public final List channels;
    public final boolean showInfo;
    public final long timestamp;
    public final gb.e_2 inner;
    public final gb.a_2 onPlay;
    public final gb.a_2 onFavorite;
    public final gb.a_2 onInfo;
    public final gb.a_2 onBack;
    public final v1.r_2 modifier;

    /**
     * Parameters are stored in declaration order. The long is kept as timestamp, and the four
     * no-argument callbacks become onPlay, onFavorite, onInfo and onBack.
     */
    public LiveStreamContent(int mode, LiveStream liveStream, List list, boolean bl, long l, gb.e_2 p2, gb.a_2 function0, gb.a_2 function02, gb.a_2 function03, gb.a_2 function04, v1.r_2 modifier, int n) {
        this.mode = mode;
        this.stream = liveStream;
        this.channels = list;
        this.showInfo = bl;
        this.timestamp = l;
        this.inner = p2;
        this.onPlay = function0;
        this.onFavorite = function02;
        this.onInfo = function03;
        this.onBack = function04;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        h1.r_2 composer = (h1.r_2) p0;
        ((Integer) p1).getClass();
        int n2 = this.mode;
        LiveStream liveStream = this.stream;
        List list = this.channels;
        boolean bl = this.showInfo;
        long l = this.timestamp;
        gb.e_2 p2 = this.inner;
        gb.a_2 function0 = this.onPlay;
        gb.a_2 function02 = this.onFavorite;
        gb.a_2 function03 = this.onInfo;
        gb.a_2 function04 = this.onBack;
        v1.r_2 modifier2 = this.modifier;
        // The composer's Integer argument is not used; the flag word passed on is always
        // h1.s_2.D(1).
        int n = h1.s_2.D(1);
        GuideScreen.liveStreamPanel(n2, liveStream, list, bl, l, p2, function0, function02, function03, function04, modifier2, composer, n);
        return pa.z_2.a;
    }
}
