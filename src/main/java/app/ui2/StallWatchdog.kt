/*
 * Two polling loops watch a stream for long stalls, one reading an ExoPlayer's playback state and
 * the other a buffering flag. Each second they check for buffering while no reconnect is pending
 * and no error is shown. A stall over 20 seconds raises reconnecting and bumps both counters, or
 * after six retries sets a fixed error message. Neither loop resets retryCounter or clears
 * reconnecting.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.core.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Forces a reconnect if buffering persists for 20s
private suspend fun CoroutineScope.watchPlayer(
    enabled: Boolean,
    player: ExoPlayer,
    reconnecting: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    retryCounter: MutableIntState,
    attemptCounter: MutableIntState,
) {
    if (!enabled) return
    var bufferingSince = -1L
    while (isActive) {
        delay(1000)
        // Time counts only while reconnecting is false and no error is shown, so after firing the
        // loop stays idle until reconnecting is cleared elsewhere.
        val buffering = player.playbackState == Player.STATE_BUFFERING && !reconnecting.value && errorMessage.value == null
        if (buffering) {
            if (bufferingSince < 0) {
                // The clock starts at the first tick that sees buffering, not when buffering
                // began, so a fire lands on the first tick more than 20 s after that.
                bufferingSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - bufferingSince > 20_000) {
                // With retryCounter at 0, six fires raise it to 6; the seventh stall sets the
                // error instead.
                if (retryCounter.intValue < 6) {
                    retryCounter.intValue++
                    reconnecting.value = true
                    attemptCounter.intValue++
                    AppLog.log("ChannelPlayer", "stall watchdog fired -> reconnect attempt ${retryCounter.intValue}")
                } else {
                    errorMessage.value = "The channel keeps stalling. It may be offline or your connection is unstable."
                }
                // Clearing the start lets a fresh 20 s window begin if buffering continues.
                bufferingSince = -1
            }
        } else {
            // Any tick without buffering resets the window, so only unbroken stalls count.
            bufferingSince = -1
        }
    }
}

// Forces a reconnect if spinning persist for 20s
private suspend fun CoroutineScope.watchSource(
    enabled: Boolean,
    isBuffering: MutableState<Boolean>,
    reconnecting: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    retryCounter: MutableIntState,
    attemptCounter: MutableIntState,
) {
    if (!enabled) return
    var bufferingSince = -1L
    while (isActive) {
        delay(1000)
        // The same test as in watchPlayer, but the buffering signal is a state flag rather than a
        // player state.
        val buffering = isBuffering.value && !reconnecting.value && errorMessage.value == null
        if (buffering) {
            if (bufferingSince < 0) {
                bufferingSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - bufferingSince > 20_000) {
                if (retryCounter.intValue < 6) {
                    retryCounter.intValue++
                    reconnecting.value = true
                    attemptCounter.intValue++
                    AppLog.log("VlcPlayer", "stall watchdog fired -> reconnect attempt ${retryCounter.intValue}")
                } else {
                    errorMessage.value = "The channel keeps stalling. It may be offline or your connection is unstable."
                }
                bufferingSince = -1
            }
        } else {
            bufferingSince = -1
        }
    }
}
