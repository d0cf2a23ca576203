package com.priletia.app.data

import kotlinx.serialization.Serializable

/** An entry of My List: a channel, movie or series, with the route that opens it. */
@Serializable
data class FavoriteItem(
    val id: String,
    val streamId: String,
    val name: String,
    val imageUrl: String? = null,
    val addedAt: Long,
)
