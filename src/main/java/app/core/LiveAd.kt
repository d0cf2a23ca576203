package app.core

/** How often an ad from the portal's feed may be shown. */
enum class AdFrequency { ONCE, DAILY, ALWAYS }

/** What an ad shows besides its text. */
enum class AdKind { IMAGE, VIDEO, YOUTUBE }

/** One ad of the portal's ads feed. */
data class LiveAd(
    val id: String,
    /** Changes when the portal edits the ad, so an edited ad counts as a new one. */
    val updatedTicket: String?,
    val title: String?,
    val message: String?,
    val imageUrl: String?,
    val videoUrl: String?,
    val youtubeId: String?,
    val kind: AdKind,
    val linkUrl: String?,
    val durationSeconds: Int,
    val dismissible: Boolean,
    val frequency: AdFrequency,
    val fullscreen: Boolean,
    val startsAtMillis: Long?,
    val endsAtMillis: Long?,
) {
    /** The key seen and dismissed ads are kept under. */
    fun uniqueKey(): String = if (updatedTicket == null) id else "$id@$updatedTicket"
}
