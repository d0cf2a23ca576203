package app.viewmodel

import app.core.ContentRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** State of a TMDB title's detail: whether the signed-in server can play it. */
class DetailStore(val repository: ContentRepository) {
    val state = MutableStateFlow(TmdbDetailState(Availability.AvailabilityUnknown))
}
