/*
 * Bundles one league's optional info with its live, upcoming and result events and its standings
 * table.
 */
package app.core

data class LeagueBoard(
    val info: SportsLeagueInfo?,
    val live: List<SportsEvent>,
    val upcoming: List<SportsEvent>,
    val results: List<SportsEvent>,
    val table: List<SportsStanding>,
)
