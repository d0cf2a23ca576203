/*
 * An immutable state for a sports screen: the leagues, the chosen league and its board, live
 * events across leagues, update time and watchable IDs.
 */
package app.viewmodel

import app.core.LeagueBoard
import app.core.SportsLeague

/**
 * selected has no default, so every instance must name a league.
 */
data class SportsUiState(
    val leagues: List<SportsLeague> = emptyList(),
    val selected: SportsLeague,
    val board: LeagueBoard? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val liveAcrossLeagues: List<app.core.SportsEvent> = emptyList(),
    val lastUpdatedMs: Long = 0L,
    val watchableIds: Set<String> = emptySet(),
)
