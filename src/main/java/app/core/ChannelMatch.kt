package app.core

import com.priletia.app.data.LiveStream

/** A matched stream with its kind, score and reason. */
data class ChannelMatch(
    val stream: LiveStream,
    val kind: ChannelTag,
    val score: Int,
    val reason: String?,
)
