/*
 * Checks whether a TMDB title exists in the provider catalog and publishes the answer to the
 * detail store. check runs the lookup on the Default dispatcher. If anything fails, it falls back
 * to unknown. It then writes the result into the store's shared state.
 */
package app.viewmodel

import app.core.AppLog
import app.core.TmdbItem
import app.supaflix.util.LoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "TmdbDetail"

class TmdbDetailAvailability(
    private val request: TmdbItem,
    private val store: DetailStore,
) {
    suspend fun check() {
        val item = request
        val name = item.title
        // Any failure from the repository or the matcher is logged and turned into
        // AvailabilityUnknown instead of being rethrown.
        val result = try {
            withContext(Dispatchers.Default) { fetchAvailability() }
        } catch (e: Exception) {
            AppLog.error(TAG, "Availability check failed for '$name'", e)
            Availability.AvailabilityUnknown
        }
        AppLog.log(TAG, "'$name' -> ${result::class.simpleName}")
        val current = store.state
        // This compare-and-set retry swaps in a new TmdbDetailState built only from this result,
        // replacing every other field of the previous state.
        var prev: TmdbDetailState
        do {
            prev = current.value
        } while (!current.compareAndSet(prev, TmdbDetailState(availability = result)))
    }

    private suspend fun fetchAvailability(): Availability {
        val repository = store.repository
        val title = request.title
        val year = request.year
        // Series are matched against series streams and movies against VOD streams. When no stream
        // matches, the result is AvailabilityUnknown rather than a distinct not-found value.
        return if (request.isSeries) {
            val match = LoadCallback.findMatch(repository.getSeriesStreams(), title, year) { it.name }
            if (match != null) SeriesAvailable(match) else Availability.AvailabilityUnknown
        } else {
            val match = LoadCallback.findMatch(repository.getVodStreams(), title, year) { it.name }
            if (match != null) MovieAvailable(match) else Availability.AvailabilityUnknown
        }
    }
}
