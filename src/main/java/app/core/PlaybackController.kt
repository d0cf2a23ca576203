/*
 * Tracks timeshift playback position in wall-clock milliseconds and turns seek, pause and resume
 * requests into stream URLs from TimeshiftManager. Position is the active recording's createdAt
 * plus the player's elapsed time from positionProvider, clamped to the seek range. seekBy builds
 * up a pending target in seekPositionMs and launches a coroutine that consumes it through
 * applySeek, which togglePlayPause also calls before pausing. isPaused, seekPositionMs and
 * seekVersion are Compose state for observers, and seekVersion is bumped on each visible change.
 * loadUrl does not set currentUrl, so the caller must assign it, or every seek and toggle call
 * returns early.
 */
package app.core

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlaybackController(
    private val scope: CoroutineScope,
    private val onPositionChanged: (String) -> Unit,
    private val positionProvider: () -> Long,
    private val onPause: () -> Unit,
    private val onResume: () -> Unit,
) {
    companion object

    var currentUrl: String? = null
    /**
     * Coroutine that applies the pending seek; each seekBy cancels and replaces it.
     */
    var syncJob: Job? = null

    val isPaused = mutableStateOf(false)
    // Pending seek target in wall-clock ms; cleared once the seek is applied.
    val seekPositionMs = mutableStateOf<Long?>(null)
    val seekVersion = mutableIntStateOf(0)

    /**
     * Set to true by seekBy and togglePlayPause and never reset inside this class.
     */
    var userSeeked = false

    /**
     * Without an active recording for currentUrl this reports the live edge. Example: createdAt
     * 1_000_000 and elapsed 5_000 give 1_005_000, clamped into [oldestWallMs, liveWallMs].
     */
    fun currentPosition(range: TimeWindow): Long {
        val active = TimeshiftManager.isRecordableUrl(currentUrl)
        if (active == null) return range.liveWallMs
        val elapsed = positionProvider().coerceAtLeast(0L)
        return (active.createdAt + elapsed).coerceIn(range.oldestWallMs, range.liveWallMs)
    }

    fun loadUrl(url: String): String {
        val range = TimeshiftManager.getSeekRange(url)
        // A new URL, or one with no seek range, starts at live (Long.MAX_VALUE). Reloading the
        // same URL keeps its position only when it is more than 12 s behind live: live 100_000 and
        // current 80_000 resume at 80_000, while current 95_000 goes to live.
        val startAt = if (range == null || currentUrl != url) {
            Long.MAX_VALUE
        } else {
            val currentWall = currentPosition(range)
            if (range.liveWallMs - currentWall > 12_000L) {
                currentWall
            } else {
                Long.MAX_VALUE
            }
        }
        // The returned URL begins fresh playback, so any pause or pending seek from the previous
        // stream is dropped.
        isPaused.value = false
        seekPositionMs.value = null
        return TimeshiftManager.startRecording(startAt, url).url
    }

    fun seekTo(positionWallMs: Long) {
        val url = currentUrl ?: return
        val start = TimeshiftManager.startRecording(positionWallMs, url)
        // Only a local start swaps the player source; otherwise nothing changes, not even
        // seekVersion.
        if (start.isLocal) {
            isPaused.value = false
            onPositionChanged(start.url)
            seekVersion.intValue++
        }
    }

    /**
     * Moves the pending seek position by [deltaMs], starting from the last pending position
     * (or the current playback position if none), clamped to the seekable range. The seek
     * itself is applied from a coroutine that replaces any previously scheduled one.
     */
    fun seekBy(deltaMs: Long) {
        val range = TimeshiftManager.getSeekRange(currentUrl) ?: return
        userSeeked = true
        // Repeated presses stack on the pending target, not the player position: a pending 50_000
        // with delta -10_000 becomes 40_000.
        val base = seekPositionMs.value ?: currentPosition(range)
        seekPositionMs.value = (base + deltaMs).coerceIn(range.oldestWallMs, range.liveWallMs)
        seekVersion.intValue++
        syncJob?.cancel()
        syncJob = scope.launch {
            applySeek()
        }
    }

    fun snapshot(): TimeshiftSnapshot? {
        val range = TimeshiftManager.getSeekRange(currentUrl) ?: return null
        // With a seek range but no active recording, the position reported is the live edge.
        val activeRecording = TimeshiftManager.isRecordableUrl(currentUrl)
            ?: return TimeshiftSnapshot(range.oldestWallMs, range.liveWallMs, range.liveWallMs, isPaused.value, seekPositionMs.value)
        val elapsed = positionProvider().coerceAtLeast(0L)
        val rec = (activeRecording.createdAt + elapsed).coerceIn(range.oldestWallMs, range.liveWallMs)
        return TimeshiftSnapshot(range.oldestWallMs, range.liveWallMs, rec, isPaused.value, seekPositionMs.value)
    }

    private fun applySeek() {
        syncJob?.cancel()
        syncJob = null
        // The pending target is consumed before seeking, so a second call with nothing pending
        // does nothing.
        val posWallMs = seekPositionMs.value ?: return
        seekPositionMs.value = null
        val range = TimeshiftManager.getSeekRange(currentUrl)

        // Close enough to the live edge: jump back to live instead.
        if (range != null && range.liveWallMs - posWallMs < 6_000L) {
            syncJob = null
            seekPositionMs.value = null
            // Long.MAX_VALUE asks startRecording for the live edge, as loadUrl does.
            seekTo(Long.MAX_VALUE)
            return
        }

        seekTo(posWallMs)
    }

    fun togglePlayPause() {
        val range = TimeshiftManager.getSeekRange(currentUrl) ?: return
        userSeeked = true
        // Resuming behind the oldest retained point restarts there instead: oldest 10_000 and
        // current 8_000 seek to 10_000.
        if (isPaused.value) {
            isPaused.value = false
            val createdAt = TimeshiftManager.isRecordableUrl(currentUrl)?.createdAt
            val elapsed = positionProvider().coerceAtLeast(0L)
            val currentWall = if (createdAt == null) range.liveWallMs else createdAt + elapsed
            if (currentWall < range.oldestWallMs) {
                seekTo(range.oldestWallMs)
            } else {
                onResume()
            }
        } else {
            // Any pending seek is applied before pausing so the target is not lost.
            applySeek()
            onPause()
            isPaused.value = true
        }
        // Bumped on both pause and resume so observers redraw.
        seekVersion.intValue++
    }
}
