/*
 * Runs one home-screen loading step chosen by caseIndex. Some cases return a single fetch from the
 * tmdb client or repository, while others move the view model's _uiState through loading, error
 * and fallback states. Case 0 keeps collecting refresh ticks, so it does not return while that
 * flow stays active.
 */
package app.viewmodel

import app.core.AppLog
import app.core.AppServices
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update

suspend fun HomeLoader(viewModel: TmdbHomeViewModel, caseIndex: Int): Any? {
    when (caseIndex) {
        // drop(1) skips the first value the flow emits, so only later ticks reset the state to a
        // fresh TmdbHomeState and call loadHome again.
        0 -> AppServices.refreshTick.drop(1).collect {
            viewModel._uiState.value = TmdbHomeState()
            viewModel.loadHome()
        }
        1 -> return viewModel.tmdb.getTrendingMovies()
        2 -> return viewModel.tmdb.getTrendingTv()
        3 -> {
            viewModel._uiState.update { it.copy(isLoading = true, isLoadingTrending = true, error = null) }
            try {
                // coroutineScope waits for every child launched in this scope and rethrows a
                // child's failure here, so the catch below can switch to the fallback rows.
                coroutineScope { HomeRowsLoader(0, viewModel).load(this) }
                viewModel._uiState.update { it.copy(isLoadingTrending = false) }
            } catch (t: Exception) {
                AppLog.error("TmdbHome", "TMDB trending fetch failed — using featured fallback", t)
                viewModel._uiState.update { it.copy(isLoading = false, isLoadingTrending = false) }
                viewModel.loadFallbackRows()
            }
        }
        4 -> return viewModel.repository.getTopVodStreams(10)
        5 -> return viewModel.repository.getTopSeries(10)
        6 -> {
            try {
                coroutineScope { HomeRowsLoader(1, viewModel).load(this) }
            } catch (e2: Exception) {
                AppLog.error("TmdbHome", "Featured fallback fetch failed", e2)
                viewModel._uiState.update { it.copy(error = "Couldn't load titles. Check your connection and try again.") }
            }
        }
        7 -> return viewModel.repository.getRecentVodStreams(15)
        8 -> return viewModel.repository.getRecentSeries(15)
        else -> {
            try {
                coroutineScope { HomeRowsLoader(2, viewModel).load(this) }
            } catch (e3: Exception) {
                AppLog.error("TmdbHome", "Recently added fetch failed", e3)
            }
        }
    }
    // Cases that only update state end here and yield Unit.
    return Unit
}
