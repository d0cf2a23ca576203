/*
 * Models one series entry decoded with kotlinx.serialization, with defaults so missing keys still
 * decode. Computed properties turn loosely typed JSON fields into plain text or numbers for
 * callers.
 */
package com.priletia.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

@Serializable
data class SeriesItem(
    override val name: String = "",
    @SerialName("series_id") val seriesId: Int = 0,
    val cover: String? = null,
    val plot: String? = null,
    val genre: String? = null,
    val releaseDate: String? = null,
    val rating: JsonElement? = null,
    /** May arrive as a single value or as an array, so it is kept as raw JSON. */
    @SerialName("backdrop_path") val backdropPath: JsonElement? = null,
    @SerialName("category_id") val categoryId: String = "",
    @SerialName("last_modified") val lastModified: String? = null,
) : FlatStream {
    /** `last_modified` is epoch seconds as text; 0 when absent. */
    val lastModifiedTimestamp: Long
        get() = lastModified?.toLongOrNull() ?: 0L

    /**
     * Takes the first element when backdrop_path is an array, or the value itself when it is a
     * primitive. A JSON null, or an array whose first element is an object, yields null.
     */
    val firstBackdropPath: String?
        get() = when (val b = backdropPath) {
            is JsonArray -> (b.firstOrNull() as? JsonPrimitive)?.contentOrNull
            is JsonPrimitive -> b.contentOrNull
            null -> null
            else -> null
        }

    val ratingText: String?
        get() {
            val e = rating ?: return null
            if (e is JsonPrimitive) {
                val s = e.contentOrNull
                // Blank text and "0" count as no rating, so "7.5" is returned as is while "0"
                // gives null.
                if (s != null && s.isNotBlank() && s != "0") return s
            }
            return null
        }
}
