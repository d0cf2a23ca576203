package com.priletia.app.data

import kotlinx.serialization.Serializable

/**
 * Per-title play counter.
 */
@Serializable
data class WatchStat(
    val id: String,
    val type: String,        // KIND_LIVE | KIND_MOVIE | KIND_SERIES
    val refId: Int,
    val title: String,
    val poster: String? = null,
    val backdrop: String? = null,
    val count: Int = 1,
    val lastWatchedAt: Long = 0L,
) {
    /**
     * These strings are stored in the serialized type field, so renaming one stops earlier saved
     * stats from matching.
     */
    companion object {
        const val KIND_LIVE = "live"
        const val KIND_MOVIE = "movie"
        const val KIND_SERIES = "series"
    }
}
