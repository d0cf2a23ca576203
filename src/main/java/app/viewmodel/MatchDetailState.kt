package app.viewmodel

import app.core.SportsEvent

/**
 * Holds one event with its broadcast and channel lists, typed as Any.
 */
data class MatchDetailState(
    val event: SportsEvent,
    val isLoading: Boolean,
    val broadcasts: List<Any>,
    val channels: List<Any>
)
