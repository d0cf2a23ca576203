package app.ui2

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.core.PlaybackRequest
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls the player every 500 ms while a next episode is queued: calls [onPlaybackEnded] once
 * playback has ended and, during the last 30 seconds, publishes the whole seconds left to
 * [endSecondsLeft] (null while [loginClockRequired] is set). Nothing is updated while
 * [playError] holds a message.
 */
internal suspend fun monitorAutoNext(
    autoSave: Boolean, exo: ExoPlayer, onPlaybackEnded: () -> Unit,
    playRequest: MutableState<PlaybackRequest>, playError: MutableState<String?>,
    loginClockRequired: MutableState<Boolean>, endSecondsLeft: MutableState<Int?>,
) {
    if (autoSave) return
    // Need a next episode to ever auto-advance.
    if (playRequest.value.next == null) return
    if (!currentCoroutineContext().isActive) return
    // The first check runs 500 ms after start, not immediately.
    delay(500)
    while (true) {
        if (playError.value == null) {
            // The end is checked before the time left, so onPlaybackEnded runs once and polling
            // stops.
            if (exo.playbackState == Player.STATE_ENDED) {
                onPlaybackEnded()
                return
            }
            val duration = exo.duration
            // While the duration is not positive, endSecondsLeft keeps its last value.
            if (duration > 0) {
                val timeLeft = duration - exo.currentPosition
                // Example: 12,400 ms left gives 12, and 400 ms left gives 0, raised to 1, so the
                // countdown never shows 0.
                endSecondsLeft.value =
                    if (!loginClockRequired.value && timeLeft <= 30_000) {
                        (timeLeft / 1000).toInt().coerceAtLeast(1)
                    } else {
                        null
                    }
            }
        }
        if (!currentCoroutineContext().isActive) return
        delay(500)
    }
}
