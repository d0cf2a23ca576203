package com.priletia.app.data.profiles

import kotlinx.serialization.Serializable

/**
 * A reference to a piece of content: [providerId] names the provider that owns
 * it and [contentId] is the id inside that provider.
 *
 * [seriesId], [seasonNumber] and [episodeNumber] are optional and default to null.
 */
@Serializable
data class ContentRef(
    val providerId: String,
    val type: String,
    val contentId: String,
    val seriesId: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null
) {
    /** Key built from (providerId, type, contentId), joined with "|". */
    fun toKey(): String = "$providerId|$type|$contentId"

    /**
     * toKey() embeds these strings, so changing one gives every ref of that type a different key
     * from the one it produced before.
     */
    companion object {
        // Content-type values stored in [type].
        const val TYPE_CHANNEL = "channel"
        const val TYPE_MOVIE = "movie"
        const val TYPE_SERIES = "series"
        const val TYPE_EPISODE = "episode"
    }
}
