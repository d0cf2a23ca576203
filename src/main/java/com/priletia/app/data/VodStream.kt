package com.priletia.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** A movie as `get_vod_streams` lists it. */
@Serializable
data class VodStream(
    override val name: String = "",
    @SerialName("stream_id") val streamId: Int = 0,
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("rating") val ratingValue: JsonElement? = null,
    @SerialName("category_id") val categoryId: String = "",
    @SerialName("container_extension") val containerExtension: String = "mp4",
    val added: String? = null,
) : FlatStream {
    /** The rating as a number; servers send it as a number or a string, 0 when absent. */
    val rating: Double
        get() = (ratingValue as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull() ?: 0.0

    /** The rating as the server wrote it; null when absent, blank or "0", as for series. */
    val ratingText: String?
        get() = (ratingValue as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() && it != "0" }

    /** `added` is epoch seconds as text; 0 when absent. */
    val addedTimestamp: Long
        get() = added?.toLongOrNull() ?: 0L
}
