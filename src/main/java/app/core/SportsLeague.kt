package app.core

/**
 * Holds a league's id, short name and sport, compared by value as a data class.
 */
data class SportsLeague(
    val id: String,
    val shortName: String,
    val sport: String,
)
