package app.core

import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.WatchProgress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.XtreamStandIn
import testing.AppTest

/** My List, watch progress, watched marks and play stats of the signed-in account. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest : AppTest() {
    private val xtream = XtreamStandIn().start()
    private val library get() = AppServices.library

    @After
    fun stopServer() = xtream.stop()

    private fun favourite(id: String) = FavoriteItem(id, "movie/$id", "Movie $id", null, System.currentTimeMillis())

    private fun progress(id: String, positionMs: Long, durationMs: Long = 100_000L, seriesId: Int? = null) =
        WatchProgress(id, "url-$id", "Title $id", null, positionMs, durationMs, System.currentTimeMillis(), seriesId)

    @Test
    fun favouritesProgressAndStatsSurviveARestartPerAccount() {
        signIn(xtream.base, "alice", "secret")
        library.toggleFavorite(favourite("501"))
        library.updateProgress(progress("ep-1", 40_000L))
        library.recordStat("live", 101, "World News 24", null, null)
        library.recordStat("live", 101, "World News 24", null, null)
        assertTrue(library.isFavorite("501"))

        // Another account on the same device sees none of it.
        signIn(xtream.base, "dave", "dave-pw")
        assertFalse(library.isFavorite("501"))
        assertNull(library.findProgress("ep-1"))

        // A new start of the program, signed in as alice again, finds alice's library.
        signIn(xtream.base, "alice", "secret")
        // The start re-validates the activation with the portal, which answers nowhere on this machine.
        endpoint("activation", "http://127.0.0.1:1/activate")
        forgetGraph()
        app.onCreate()
        waitUntil { AppServices.library.isFavorite("501") }
        assertEquals(40_000L, library.findProgress("ep-1")?.positionMs)
        assertEquals(2, library.statsState.value.single { it.id == "live:101" }.count)

        library.toggleFavorite(favourite("501"))
        assertFalse(library.isFavorite("501"))
    }

    @Test
    fun progressRules() {
        signIn(xtream.base, "alice", "secret")
        // Under 10 s is not remembered.
        library.updateProgress(progress("m1", 9_999L))
        assertNull(library.findProgress("m1"))
        // Past 90 % counts as watched: the entry goes, the item and its series are marked.
        library.updateProgress(progress("e1", 50_000L, seriesId = 300))
        library.updateProgress(progress("e1", 91_000L, seriesId = 300))
        assertNull(library.findProgress("e1"))
        assertEquals(setOf("e1", "series:300"), library.watchedIdsState.value)
        // The newest entry leads and 20 are kept.
        for (i in 1..21) library.updateProgress(progress("m$i", 20_000L + i))
        val kept = library.progressState.value
        assertEquals(20, kept.size)
        assertEquals("m21", kept.first().mediaId)
        assertNull(library.findProgress("m1"))

        library.setWatched("e1", 300, false)
        assertEquals(setOf("series:300"), library.watchedIdsState.value)
    }
}
