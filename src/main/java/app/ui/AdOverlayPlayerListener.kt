package app.ui

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.core.AppLog
import app.core.AppServices
import app.core.LiveAd

/**
 * Listens to the player of a video ad and dismisses [overlay] when playback ends or fails.
 */
class AdOverlayPlayerListener(val overlay: LiveAd) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only STATE_ENDED dismisses; buffering, ready and idle leave the overlay up.
        if (playbackState == Player.STATE_ENDED) {
            AppLog.d("AdOverlay", "video ad finished — dismissing")
            AppServices.ads.markDismissed(overlay)
        }
    }

    /**
     * Errors dismiss the overlay just like a normal end, after logging the error code name.
     */
    override fun onPlayerError(error: PlaybackException) {
        AppLog.e("AdOverlay", "video ad failed: ${error.errorCodeName}", error)
        AppServices.ads.markDismissed(overlay)
    }
}
