/*
 * One item, series or not, with optional overview, image URLs, rating and year.
 */
package app.core

data class TmdbItem(
    val id: Int, val isSeries: Boolean, val title: String,
    val overview: String?, val posterUrl: String?, val backdropUrl: String?,
    val rating: String?, val year: String?,
)
