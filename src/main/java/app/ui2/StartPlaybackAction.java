/*
 * Resets playback bookkeeping and restarts the ExoPlayer. It clears the current item and position
 * holders, then sets the retry counter to 0 and loading to false through PlayerReconnect. It
 * finishes with prepare and play.
 */
package app.ui2;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

/** Clears the error state and restarts playback. */
public final class StartPlaybackAction implements gb.a_2 {
    public final boolean autoPlay;
    public final ExoPlayer player;
    public final h1.x0_2 currentItem;
    public final h1.x0_2 currentPosition;
    public final h1.d1_2 retryCounter;
    public final h1.x0_2 loading;

    public StartPlaybackAction(boolean autoPlay, ExoPlayer player, h1.x0_2 currentItem, h1.x0_2 currentPosition, h1.d1_2 retryCounter, h1.x0_2 loading) {
        this.autoPlay = autoPlay;
        this.player = player;
        this.currentItem = currentItem;
        this.currentPosition = currentPosition;
        this.retryCounter = retryCounter;
        this.loading = loading;
    }

    @Override
    public final Object invoke() {
        currentItem.setValue(null);
        currentPosition.setValue(null);
        PlayerReconnect.setRetryCount(0, retryCounter);
        PlayerReconnect.setLoading(loading, false);
        boolean autoPlay = this.autoPlay;
        Player player = this.player;
        // With autoPlay, seekToDefaultPosition runs before prepare, so playback starts from the
        // item's default position; without it, the player keeps its current position.
        if (autoPlay) {
            player.seekToDefaultPosition();
        }
        player.prepare();
        player.play();
        return pa.z_2.a;
    }
}
