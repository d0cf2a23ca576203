/*
 * Waits out a growing delay, with the player shown as loading, and then reopens the VLC media for
 * the same stream.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.core.AppLog
import app.core.PlaybackController
import app.core.PlaybackRequest
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

/**
 * Reopens the VLC stream after a back-off that starts at 1 s and doubles with every attempt,
 * capped at 8 s.
 */
internal suspend fun reconnectVlc(
    generation: h1.d1_2, openedNonce: h1.d1_2, playing: MutableState<Boolean>,
    autoSave: Boolean, vlc: PlaybackController, groupId: String,
    libVlc: LibVLC, vlcPlayer: MediaPlayer,
) {
    // Returns at once, with no delay and no reopen, when generation.g() is 0.
    if (generation.g() == 0) return
    // Attempt 1 waits 1000 ms, 2 waits 2000, 3 waits 4000, and 4 or later waits 8000; an attempt
    // of 0 or less clamps to 1000 ms.
    val backoffMs = minOf(1_000L shl (openedNonce.g() - 1).coerceIn(0, 3), 8_000L)
    AppLog.log("VlcPlayer", "reconnecting in " + backoffMs + "ms (attempt " + openedNonce.g() + ")")
    setLoading(playing, true)
    delay(backoffMs)
    openMedia(
        autoSave = autoSave,
        vlc = vlc,
        streamId = groupId,
        libVlc = libVlc,
        vlcPlayer = vlcPlayer,
    )
}
