/*
 * Feeds Media3 player callbacks into Compose state that a player screen reads. Reaching ready
 * clears loading and errors, track changes publish the current Tracks, and other events only log.
 * For live playback, both an ended stream and a player error use up one attempt from
 * reconnectAttempts and increment reconnectEnabled as a reconnect request. Once attempts reach the
 * limit, an error message is shown instead. A ready state resets the count, so the limit applies
 * only to failures with no successful ready between them.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import app.core.AppLog

/** Reconnect attempts allowed for a live stream before an error is shown. */
const val RECONNECT_MAX_ATTEMPTS = 6

/**
 * Logs playback events. For live streams, an ended stream or a playback error
 * requests a reconnect (by bumping [reconnectEnabled]) up to
 * [RECONNECT_MAX_ATTEMPTS] times before an error is shown.
 */
internal class PlayerListener(
    val isLive: Boolean,
    val reconnectAttempts: MutableIntState,
    val isLoading: MutableState<Boolean>,
    val errorMessage: MutableState<String?>,
    val errorDetails: MutableState<String?>,
    val reconnectEnabled: MutableIntState,
    val tracks: MutableState<Tracks>,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        AppLog.d("DemoPlayer", "isPlaying=$isPlaying")
    }

    override fun onPlaybackStateChanged(state: Int) {
        AppLog.d(
            "DemoPlayer",
            "state=${
                when (state) {
                    Player.STATE_IDLE -> "idle"
                    Player.STATE_BUFFERING -> "buffering"
                    Player.STATE_READY -> "ready"
                    Player.STATE_ENDED -> "ended"
                    else -> "unknown($state)"
                }
            }",
        )
        if (state == Player.STATE_READY) {
            // Zeroing here gives the next drop or error the full set of attempts again.
            reconnectAttempts.intValue = 0
            isLoading.value = false
            errorMessage.value = null
            errorDetails.value = null
        }
        // Live stream that ends means it was dropped — reconnect.
        if (state == Player.STATE_ENDED && isLive) {
            // With a limit of 6, attempts 1 to 6 reconnect; a seventh end finds the count at 6 and
            // shows the error.
            if (reconnectAttempts.intValue < RECONNECT_MAX_ATTEMPTS) {
                reconnectAttempts.intValue = reconnectAttempts.intValue + 1
                isLoading.value = true
                // This counter only grows, so each request is a new value that observers keyed on
                // it see as a change.
                val attempt = reconnectEnabled.intValue + 1
                reconnectEnabled.intValue = attempt
                AppLog.d("DemoPlayer", "live stream ended -> reconnect attempt ${reconnectAttempts.intValue}")
            } else {
                isLoading.value = false
                errorMessage.value = "The channel stream stopped and couldn't be restored."
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val cause = error.cause?.let { "${it.javaClass.simpleName}: ${it.message}" } ?: "no cause"
        AppLog.e("DemoPlayer", "code=${error.errorCodeName} $cause", error)

        // Live TV: reconnect rather than show a fatal error.
        if (isLive && reconnectAttempts.intValue < RECONNECT_MAX_ATTEMPTS) {
            reconnectAttempts.intValue = reconnectAttempts.intValue + 1
            isLoading.value = true
            val attempt = reconnectEnabled.intValue + 1
            reconnectEnabled.intValue = attempt
            AppLog.d("DemoPlayer", "live error -> reconnect attempt ${reconnectAttempts.intValue}/$RECONNECT_MAX_ATTEMPTS")
            // Returning here skips the error state, so loading stays true while the reconnect
            // runs.
            return
        }

        // This point is reached for any error in non-live playback, or in live playback once
        // attempts are used up.
        isLoading.value = false
        // The details keep the code name and cause apart from the user-facing message.
        errorDetails.value = "${error.errorCodeName}\n$cause"
        errorMessage.value = if (isLive) {
            "This channel couldn't be played. It may be offline or your connection limit was reached."
        } else {
            "This title couldn't be played. Please try again."
        }
    }

    override fun onRenderedFirstFrame() {
        AppLog.d("DemoPlayer", "first frame rendered")
    }

    override fun onTracksChanged(tracks: Tracks) {
        this.tracks.value = tracks
        // These count track groups, not individual tracks within them.
        val audio = tracks.groups.count { it.type == C.TRACK_TYPE_AUDIO }
        val text = tracks.groups.count { it.type == C.TRACK_TYPE_TEXT }
        AppLog.d("DemoPlayer", "tracks changed: audio=$audio text=$text")
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        AppLog.d("DemoPlayer", "videoSize=${videoSize.width}x${videoSize.height}")
    }
}
