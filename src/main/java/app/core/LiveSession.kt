package app.core

/** A live stream: its url, title, stream id and logo. */
data class NowPlaying(
    val url: String,
    val title: String,
    val streamId: Int?,
    val logo: String?,
)
