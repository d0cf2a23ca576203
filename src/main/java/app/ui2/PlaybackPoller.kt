/*
 * Runs two polling loops that feed playback state into UI state, and both stop when the scope is
 * cancelled. pollController runs only when enabled and copies the controller's timeshift snapshot
 * into track. It polls every half second while paused and every second otherwise. pollPlayer runs
 * only when paused is set and enabled is not, and it copies the VLC player's time and length every
 * half second.
 */
package app.ui2

import app.core.PlaybackController
import app.core.TimeshiftSnapshot
import app.state.MutableState
import app.state.State
import app.state.DurationState
import app.work.PlayerSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.videolan.libvlc.MediaPlayer

class PlaybackPoller(
    private val enabled: Boolean,
    private val controller: PlaybackController,
    private val paused: State<Boolean>,
    private val track: MutableState<TimeshiftSnapshot?>,
    private val playState: MutableState<PlayerSection>
) {

    suspend fun pollController(scope: CoroutineScope) {
        if (!enabled) return
        // When polling starts unpaused, the play/pause control is set once as the active section,
        // before the loop begins.
        if (!paused.value) playState.value = PlayerSection.PLAY_PAUSE
        while (scope.isActive) {
            val snap = controller.snapshot()
            val track_ = track.value
            val paused_ = paused.value
            if (!paused_ && (snap == null || snap.isNearLive())) {
                // While both snapshots are near live, only replace the stored one
                // when it appears or disappears.
                if (track_ == null || track_.isNearLive()) {
                    // The stored snapshot is written only when it changes between null and
                    // non-null. Near-live snapshots that differ only in position are not written.
                    if ((snap == null) != (track.value == null)) {
                        track.value = snap
                    }
                } else {
                    track.value = snap
                }
            } else {
                track.value = snap
            }
            delay(if (paused.value) 500 else 1000)
        }
    }

    suspend fun pollPlayer(scope: CoroutineScope, player: MediaPlayer, position: DurationState, duration: DurationState) {
        if (!paused.value || enabled) return
        while (scope.isActive) {
            // Negative player times are clamped to zero. Duration is written only when the length
            // is positive.
            val t = player.time.coerceAtLeast(0)
            position.set(t)
            if (player.length > 0) duration.set(player.length)
            delay(500L)
        }
    }
}
