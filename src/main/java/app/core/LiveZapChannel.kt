package app.core

/**
 * Lightweight live-channel handle: stream id, display name and optional logo.
 */
data class LiveZapChannel(
    val streamId: Int,
    val name: String,
    val logo: String?,
)
