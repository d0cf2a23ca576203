/*
 * Fetches two home rows at once and merges them into TmdbHomeViewModel's shared state. kind picks
 * the HomeLoader indices kind*3+1 and kind*3+2 (kind 1 uses 4 and 5) and the fields to fill: TMDB
 * rows, cut to ten each, for 0; featured rows for 1; recent rows for anything else.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.core.TmdbItem
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream

class HomeRowsLoader(private val kind: Int, private val viewModel: TmdbHomeViewModel) {
    
    suspend fun load(scope: CoroutineScope) {
        val stateFlow = viewModel._uiState
        val d0 = scope.async { HomeLoader(viewModel, kind * 3 + 1) }
        val d1 = scope.async { HomeLoader(viewModel, kind * 3 + 2) }
        while (true) {
            val old = stateFlow.value
            val new = when (kind) {
                0 -> old.copy(isLoading = false, movies = (d0.await() as List<TmdbItem>).take(10), series = (d1.await() as List<TmdbItem>).take(10), featuredMovies = emptyList(), featuredSeries = emptyList())
                1 -> old.copy(featuredMovies = d0.await() as List<VodStream>, featuredSeries = d1.await() as List<SeriesItem>)
                else -> old.copy(recentMovies = d0.await() as List<VodStream>, recentSeries = d1.await() as List<SeriesItem>)
            }
            // On a lost race the loop retries with a fresh snapshot, and awaiting an already
            // finished Deferred returns the same list, so a retry does not fetch again.
            if (stateFlow.compareAndSet(old, new)) break
        }
    }
}
