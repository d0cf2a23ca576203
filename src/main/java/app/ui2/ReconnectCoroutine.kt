package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import app.core.AppLog
import app.core.PlaybackController
import kotlinx.coroutines.delay

/**
 * Waits with exponential backoff (1s doubling per attempt, capped at 8s), then
 * reloads the live stream or restarts playback from the default position.
 * Does nothing while no reconnect has been requested.
 */
internal suspend fun reconnectCoroutine(
    isLive: Boolean,
    ref: ExoPlayer,
    resolver: PlaybackController,
    fallbackUrl: String,
    contentTitle: String,
    retryReconnect: MutableIntState,
    retryCount: MutableIntState,
) {
    // Zero means no reconnect has been requested yet.
    if (retryReconnect.intValue == 0) {
        return
    }
    val attempt = retryCount.intValue
    // Attempt 1 waits 1000 ms, attempt 2 waits 2000 ms, attempt 3 waits 4000 ms, and attempt 4 or
    // later waits 8000 ms. An attempt of 0 or less shifts by 0, so it waits 1000 ms.
    val backoff = minOf(1_000L shl (attempt - 1).coerceAtLeast(0), 8_000L)
    AppLog.d("DemoPlayer", "reconnecting in ${backoff}ms (attempt $attempt)")
    delay(backoff)
    // Live content reloads a newly resolved URL. Other content keeps its item and starts again
    // from the default position.
    if (isLive) {
        ref.apply {
            setMediaItem(
                MediaItem.Builder()
                    .setUri(resolver.loadUrl(fallbackUrl))
                    .setMediaMetadata(MediaMetadata.Builder().setTitle(contentTitle).build())
                    .build(),
            )
        }
    } else {
       ref.seekToDefaultPosition()
    }
    ref.apply {
        // After an error or the ended state, the player does not load again until prepare() is
        // called.
        ref.prepare()
        ref.setPlayWhenReady(true)
    }
}
