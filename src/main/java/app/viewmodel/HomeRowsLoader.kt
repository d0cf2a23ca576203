package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import qa.n_2

class HomeRowsLoader(private val kind: Int, private val viewModel: TmdbHomeViewModel) {
    
    /**
     * Starts HomeLoader codes kind*3+1 and kind*3+2 in parallel; for example, kind 1 uses 4 and 5.
     */
    suspend fun load(scope: CoroutineScope) {
        val stateFlow = viewModel._uiState
        val d0 = scope.async { HomeLoader(viewModel, kind * 3 + 1).invoke() }
        val d1 = scope.async { HomeLoader(viewModel, kind * 3 + 2).invoke() }
        // The awaits sit inside the retry loop, so a retried compareAndSet reuses the finished
        // results without refetching.
        while (true) {
            val old = stateFlow.value
            val new = when (kind) {
                0 -> old.copy(isLoading = false, movies = n_2.B0(d0.await(), 10), series = n_2.B0(d1.await(), 10), featuredMovies = emptyList(), featuredSeries = emptyList())
                1 -> old.copy(featuredMovies = d0.await(), featuredSeries = d1.await())
                else -> old.copy(recentMovies = d0.await(), recentSeries = d1.await())
            }
            if (stateFlow.compareAndSet(old, new)) break
        }
    }
}
