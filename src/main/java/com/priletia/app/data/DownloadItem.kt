package com.priletia.app.data

import kotlinx.serialization.Serializable

/** Persisted record of one downloaded title (a movie, or a single episode). */
@Serializable
data class DownloadItem(
    val id: String,
    val kind: String,               // KIND_MOVIE | KIND_EPISODE
    val refId: String,
    val ext: String,
    val title: String,
    val poster: String? = null,
    val seriesId: Int? = null,
    val seriesTitle: String? = null,
    val seriesPoster: String? = null,
    val seasonNumber: Int? = null,
    val episodeNum: Int? = null,
    val sizeBytes: Long = 0L,
    val downloadedAtMs: Long = 0L,
) {
    /**
     * Values stored in kind. Records are persisted, so renaming either string would stop saved
     * items from matching.
     */
    companion object {
        const val KIND_MOVIE = "movie"
        const val KIND_EPISODE = "episode"
    }
}
