/*
 * Cleans up a player screen when its Compose effect is disposed. dispose logs the session length,
 * saves watch progress for local media, and detaches the seek callbacks, listener and sync job. It
 * then either releases the player or, when a view is in use, unbinds it from that view. For remote
 * streams it stops the timeshift recording and, if the user had seeked in a view, switches the
 * same player back to the live URL.
 */
package app.ui2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.core.AppLog
import app.core.AppServices
import app.core.LibraryStore
import app.core.PlaybackController
import app.core.TimeshiftManager
import app.ui.SeekController
import app.supaflix.util.SupaFlixUtils
import com.priletia.app.data.WatchProgress

internal class PlayerDisposableEffect(
    val startTimeMillis: Long,
    val url: String,
    val isRemote: Boolean,
    val mediaId: String?,
    val player: ExoPlayer,
    val progressStore: LibraryStore,
    val title: String,
    val subtitle: String?,
    val episode: Int?,
    val playerControls: SeekController,
    val playerListener: PlayerListener,
    val playerSessionState: PlaybackController,
    val hasPlayerView: Boolean,
    val playerViewState: MutableState<PlayerView?>
) : DisposableEffectResult {

    override fun dispose() {
        // Integer division truncates, so 125900 ms logs as 125s.
        val elapsed = (System.currentTimeMillis() - startTimeMillis) / 1000
        AppLog.log(
            "SupaFlixPlayer",
            "Player closed after ${elapsed}s url=${SupaFlixUtils.redactUrl(url)}"
        )

        if (!isRemote && mediaId != null) {
            val duration = player.duration
            // ExoPlayer reports C.TIME_UNSET, a negative value, while the duration is unknown, so
            // no progress is saved in that case.
            if (duration > 0) {
                val position = player.currentPosition
                progressStore.updateProgress(
                    WatchProgress(
                        mediaId, url,
                        title, subtitle,
                        position, duration,
                        System.currentTimeMillis(),
                        episode
                    )
                )
            }
            AppServices.profiles.refresh()
        }

        val controls = playerControls
        // Both pending seek runnables are removed so that neither runs after the listener and sync
        // job are detached.
        controls.handler.removeCallbacks(controls.applyPendingSeek)
        controls.handler.removeCallbacks(controls.flushPendingSeek)
        player.removeListener(playerListener)
        val playerInstance = playerSessionState
        playerInstance.syncJob?.cancel()
        playerInstance.syncJob = null
        if (isRemote) {
            if (!hasPlayerView) {
                TimeshiftManager.stopRecording(url)
            } else if (playerInstance.userSeeked && player.playerError == null) {
                TimeshiftManager.stopRecording(url)
                player.setMediaItem(
                    MediaItem.Builder()
                        .setUri(TimeshiftManager.liveStream(url).url)
                        .setMediaMetadata(MediaMetadata.Builder().setTitle(title).build())
                        .build()
                )
                player.prepare()
                player.setPlayWhenReady(true)
            }
        }
        if (hasPlayerView) {
            val playerView = playerViewState.value
            if (playerView != null) {
                playerView.setPlayer(null)
            }
            // With a view the player is kept rather than released, and sessionLock is released
            // only when the player has an error.
            if (player.playerError != null) {
                AppServices.sessionLock.release()
            }
        } else {
            player.release()
        }
    }
}
