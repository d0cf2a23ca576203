/*
 * Series details record in which every field except name and seasons may be null.
 */
package app.core

data class SeriesDetails(
    val name: String,
    val cover: String?,
    val backdrop: String?,
    val plot: String?,
    val genre: String?,
    val releaseDate: String?,
    val rating: String?,
    val cast: String?,
    val seasons: List<SeasonEpisodes>,
    val tmdbId: Int?,
)
