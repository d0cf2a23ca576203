package app.viewmodel

/** Whether the signed-in server holds a TMDB title: [MovieAvailable], [SeriesAvailable] or not known. */
sealed interface Availability {
    data object AvailabilityUnknown : Availability
}
