package com.priletia.app.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/** A live channel as `get_live_streams` lists it; the archive fields stay raw JSON. */
@Serializable
data class LiveStream(
    override val name: String = "",
    @SerialName("stream_id") val streamId: Int = 0,
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("epg_channel_id") val epgChannelId: String? = null,
    @SerialName("category_id") val categoryId: String = "",
    @SerialName("tv_archive") val tvArchive: JsonElement? = null,
    @SerialName("tv_archive_duration") val tvArchiveDuration: JsonElement? = null,
    /** When the channel was added, epoch seconds as text. */
    val added: String? = null,
) : FlatStream {
    /** The server keeps an archive of this channel for catch-up (`tv_archive` 1). */
    val hasArchive: Boolean
        get() = (tvArchive as? JsonPrimitive)?.intOrNull == 1

    /** How many days the archive goes back; 0 when the server does not say. */
    val archiveDays: Int
        get() = (tvArchiveDuration as? JsonPrimitive)?.intOrNull ?: 0
}
