/*
 * A Runnable that attaches a video layout to one of two players, counts the attach and marks it
 * done. With useExoPlayer it calls livePlayer.attachVideoLayout; otherwise it calls
 * MediaPlayer.attachViews, passing any Throwable to g7.g_2.j. In both cases it then increments
 * attachCount, sets attached to true and requests focus on the layout.
 */
package app.ui2;

import app.core.LivePlayer;
import org.videolan.libvlc.MediaPlayer;

public final class ViewAttachTask implements Runnable {
    public final boolean useExoPlayer;
    public final LivePlayer livePlayer;
    public final VideoSurfaceLayout videoLayout;
    public final MediaPlayer mediaPlayer;
    public final h1.d1_2 attachCount;
    public final h1.x0_2 attached;

    public ViewAttachTask(boolean useExoPlayer, LivePlayer livePlayer, VideoSurfaceLayout videoLayout,
            MediaPlayer mediaPlayer, h1.d1_2 attachCount, h1.x0_2 attached) {
        this.useExoPlayer = useExoPlayer;
        this.livePlayer = livePlayer;
        this.videoLayout = videoLayout;
        this.mediaPlayer = mediaPlayer;
        this.attachCount = attachCount;
        this.attached = attached;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        boolean useExoPlayer = this.useExoPlayer;
        VideoSurfaceLayout videoLayout = this.videoLayout;
        if (useExoPlayer) {
            livePlayer.attachVideoLayout(videoLayout, false);
        } else {
            try {
                mediaPlayer.attachViews(videoLayout, null, false, false);
            } catch (Throwable th) {
                g7.g_2.j(th);
            }
        }
        h1.d1_2 attachCount = this.attachCount;
        // Reads the count and writes it back plus one; for example 2 becomes 3.
        attachCount.h(attachCount.g() + 1);
        this.attached.setValue(Boolean.TRUE);
        videoLayout.requestFocus();
    }
}
