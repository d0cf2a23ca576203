/*
 * Runs SearchViewModel against an Xtream panel after sign-in. Setup waits until the repository
 * holds the live, VOD and series lists, because the search index is built from them. The search
 * helper enters a query, waits past the screen's pause and until no search is running, then
 * returns the state. Tests cover rank order, indexing that still ends when the panel is
 * unreachable, and blank or unmatched queries.
 */
package app.viewmodel

import app.core.AppServices
import com.priletia.app.data.FlatStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.XtreamStandIn
import testing.AppTest

/** Searching the signed-in server's catalogue (stand-in) from the search screen's view model. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {
    private val xtream = XtreamStandIn().start()
    private lateinit var vm: SearchViewModel

    @Before
    fun openSearch() {
        signIn(xtream.base, "alice", "secret")
        vm = SearchViewModel()
        // The index is built from the repository's full lists.
        waitUntil { AppServices.repository.run { liveStreams != null && vodStreams != null && seriesStreams != null } }
    }

    @After
    fun stopServer() = xtream.stop()

    /** Types [query] and waits out the screen's 200 ms pause and the ranking. */
    private fun search(query: String): SearchUiState {
        vm.updateQuery(query)
        val started = System.currentTimeMillis()
        // 400 ms is twice the 200 ms pause; checking isSearching alone could pass before the
        // delayed search had begun.
        waitUntil { System.currentTimeMillis() - started > 400 && !vm.state.value.isSearching }
        return vm.state.value
    }

    private fun names(items: List<Any>) = items.map { (it as FlatStream).name }

    @Test
    fun typingFindsChannelsMoviesAndSeriesInRankOrder() {
        "har".forEach { vm.typeCharacter(it) }
        waitUntil { vm.state.value.run { hasSearched && !isSearching } }
        assertEquals(listOf("Harbour Run", "Harbor Lights"), names(vm.state.value.titleResults))
        assertEquals(listOf("Harbour Run", "Harbor Lights"), vm.state.value.suggestions)

        val byRank = search("t")
        // Prefix matches come first, then substrings; movies before series within a rank.
        assertEquals(listOf("The Wrong Party", "The Verdict", "Night Convoy", "Harbor Lights"), names(byRank.titleResults))
        assertEquals(listOf("World News 24"), names(search("news").liveResults))
        // The query without its space still finds Night Convoy, so matching does not depend on the
        // spaces in a name.
        assertEquals(listOf("Night Convoy"), names(search("nightconvoy").titleResults))
    }

    @Test
    fun indexingEndsWithoutASearchAlsoWhenTheServerFails() {
        waitUntil { !vm.state.value.isIndexing }
        xtream.stop()
        // Clearing the cache makes the new view model fetch again from the stopped server, so its
        // indexing has to end on a failed load.
        AppServices.repository.clearCache()
        val offline = SearchViewModel()
        waitUntil { !offline.state.value.isIndexing }
    }

    @Test
    fun blankAndUnmatchedQueriesGiveNothing() {
        val none = search("zzz")
        assertTrue(none.hasSearched)
        assertTrue(none.titleResults.isEmpty() && none.liveResults.isEmpty() && none.suggestions.isEmpty())

        val blank = search("   ")
        // A query of spaces only counts as blank: no search runs and hasSearched stays false.
        assertFalse(blank.hasSearched)
        assertTrue(blank.titleResults.isEmpty() && blank.liveResults.isEmpty())
    }
}
