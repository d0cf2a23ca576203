/*
 * Holds a single Availability, such as MovieAvailable or SeriesAvailable.
 */
package app.viewmodel

data class TmdbDetailState(
    val availability: Availability
)
