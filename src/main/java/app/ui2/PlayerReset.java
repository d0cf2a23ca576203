/*
 * Retry action that clears both error holders, zeroes the isLoading counter, and sets isPlaying
 * FALSE and sessionActive TRUE. It then reopens the stream through PlayerScreenKt.openMedia with
 * the captured libVLC objects and finally invokes retryCount.
 */
package app.ui2;

import app.core.PlaybackController;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

public final class PlayerReset implements gb.a_2 {
    public final gb.a_2 retryCount;
    public final h1.x0_2 errorText;
    public final h1.x0_2 lastError;
    public final h1.d1_2 isLoading;
    public final h1.x0_2 isPlaying;
    public final h1.x0_2 sessionActive;
    public final boolean isLive;
    public final PlaybackController mediaSource;
    public final String url;
    public final LibVLC libVlc;
    public final MediaPlayer mediaPlayer;

    /**
     * Constructor parameter names differ from the fields: runWithStartCheck becomes retryCount,
     * retryCounter becomes isLoading and rendererRequest becomes isPlaying.
     */
    public PlayerReset(gb.a_2 runWithStartCheck, h1.x0_2 rendererError, h1.x0_2 playerError, h1.d1_2 retryCounter, h1.x0_2 rendererRequest, h1.x0_2 sessionActive, boolean isLive, PlaybackController streamOpener, String str, LibVLC libVlc, MediaPlayer mediaPlayer) {
        this.retryCount = runWithStartCheck;
        this.errorText = rendererError;
        this.lastError = playerError;
        this.isLoading = retryCounter;
        this.isPlaying = rendererRequest;
        this.sessionActive = sessionActive;
        this.isLive = isLive;
        this.mediaSource = streamOpener;
        this.url = str;
        this.libVlc = libVlc;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final Object invoke() {
        this.errorText.setValue(null);
        this.lastError.setValue(null);
        this.isLoading.h(0);
        this.isPlaying.setValue(Boolean.FALSE);
        this.sessionActive.setValue(Boolean.TRUE);
        // The holders are reset before openMedia, so nothing written once opening begins is
        // cleared by this call; retryCount runs last.
        PlayerScreenKt.openMedia(this.isLive, this.mediaSource, this.url, this.libVlc, this.mediaPlayer);
        this.retryCount.invoke();
        return pa.z_2.a;
    }
}
