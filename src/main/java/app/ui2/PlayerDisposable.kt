/*
 * Tears down a player when its owner goes away. It cancels and clears the sync job and ends
 * timeshift recording depending on whether the player is shared. It then either gives back the
 * shared LivePlayer or detaches and closes the private MediaPlayer, and logs how long it was open.
 */
package app.ui2

import app.core.AppLog
import app.core.LibVlcHolder
import app.core.LivePlayer
import app.core.PlaybackController
import app.core.TimeshiftManager
import org.videolan.libvlc.MediaPlayer

class PlayerDisposable(
    private val openedAt: Long,
    private val session: PlaybackController,
    private val isTv: Boolean,
    private val channelState: LivePlayer,
    handle: h1.h0_2,
    private val guideState: h1.x0_2<Any?>,
    private val player: MediaPlayer,
) : h1.g0_2 {
    override fun dispose() {
        // Whole seconds, truncated: a player opened 4,500 ms ago logs 4s.
        val elapsed = (System.currentTimeMillis() - openedAt) / 1000
        val activeJob = session.syncJob
        if (activeJob != null) {
            activeJob.cancel()
        }
        session.syncJob = null
        val currentUrl = session.currentUrl
        if (currentUrl != null) {
            if (!isTv) {
                TimeshiftManager.instance.stopRecording(currentUrl)
            } else if (session.userSeeked && (guideState.value as String?) == null) {
                TimeshiftManager.instance.stopRecording(currentUrl)
                channelState.restartVlc()
            }
        }
        if (isTv) {
            channelState.fullscreenOwned = false
            if ((guideState.value as String?) != null) {
                channelState.release()
            }
        } else {
            // Detach from the views; failures here are ignored
            runCatching {
                player.setEventListener(null as MediaPlayer.EventListener?)
                player.detachViews()
            }
            LibVlcHolder.submit("close", h1.k1_2(1, player))
        }
        AppLog.log("VlcPlayer", "VLC player closed after " + elapsed + "s shared=" + isTv)
    }
}
