package app.core

/**
 * One season of a series with its episodes.
 */
data class SeasonEpisodes(
    val seasonNumber: Int,
    val title: String,
    val episodes: List<Episode>,
)
