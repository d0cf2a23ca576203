/*
 * Outcome reported for one mutation id: status, optional revision, resulting record playback
 * fields and error code.
 */
package app.profiles

data class SyncResult(
    val mutationId: String,
    val status: String,
    val revision: Long?,
    val recordPositionSeconds: Long?,
    val recordDurationSeconds: Long?,
    val recordCompleted: Boolean?,
    val recordLastWatchedAtMs: Long?,
    val errorCode: String?
)
