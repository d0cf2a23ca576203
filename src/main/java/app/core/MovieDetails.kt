package app.core

/** Movie metadata. */
data class MovieDetails(
    val streamId: Int,
    val name: String,
    val poster: String?,
    val backdrop: String?,
    val plot: String?,
    val genre: String?,
    val releaseDate: String?,
    val rating: String?,
    val duration: String?,
    val cast: String?,
    val director: String?,
    val containerExtension: String,
)
