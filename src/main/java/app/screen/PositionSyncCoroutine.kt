package app.screen

import app.geometry.PositionSample
import app.work.InputSource

/** Suspend body run against [PlayerViewModel.vodInfo]; [kind] picks which call is made. */
class PositionSyncCoroutine(
    @JvmField val `$vodInfo`: PlayerViewModel,
    @JvmField val `$position`: Long,
    @JvmField val kind: Int,
) : suspend (Any?) -> Any? {
    /**
     * This kind ignores the constructor position, so it is left at 0.
     */
    constructor(`$vodInfo`: PlayerViewModel) : this(`$vodInfo`, 0L, 2)

    override suspend fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // This report runs at user-input priority.
                `$vodInfo`.vodInfo.runWithPriority(InputSource.UserInput, ReportPosition(`$position`, null))
                Unit
            }
            1 -> {
                `$vodInfo`.vodInfo.submit(`$position`, true)
                Unit
            }
            else -> {
                // The position comes from the argument, not from the constructor.
                val position = (p1 as PositionSample).position
                // Unlike the other kinds, this returns whatever applyDelta returns rather than
                // Unit.
                NowPlaying.applyDelta(`$vodInfo`.vodInfo, position)
            }
        }
    }
}
