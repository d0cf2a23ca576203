package app.ui2

import androidx.compose.runtime.MutableState
import app.core.PlaybackRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.videolan.libvlc.MediaPlayer

/**
 * Runs the auto-play countdown ticker.
 *
 * Every 500ms, while no URL is pending, checks whether playback has ended
 * (then calls [onPlayNext] and stops) or is within 30 seconds of the end,
 * and updates [countdownSeconds] accordingly.
 * Does nothing if auto-play is disabled or no next item is queued.
 */
suspend fun runAutoPlayCountdown(
    autoPlayDisabled: Boolean,
    player: MediaPlayer,
    pendingUrl: MutableState<String?>,
    isEnded: MutableState<Boolean>,
    isCountdownHidden: MutableState<Boolean>,
    countdownSeconds: MutableState<Int?>,
    chainState: MutableState<PlaybackRequest>,
    onPlayNext: () -> Unit,
    scope: CoroutineScope,
) {
    // Checked only on entry: a next item attached later never starts this loop.
    if (autoPlayDisabled || chainState.value.next == null || !scope.isActive) return
    // Poll the playback position every 500 ms
    kotlinx.coroutines.delay(500)
    while (true) {
        // While a URL is pending nothing is checked, so a switch in progress cannot trigger the
        // next item.
        if (pendingUrl.value == null) {
            if (isEnded.value) {
                // Runs at most once per call, because the loop returns right after.
                onPlayNext()
                return
            }
            val length = player.length
            // A length of zero or less leaves the countdown unchanged.
            if (length > 0) {
                val currentTime = player.time
                val remaining = length - currentTime
                countdownSeconds.value = if (!isCountdownHidden.value && remaining <= 30_000) {
                    // 29,400 ms left shows 29, and 800 ms shows 1 instead of 0. Over 30 s, or
                    // hidden, it is null.
                    kotlin.math.max((remaining / 1000).toInt(), 1)
                } else null
            }
        }
        if (!scope.isActive) return
        kotlinx.coroutines.delay(500)
    }
}
