package app.core

/**
 * One sports fixture: league, teams, badges, scores, schedule details and its [phase].
 */
data class SportsEvent(
    val id: String,
    val title: String,
    val leagueId: String?,
    val league: String?,
    val leagueBadge: String?,
    val sport: String?,
    val homeTeam: String?,
    val awayTeam: String?,
    val homeBadge: String?,
    val awayBadge: String?,
    val homeScore: String?,
    val awayScore: String?,
    val status: String?,
    val progress: String?,
    val startMs: Long?,
    val venue: String?,
    val round: String?,
    val season: String?,
    val thumb: String?,
    val description: String?,
    val phase: EventStatus,
) {
    /** True when both a home and an away team are set. */
    val hasTeams: Boolean
        get() = !homeTeam.isNullOrBlank() && !awayTeam.isNullOrBlank()
}
