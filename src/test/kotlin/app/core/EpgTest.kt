/*
 * Tests the repository's programme listings against a local Xtream server: now/next, the long
 * guide, catch-up channels and programmes, the server's time zone, and caching. Each test first
 * signs in through the repository. The server's log of received requests is counted to show which
 * listings were fetched again rather than served from the cache.
 */
package app.core

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.XtreamStandIn
import testing.AppTest

/** Now/next, the guide and catch-up listings from the signed-in server (stand-in). */
@RunWith(RobolectricTestRunner::class)
class EpgTest : AppTest() {
    private val xtream = XtreamStandIn().start()
    private val repository get() = AppServices.repository

    @Before
    fun signIn() = runBlocking {
        // Setup fails unless login returns an account with premium access, and then every test
        // here fails.
        assertTrue(repository.login(xtream.base, "alice", "secret").hasPremiumAccess())
    }

    @After
    fun stopServer() = xtream.stop()

    /**
     * Counts requests for one action and stream. A "&" is appended to both the pattern and the
     * request, so stream_id=10 cannot match stream_id=101, and an id at the very end of the query
     * still matches.
     */
    private fun epgRequests(action: String, streamId: Int) =
        xtream.requests.count { "action=$action" in it && "stream_id=$streamId&" in "$it&" }

    @Test
    fun nowAndNextInTheServersZone() = runBlocking {
        // Listings are placed in the server's zone. The first programme covers the current moment,
        // the next one starts where it stops, and each lasts 30 minutes.
        assertEquals("America/New_York", repository.resolveTimeZone()?.id)
        val programs = repository.getEpgForChannel(101, false)
        val now = System.currentTimeMillis()

        assertEquals(4, programs.size)
        assertTrue(programs[0].startMs <= now && now < programs[0].stopMs)
        assertEquals(programs[0].stopMs, programs[1].startMs)
        assertEquals(30 * 60_000L, programs[0].stopMs - programs[0].startMs)
        assertTrue(programs.all { it.title in setOf("Morning Briefing", "World Report", "Business Now", "The Debate") })
        assertEquals("${programs[0].title} on channel 101.", programs[0].description)
    }

    @Test
    fun theServersZoneIsLookedUpAgainAfterAFailedTry() = runBlocking {
        // The account info is dropped, as on a change of source, and the first try meets no server.
        repository.onModeChanged()
        // The first lookup, sent where nothing answers, returns null. The second must succeed, so
        // a failed lookup is not kept.
        repository.config.saveLogin("http://127.0.0.1:1", "alice", "secret")
        assertNull(repository.resolveTimeZone())
        repository.config.saveLogin(xtream.base, "alice", "secret")
        assertEquals("America/New_York", repository.resolveTimeZone()?.id)
    }

    @Test
    fun guideKeepsWhatHasNotEnded() = runBlocking {
        val now = System.currentTimeMillis()
        val guide = repository.getLongEpg(201)
        // Only stopMs is compared with now, so a programme that is already running may still
        // appear in the guide.
        assertTrue(guide.size >= 12)
        assertTrue(guide.all { it.stopMs > now })
        assertEquals(guide.sortedBy { it.startMs }, guide)
    }

    @Test
    fun catchupListsArchivedChannelsAndTheirPastProgrammes() = runBlocking {
        // Only channels 101 and 201 are listed for catch-up. Channel 102 is left out, and the
        // timeshift check below refuses it.
        assertEquals(listOf(101, 201), repository.getCatchupChannels().map { it.streamId })
        val now = System.currentTimeMillis()
        val programs = repository.getCatchupPrograms(repository.getLiveStreams().first { it.streamId == 101 })
        // Channel 101 has 24 programmes. Every one that has ended is marked as archived, and none
        // that is still running or still to come is.
        assertEquals(24, programs.size)
        assertTrue(programs.filter { it.stopMs <= now }.all { it.hasArchive })
        assertFalse(programs.any { it.stopMs > now && it.hasArchive })

        // A past programme plays from the panel's archive, as the guide's catch-up click asks for it.
        val format = java.text.SimpleDateFormat("yyyy-MM-dd:HH-mm", java.util.Locale.US).apply { timeZone = repository.resolveTimeZone() }
        // Builds a timeshift request by hand. The start is the first programme's start, written in
        // the server's zone as yyyy-MM-dd:HH-mm, and the duration is 30 minutes.
        fun catchup(streamId: Int) = (java.net.URL("${xtream.base}/streaming/timeshift.php?username=alice&password=secret" +
            "&stream=$streamId&start=${format.format(java.util.Date(programs.first().startMs))}&duration=30").openConnection() as java.net.HttpURLConnection)
        // Channel 101's archive answers with data starting "RIFF", while channel 102 gets HTTP
        // 403.
        assertEquals("RIFF", catchup(101).inputStream.use { String(it.readNBytes(4)) })
        assertEquals(403, catchup(102).responseCode)
    }

    @Test
    fun listingsAreCachedAndEmptyOnesToo() = runBlocking {
        // A repeated call with false is served from the cache, and true forces a new request.
        // Channel 102's empty listing is cached as well, so its second call sends nothing.
        repository.getEpgForChannel(101, false)
        repository.getEpgForChannel(101, false)
        assertEquals(1, epgRequests("get_short_epg", 101))
        repository.getEpgForChannel(101, true)
        assertEquals(2, epgRequests("get_short_epg", 101))

        assertTrue(repository.getEpgForChannel(102, false).isEmpty())
        assertTrue(repository.getEpgForChannel(102, false).isEmpty())
        assertEquals(1, epgRequests("get_short_epg", 102))
    }
}
