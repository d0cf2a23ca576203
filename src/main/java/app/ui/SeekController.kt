package app.ui

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.media3.exoplayer.ExoPlayer

/**
 * Collects seek requests: every call to [seekBy] moves the pending target, adds to [offset]
 * and restarts a short timer before the pending seek is applied.
 */
class SeekController(
    /** Total duration in milliseconds. */
    val durationProvider: () -> Long,
    /** Current playhead position in milliseconds. */
    val positionProvider: () -> Long,
    /** Performs the seek to the given position in milliseconds. */
    val seekTo: (targetMillis: Long) -> Unit,
) {
    /**
     * player.duration is negative while unknown, so seekBy does nothing until a duration is known.
     */
    constructor(player: ExoPlayer) : this({ player.duration }, { player.currentPosition }, player::seekTo)

    val pendingSeekPosition: MutableState<Long?> = mutableStateOf(null)
    val pendingOffsetMillis: MutableState<Long> = mutableStateOf(0L)
    val offset: Long get() = pendingOffsetMillis.value

    val handler = Handler(Looper.getMainLooper())
    val applyPendingSeek = PreviewTickRunnable(this, 0)
    val flushPendingSeek = PreviewTickRunnable(this, 1)

    fun seekBy(distanceMillis: Long) {
        val duration = durationProvider()
        // No known duration, nothing to seek against.
        if (duration <= 0) return

        // Seeks chain from the pending target. From position 5,000, two calls of +10,000 aim at
        // 25,000 before clamping.
        val base = pendingSeekPosition.value ?: positionProvider()
        // With a duration of 10,000 the target stays within 0..8,000. A duration under 2,000
        // clamps every target to 0.
        val target = (base + distanceMillis).coerceIn(0, maxOf(0, duration - END_GUARD_MS))
        // Accumulate the offset while a seek is still pending.
        pendingOffsetMillis.value = if (pendingSeekPosition.value != null) offset + distanceMillis else distanceMillis
        pendingSeekPosition.value = target
        // Both runnables are cleared, so after each call only one delayed apply is queued.
        handler.removeCallbacks(applyPendingSeek)
        handler.removeCallbacks(flushPendingSeek)
        handler.postDelayed(applyPendingSeek, CLICK_DEBOUNCE_MS)
    }

    private companion object {
        /** Quiet time after the last request before the pending seek is applied. */
        private const val CLICK_DEBOUNCE_MS = 350L

        /** Seek targets stay at least this far before the end. */
        private const val END_GUARD_MS = 2_000L
    }
}
