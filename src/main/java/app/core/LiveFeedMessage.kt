package app.core

/** One live-feed message. */
data class LiveFeedMessage(
    val id: String,
    val text: String,
    val displaySeconds: Int,
    val isAdmin: Boolean,
    val createdAtMillis: Long?,
    val scrollSpeed: SnapshotStateScope,
    val scrollDirection: PlayerReconnect,
    val repeatMinutes: Int?,
    val isActive: Boolean,
    val startsAtMillis: Long?,
    val endsAtMillis: Long?,
)
