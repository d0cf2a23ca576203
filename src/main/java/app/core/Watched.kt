package app.core

/**
 * Sets the watched flag of [mediaId]; [seriesId] is its parent series, if any.
 */
data class Watched(val mediaId: String, val seriesId: Int?, val watched: Boolean) : CloudAction()
