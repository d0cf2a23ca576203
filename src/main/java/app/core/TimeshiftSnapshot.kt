package app.core

// Wall-clock state of a timeshift session.
data class TimeshiftSnapshot(
    val oldestWallMs: Long,
    val liveWallMs: Long,
    val positionWallMs: Long,
    val isPaused: Boolean,
    val pendingTargetMs: Long?,
) {
    /** How far the pending target (or else the position) is behind live, never negative. */
    val behindLiveMs get() =
        (liveWallMs - (pendingTargetMs ?: positionWallMs)).coerceAtLeast(0)

    /** Playing and less than 6 s behind live. */
    val isNearLive get() = !isPaused && behindLiveMs < 6_000
}
