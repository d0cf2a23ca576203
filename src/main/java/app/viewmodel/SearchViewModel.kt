/*
 * Keeps an in-memory search index of live, movie and series streams and filters it as the user
 * types. At creation it loads every list from the repository on the IO dispatcher and keeps a
 * lower-cased copy of each name at the same index as its item. It then clears isIndexing and runs
 * a first search. Every query change goes through updateQuery, which stores the text, cancels the
 * pending job and searches after a 200 ms pause. search ranks matches off the main thread and
 * publishes them only if the query is unchanged by then.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import com.priletia.app.data.FlatStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel : ViewModel() {
    private val repository = AppServices.repository

    /**
     * The state starts with an empty query, and only the init block clears isIndexing, once index
     * building has ended.
     */
    private val mutableState = MutableStateFlow(SearchUiState("", true, false, emptyList(), emptyList(), emptyList(), emptyList(), false))
    val state: StateFlow<SearchUiState> = mutableState.asStateFlow()

    /**
     * Holds the debounce job of the latest updateQuery call so that the next keystroke can cancel
     * it before it searches.
     */
    private var searchJob: Job? = null

    // Search Index: items and their lower-cased names, per category
    private var allLive: List<FlatStream> = emptyList()
    /**
     * Each names list runs parallel to its item list: rankMatches returns indices into the names,
     * and search uses them to read the matching FlatStream.
     */
    private var liveNames: List<String> = emptyList()
    private var allMovies: List<FlatStream> = emptyList()
    private var movieNames: List<String> = emptyList()
    private var allSeries: List<FlatStream> = emptyList()
    private var seriesNames: List<String> = emptyList()

    init {
        viewModelScope.launch {
            try {
                buildIndex()
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cleared view model stops. Any other failure
                // is swallowed, keeping whichever lists were already assigned, and indexing is
                // still marked finished below.
                if (e is CancellationException) throw e
            }
            mutableState.update { it.copy(isIndexing = false) }
            // Re-runs whatever was typed while indexing, since any earlier search ran against the
            // empty lists.
            search(this@SearchViewModel, mutableState.value.query)
        }
    }

    private suspend fun buildIndex() {
        withContext(Dispatchers.IO) {
            allLive = repository.getLiveStreams()
            liveNames = allLive.map { it.name.lowercase() }
            allMovies = repository.getVodStreams()
            movieNames = allMovies.map { it.name.lowercase() }
            allSeries = repository.getSeriesStreams()
            seriesNames = allSeries.map { it.name.lowercase() }
        }
    }

    /**
     * QUICK-TYPE BAR INPUT
     */
    fun typeCharacter(c: Char) {
        val q = mutableState.value.query
        // Strict Cap & No-Double-Space Logic
        if (q.length >= 40) return
        // A space is dropped when the query is empty or already ends in one, so "ab " plus ' '
        // stays "ab ".
        if (c == ' ') {
            if (q.isEmpty() || q.endsWith(' ')) return
        }
        updateQuery(q + c)
    }

    fun updateQuery(query: String) {
        mutableState.update { it.copy(query = query) }
        // Cancelling before launching means that of several quick keystrokes, only the last one
        // outlives its 200 ms delay and reaches search.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(200)
            search(this@SearchViewModel, query)
        }
    }

    fun clearQuery() = updateQuery("")

    /**
     * dropLast on an empty query gives an empty string, so backspace then just re-runs the
     * empty-query reset.
     */
    fun backspace() = updateQuery(mutableState.value.query.dropLast(1))

    /** A suggestion replaces the query with the title's name. */
    fun applySuggestion(name: String) = updateQuery(name)

    /**
     * Returns (index, rank) pairs of the matching names.
     * Rank 0 = prefix, 1 = word start, 2 = substring, 3 = match ignoring spaces.
     */
    private fun rankMatches(list: List<String>, query: String, noSpaceQuery: String): ArrayList<Pair<Int, Int>> {
        val indices = ArrayList<Pair<Int, Int>>()
        for ((index, item) in list.withIndex()) {
            // A name takes the first rank whose test passes. For "star", "star trek" gets 0, "the
            // star" gets 1 and "superstar" gets 2. For "st ar", "star wars" gets 3 through
            // "starwars". Names that match nothing are left out.
            var rank = -1
            if (item.startsWith(query)) rank = 0
            else if (item.contains(" $query")) rank = 1
            else if (item.contains(query)) rank = 2
            else if (noSpaceQuery.length >= 2) {
                val cleanItem = item.replace(" ", "")
                if (cleanItem.contains(noSpaceQuery)) rank = 3
            }

            if (rank >= 0) indices.add(Pair(index, rank))
        }
        return indices
    }

    private companion object {
        /**
         * The query is compared in this form both before and after searching, so "  Star " and
         * "star" count as the same search.
         */
        fun normalize(query: String): String = query.trim().lowercase()

        private fun search(viewModel: SearchViewModel, query: String) {
            val normalized = normalize(query)
            // An empty or all-space query clears the results and hasSearched without launching any
            // work.
            if (normalized.isEmpty()) {
                viewModel.mutableState.update {
                    it.copy(
                        isSearching = false,
                        titleResults = emptyList(),
                        liveResults = emptyList(),
                        suggestions = emptyList(),
                        hasSearched = false
                    )
                }
                return
            }

            viewModel.viewModelScope.launch {
                viewModel.mutableState.update { it.copy(isSearching = true) }
                val noSpaceQuery = normalized.replace(" ", "")
                val searchResults = withContext(Dispatchers.Default) {
                    // Live results sort by rank, then by position, so items of equal rank keep the
                    // repository order.
                    val live = viewModel.rankMatches(viewModel.liveNames, normalized, noSpaceQuery)
                        .sortedWith(compareBy({ it.second }, { it.first }))
                        .map { viewModel.allLive[it.first] }

                    // Movies and series are merged before sorting by rank alone. sortedBy is
                    // stable, so within a rank movies stay ahead of series and each keeps its own
                    // order.
                    val titles = (viewModel.rankMatches(viewModel.movieNames, normalized, noSpaceQuery)
                        .map { viewModel.allMovies[it.first] to it.second } +
                        viewModel.rankMatches(viewModel.seriesNames, normalized, noSpaceQuery)
                            .map { viewModel.allSeries[it.first] to it.second })
                        .sortedBy { it.second }
                        .map { it.first }

                    // Suggestions are the names of the first five ranked titles, or fewer if fewer
                    // matched.
                    val suggestions = titles.take(5).map { it.name }

                    Triple(titles, live, suggestions)
                }

                // Ensure we aren't overwriting a newer search query
                val currentQuery = viewModel.mutableState.value.query
                // A cancelled debounce does not stop a search that is already launched, so an
                // older search can finish late. This check drops its results and leaves
                // isSearching for the newer search to clear.
                if (normalize(currentQuery) == normalized) {
                    viewModel.mutableState.update {
                        it.copy(
                            isSearching = false,
                            titleResults = searchResults.first,
                            liveResults = searchResults.second,
                            suggestions = searchResults.third,
                            hasSearched = true
                        )
                    }
                }
            }
        }
    }
}
