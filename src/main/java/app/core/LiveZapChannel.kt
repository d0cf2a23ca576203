package app.core

/**
 * Lightweight live-channel handle: stream id, display name and optional logo.
 */
data class LiveZapChannel(
    val streamId: Int,
    val name: String,
    val logo: String?,
)

/** [streams] as the player's zap list, in the order a list shows them. */
fun zapListOf(streams: List<com.priletia.app.data.LiveStream>): List<LiveZapChannel> =
    streams.map { LiveZapChannel(it.streamId, it.name, it.streamIcon) }
