package app.viewmodel

import app.core.ChannelMatch
import app.core.SportsBroadcast
import app.core.SportsEvent

/**
 * Holds one event with its TV listings and the channels of the signed-in server that show it.
 */
data class MatchDetailState(
    val event: SportsEvent,
    val isLoading: Boolean,
    val broadcasts: List<SportsBroadcast>,
    val channels: List<ChannelMatch>
)
