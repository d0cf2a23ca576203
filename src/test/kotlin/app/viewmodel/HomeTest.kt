/*
 * Checks home-screen data from two local sources: a TMDB server for trending rows and air dates,
 * and an Xtream panel signed in before each test for the catalogue rows. TmdbHomeViewModel loads
 * both by itself, so the tests wait on its state flows. Availability and series details are
 * checked by calling DetailStore, TmdbDetailAvailability and SeriesDetailLoader directly inside
 * runBlocking. The featured-row test starts a second panel whose data adds an adult movie category
 * and an adult-named series, and the last test stops the TMDB server to show the fallback rows.
 */
package app.viewmodel

import app.core.AppServices
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.TmdbStandIn
import standin.XtreamStandIn
import testing.AppTest

/** The home rows: TMDB trending (stand-in) and the signed-in server's own catalogue. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    private val tmdb = TmdbStandIn().start()
    private val xtream = XtreamStandIn().start()

    @Before
    fun pointAtStandIns() = runBlocking {
        endpoint("tmdb", tmdb.base)
        // Signing in during setup means every view model a test creates finds a logged-in
        // repository.
        assertTrue(AppServices.repository.login(xtream.base, "alice", "secret").hasPremiumAccess())
    }

    @After
    fun stopServers() {
        tmdb.stop()
        xtream.stop()
    }

    @Test
    fun trendingRowsComeFromTmdb() {
        val home = TmdbHomeViewModel()
        waitUntil { home.uiState.value.movies.isNotEmpty() }
        val state = home.uiState.value
        assertEquals(listOf("Harbour Run", "Glass Orchard", "Night Convoy"), state.movies.map { it.title })
        assertEquals(listOf("Harbor Lights", "Copper Valley"), state.series.map { it.title })
        assertEquals(listOf(true, true), state.series.map { it.isSeries })
        assertEquals("7.2", state.movies[0].rating)
        // A trending title without a rating gives null rather than an empty or zero string.
        assertEquals(null, state.movies[2].rating)
        assertEquals("2024", state.movies[1].year)
        assertTrue(state.movies[0].posterUrl!!.endsWith("/harbour.png"))
        // The server's own rows come too: recently added titles of the catalogue.
        waitUntil { home.uiState.value.recentMovies.isNotEmpty() }
        // The recent row holds the panel's own stream names, not TMDB titles.
        assertEquals(listOf("Night Convoy", "The Wrong Party", "Harbour Run"), home.uiState.value.recentMovies.map { it.name })
    }

    @Test
    fun aTrendingTitleIsPlayableOnlyWhenTheServerHoldsIt() = runBlocking {
        val movies = AppServices.tmdb.getTrendingMovies()
        val shows = AppServices.tmdb.getTrendingTv()
        suspend fun availability(title: String, items: List<app.core.TmdbItem>): Availability {
            // A fresh DetailStore for each title keeps one check's result from carrying over into
            // the next.
            val store = DetailStore(AppServices.repository)
            TmdbDetailAvailability(items.first { it.title == title }, store).check()
            return store.state.value.availability
        }
        // Titles are matched to the panel: Harbour Run is VOD stream 501, Harbor Lights is series
        // 300, and Glass Orchard has no match, so it stays AvailabilityUnknown.
        assertEquals(501, (availability("Harbour Run", movies) as MovieAvailable).vod.streamId)
        assertEquals(Availability.AvailabilityUnknown, availability("Glass Orchard", movies))
        assertEquals(300, (availability("Harbor Lights", shows) as SeriesAvailable).series.seriesId)
        // A show is looked up among series only.
        assertEquals(Availability.AvailabilityUnknown, availability("Copper Valley", shows))
    }

    @Test
    fun seriesDetailsTakeMissingAirDatesFromTmdb() {
        val detail = SeriesDetailViewModel()
        // As the detail screen starts it: the server's details, then the first season's dates.
        runBlocking { SeriesDetailLoader(detail, 300).run() }
        fun season2() = detail.uiState.value.details!!.seasons.first { it.seasonNumber == 2 }.episodes.single()
        // The loader fills only the first season's dates, so season 2's single episode has none
        // until loadSeason(2) fetches them from TMDB.
        assertNull(season2().airDate)
        detail.loadSeason(2)
        waitUntil { season2().airDate != null }
        assertEquals("2023-03-01", season2().airDate)

        // Without the show's TMDB id it is searched by its cleaned name and year.
        assertEquals(mapOf(1 to "2022-01-10", 2 to "2022-01-17"), runBlocking { AppServices.tmdb.fetchEpisodeAirDates(null, "UK: Harbor Lights (2022)", "2022", 1) })
        assertEquals(emptyMap<Int, String>(), runBlocking { AppServices.tmdb.fetchEpisodeAirDates(null, "No Such Show", null, 1) })
    }

    /** The stand-in catalogue plus a movie in an adult category and a series with an adult word in its name. */
    private fun withAdultTitles(): JsonObject {
        val data = StandInServer.readData("xtream.json")
        // Appends one parsed JSON object to the named array; adding the pair to the base map
        // replaces that key, since a later entry wins in Kotlin map addition.
        fun plus(key: String, item: String) = key to JsonArray(data[key]!!.jsonArray + Json.parseToJsonElement(item))
        return JsonObject(data + listOf(
            plus("vod_categories", """{"category_id": "12", "category_name": "Adult"}"""),
            plus("vod_streams", """{"name": "Velvet Room", "stream_id": 504, "category_id": "12", "container_extension": "mp4", "added": "1715000000"}"""),
            plus("series", """{"name": "Erotic Nights", "series_id": 302, "category_id": "20", "last_modified": "1713000000"}"""),
        ))
    }

    @Test
    fun theFeaturedRowLeavesAdultTitlesOutUntilUnlocked() {
        val adult = XtreamStandIn(withAdultTitles()).start()
        try {
            runBlocking { AppServices.repository.login(adult.base, "alice", "secret") }
            fun featured(): List<HomeItem> {
                // A new view model on each call makes the featured row load again under the
                // current parental lock.
                val state = TmdbHomeViewModel().catalog.homeState
                waitUntil { state.value.featured.isNotEmpty() }
                return state.value.featured
            }
            // Newest movies and series, alternating.
            val locked = featured()
            // Worked order: newest movie, newest series, and so on; with three movies and two
            // series left after filtering, the last slot is the remaining movie, Harbour Run.
            assertEquals(listOf("Night Convoy", "Harbor Lights", "The Wrong Party", "The Verdict", "Harbour Run"), locked.map { it.title })
            // The item's id m502 and key vod:502 both derive from stream id 502, and its path
            // carries the container extension mp4.
            assertEquals(HomeItem("m502", "Night Convoy", "", "movie/502?ext=mp4", "vod:502", "6.1"), locked[0])

            // Once unlocked with the PIN 0000, the adult movie and series lead the row as the
            // newest of each kind.
            assertTrue(AppServices.settings!!.unlockParental("0000"))
            assertEquals(listOf("Velvet Room", "Erotic Nights", "Night Convoy", "Harbor Lights", "The Wrong Party", "The Verdict", "Harbour Run"),
                featured().map { it.title })
        } finally {
            adult.stop()
        }
    }

    @Test
    fun withoutTmdbTheServersFeaturedRowsShow() {
        // With TMDB stopped the trending rows stay empty and the panel's featured movies and
        // series fill the screen instead.
        tmdb.stop()
        val home = TmdbHomeViewModel()
        waitUntil { home.uiState.value.featuredMovies.isNotEmpty() }
        assertEquals(listOf("The Wrong Party", "Harbour Run", "Night Convoy"), home.uiState.value.featuredMovies.map { it.name })
        assertEquals(listOf("Harbor Lights", "The Verdict"), home.uiState.value.featuredSeries.map { it.name })
        assertTrue(home.uiState.value.movies.isEmpty())
    }
}
