/*
 * Watches one player and releases AppServices.sessionLock after logging under tag when playback
 * reaches STATE_ENDED or reports an error; other states are ignored.
 */
package app.ui

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.core.AppLog
import app.core.AppServices

class PlayerListener(val tag: String) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            AppLog.log(tag, "preview stream ended — dropping to static preview")
            AppServices.sessionLock.release()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        AppLog.logError(tag, "preview stream error — dropping to static preview", error)
        AppServices.sessionLock.release()
    }
}
