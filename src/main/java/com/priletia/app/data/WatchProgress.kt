package com.priletia.app.data

import kotlinx.serialization.Serializable

/** Where playback of one movie or episode stopped, for continue watching. */
@Serializable
data class WatchProgress(
    val mediaId: String,
    val url: String,
    val title: String,
    val poster: String? = null,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
    /** Set for episodes: finishing one also marks its series. */
    val seriesId: Int? = null,
    val subtitle: String? = null,
)
