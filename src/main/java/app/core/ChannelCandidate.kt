package app.core

import com.priletia.app.data.LiveStream

/** A live channel ready for matching: its name's normalized tokens, and them space-joined and space-padded. */
data class ChannelCandidate(val stream: LiveStream, val tokens: List<String>, val searchKey: String)
