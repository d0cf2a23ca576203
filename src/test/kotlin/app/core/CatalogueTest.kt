/*
 * Tests sign-in and catalogue loading against a local Xtream server started for each test
 * instance. The tests work through the shared signIn helper, the repository and SeriesViewModel.
 * Categories and streams are compared by name or id in a fixed order. Stream addresses are checked
 * to be built from the server base, the credentials, the id and the extension.
 */
package app.core

import app.viewmodel.SeriesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.XtreamStandIn
import testing.AppTest

/** Sign-in to an Xtream server (stand-in) and its catalogue, through the program's own classes. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest : AppTest() {
    private val xtream = XtreamStandIn().start()
    private val repository get() = AppServices.repository

    @After
    fun stopServer() = xtream.stop()

    /**
     * Narrows the shared signIn helper to this server's base address.
     */
    private fun signIn(username: String, password: String) = signIn(xtream.base, username, password)

    @Test
    fun signInFillsTheCatalogueFromTheServer() = runBlocking {
        // A successful sign-in must also make the server's base the session's base address and
        // mark the session as logged in.
        assertTrue(signIn("alice", "secret").uiStateFlow.value.isSignedIn)
        assertEquals(xtream.base, AppServices.session.baseUrl)
        assertTrue(AppServices.session.isLoggedIn)

        assertEquals(listOf("News", "Sports"), repository.getLiveCategories().map { it.categoryName })
        // Category 2 holds five channels while the full live list holds seven, so the per-category
        // call has to return only that category.
        assertEquals(listOf("Sports One HD", "Sports Two", "EPL 01: Kingsbridge Rovers vs Eastport Wanderers", "UK: Sky Sports Main Event HD", "UK: EPL Extra"),
            repository.getLiveStreamsByCategory("2").map { it.name })
        assertEquals(7, repository.getLiveStreams().size)
        assertEquals(listOf("Action", "Comedy"), repository.getVodCategories().map { it.categoryName })
        assertEquals(listOf(501, 502), repository.getVodStreamsByCategory("10").map { it.streamId })
        assertEquals(listOf("Drama"), repository.getSeriesCategories().map { it.categoryName })
        assertEquals(listOf("Harbor Lights", "The Verdict"), repository.getSeriesByCategory("20").map { it.name })
    }

    @Test
    fun catalogueScreensGetEachListKindInItsPlace() {
        signIn("alice", "secret")
        val vm = SeriesViewModel()
        waitUntil { vm.state.value.run { !isLoading && "20" in seriesByCategory } }

        val state = vm.state.value
        // SeriesViewModel holds the live, movie and series category lists, not only the series
        // ones.
        assertEquals(listOf("News", "Sports"), state.liveCategories.map { it.categoryName })
        assertEquals(listOf("Action", "Comedy"), state.vodCategories.map { it.categoryName })
        assertEquals(listOf("Drama"), state.seriesCategories.map { it.categoryName })
        // After loadLiveCategory, the live map gains key "1" with channel ids 101 and 102, in that
        // order.
        vm.loadLiveCategory("1")
        waitUntil { "1" in vm.state.value.liveByCategory }
        assertEquals(listOf(101, 102), vm.state.value.liveByCategory.getValue("1").map { it.streamId })
    }

    @Test
    fun detailsAndStreamAddresses() = runBlocking {
        signIn("alice", "secret")

        val movie = repository.getVodInfo(501)!!
        assertEquals("Harbour Run", movie.name)
        assertEquals("Lee Park", movie.director)
        assertEquals("mkv", movie.containerExtension)

        // The series detail carries its TMDB id, its seasons with number and title, and each
        // season's episodes with their air dates. The first season's episodes are checked here.
        val series = repository.getSeriesDetail(300)!!
        assertEquals("Harbor Lights", series.name)
        assertEquals(4242, series.tmdbId)
        assertEquals(listOf(1 to "Season 1", 2 to "Season 2"), series.seasons.map { it.seasonNumber to it.title })
        val first = series.seasons[0].episodes
        assertEquals(listOf("Low Tide", "Flotsam"), first.map { it.title })
        assertEquals("2022-01-17", first[1].airDate)

        // Addresses follow base/kind/username/password/id.extension. Live channels use ts, while
        // movies and episodes take the extension passed in. An episode's id is passed as a string.
        assertEquals("${xtream.base}/live/alice/secret/101.ts", repository.getLiveUrl(101))
        assertEquals("${xtream.base}/movie/alice/secret/501.mkv", repository.getMovieUrl(501, "mkv"))
        assertEquals("${xtream.base}/series/alice/secret/3011.mkv", repository.getEpisodeUrl("3011", "mkv"))
    }

    @Test
    fun wrongPasswordAndExpiredAccountAreRefused() {
        // A wrong password and carol's account both get the same generic message, and neither
        // leaves the session logged in.
        for ((user, password) in listOf("alice" to "wrong", "carol" to "pw")) {
            val state = signIn(user, password).uiStateFlow.value
            assertFalse(state.isSignedIn)
            assertEquals("Sign-in failed. Please contact your provider.", state.error)
            assertFalse(AppServices.session.isLoggedIn)
        }
    }
}
