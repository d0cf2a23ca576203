package app.viewmodel

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun SearchViewModel.runLiveRefresh() = repository.refreshLive()

internal suspend fun SearchViewModel.runMovieRefresh() = repository.refreshMovies()

internal suspend fun SearchViewModel.runSeriesRefresh() = repository.refreshSeries()

/**
 * Builds the search index, then clears the indexing flag and re-runs the
 * current query. Exceptions thrown while indexing are ignored.
 */
internal suspend fun SearchViewModel.indexForSearch() {
    try {
        // coroutineScope waits for every child coroutine buildSearchIndex starts and rethrows
        // their failures here.
        coroutineScope { buildSearchIndex(this@indexForSearch) }
    } catch (e: Exception) {
        // Ignored: the indexing flag is still reset and the query re-run below.
    } finally {
        // Runs even after failure, so a query entered during indexing is searched afterwards.
        state.update { it.copy(isIndexing = false) }
        performSearch(state.value.query)
    }
}
