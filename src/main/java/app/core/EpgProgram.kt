/*
 * Holds one guide entry's start and stop times and derives how far the current clock has advanced
 * through it.
 */
package app.core

data class EpgProgram(
    val title: String,
    val description: String?,
    val startMs: Long,
    val stopMs: Long
) {
    val progress: Float
        get() {
            val duration = stopMs - startMs
            // A zero or negative span reports no progress instead of dividing by it.
            if (duration <= 0L) return 0f
            val now = System.currentTimeMillis()
            // Clamped, so before start gives 0 and after stop gives 1.
            return ((now - startMs).toFloat() / duration).coerceIn(0f, 1f)
        }
}
