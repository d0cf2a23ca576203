package app.core

/**
 * episodes is untyped, so callers must cast its elements.
 */
data class SeasonEpisodes(
    val seasonNumber: Int,
    val title: String,
    val episodes: List<*>,
)
