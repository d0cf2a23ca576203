package app.core

/** What to play, plus metadata for saving progress and resuming. */
data class PlaybackRequest(
    val url: String,
    val title: String,
    val isLive: Boolean = false,
    val mediaId: String? = null,
    val poster: String? = null,
    val next: PlaybackRequest? = null,
    /** Series id for series episodes. */
    val seriesId: Int? = null,
    /** Stream id for live channels. */
    val liveStreamId: Int? = null,
    /** Logo for live channels. */
    val channelLogo: String? = null,
    /** True when this was opened from the channel guide. */
    val resumeInGuide: Boolean = false,
    val localDownloadId: Long? = null,
    val section: PlayerBackend? = null,
)
