/*
 * Polls a player every 5 seconds and writes its position to progressRepo as WatchProgress, with
 * one loop per player type and the same logic in each. Each tick compares isPlaying with the
 * previous tick's value, so a save happens while playing and once more on the tick where playback
 * stops. That stop tick also calls AppServices.profiles.refresh(). The loop runs until its
 * coroutine is cancelled.
 */
package app.ui2

import androidx.media3.exoplayer.ExoPlayer
import app.core.AppServices
import app.core.LibraryStore
import com.priletia.app.data.WatchProgress
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.videolan.libvlc.MediaPlayer

/**
 * Every 5 seconds stores the ExoPlayer position as [WatchProgress] while playing, and once
 * more when playback has just stopped; a stop also requests a refresh from
 * [AppServices.syncEngine]. Does nothing when [autoSave] is set or [contentId] is null.
 */
internal suspend fun reportExoProgress(
    autoSave: Boolean,
    contentId: String?,
    exo: ExoPlayer,
    progressRepo: LibraryStore,
    title: String,
    playbackParams: String,
    imageUrl: String?,
    seasonNumber: Int?,
) {
    if (autoSave || contentId == null) return
    var wasPlaying = false
    while (currentCoroutineContext().isActive) {
        // Waits before the first check, so the first save comes about 5 s after start;
        // cancellation ends the loop inside this delay.
        delay(5_000)
        val duration = exo.duration
        val isPlaying = exo.isPlaying
        // True only on the first tick after playing stops: tick 1 playing, tick 2 paused gives
        // finished, and tick 3 still paused does not; a pause counts the same as the end.
        val finished = wasPlaying && !isPlaying
        if (finished) AppServices.profiles.refresh()
        // A non-positive duration, as when the length is not known yet, skips the save but still
        // updates wasPlaying.
        if (duration > 0 && (isPlaying || finished)) {
            val currentPos = exo.currentPosition
            val info = WatchProgress(
                mediaId = contentId,
                title = title,
                url = playbackParams,
                poster = imageUrl,
                positionMs = currentPos,
                durationMs = duration,
                updatedAt = System.currentTimeMillis(),
                seriesId = seasonNumber,
            )
            progressRepo.updateProgress(info)
        }
        wasPlaying = isPlaying
    }
}

/** Same as [reportExoProgress], for the VLC player. */
internal suspend fun reportVlcProgress(
    autoSave: Boolean,
    contentId: String?,
    vlcPlayer: MediaPlayer,
    progressRepo: LibraryStore,
    title: String,
    playbackParams: String,
    imageUrl: String?,
    seasonNumber: Int?,
) {
    if (autoSave || contentId == null) return
    var wasPlaying = false
    while (currentCoroutineContext().isActive) {
        delay(5_000)
        val duration = vlcPlayer.length
        val isPlaying = vlcPlayer.isPlaying
        // VLC reports length and time in milliseconds, the same unit as the Exo fields stored.
        val finished = wasPlaying && !isPlaying
        if (finished) AppServices.profiles.refresh()
        if (duration > 0 && (isPlaying || finished)) {
            val pos = vlcPlayer.time
            progressRepo.updateProgress(
                WatchProgress(
                    mediaId = contentId,
                    title = title,
                    url = playbackParams,
                    poster = imageUrl,
                    positionMs = pos,
                    durationMs = duration,
                    updatedAt = System.currentTimeMillis(),
                    seriesId = seasonNumber,
                ),
            )
        }
        wasPlaying = isPlaying
    }
}
