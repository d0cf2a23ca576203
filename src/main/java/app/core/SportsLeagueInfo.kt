package app.core

/**
 * Holds a league's detail fields. Every field except id and name may be null.
 */
data class SportsLeagueInfo(
    val id: String,
    val name: String,
    val sport: String?,
    val country: String?,
    val currentSeason: String?,
    val badge: String?,
    val fanart: String?,
    val description: String?,
)
