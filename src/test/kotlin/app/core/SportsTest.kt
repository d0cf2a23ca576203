package app.core

import app.ui2.SettingsActions
import app.viewmodel.SportsViewModel
import com.priletia.app.data.LiveStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SportsDbStandIn
import standin.StandInServer
import standin.XtreamStandIn
import testing.AppTest

/** The sports tab: fixtures, scores and table from the sports data server (stand-in), and the match's channels on the signed-in server. */
@RunWith(RobolectricTestRunner::class)
class SportsTest : AppTest() {
    private val sports = SportsDbStandIn().start()
    private val xtream = XtreamStandIn().start()

    @Before
    fun signIn() = runBlocking {
        // The base URL is given with a trailing slash.
        endpoint("sports_db", sports.base + "/")
        assertTrue(AppServices.repository.login(xtream.base, "alice", "secret").hasPremiumAccess())
    }

    @After
    fun stopServers() {
        sports.stop()
        xtream.stop()
    }

    @Test
    fun theTabLoadsTheLeagueAndFindsTheLiveMatchOnTheServer() {
        // Access as the settings grant it: the day-long trial.
        SettingsActions(AppServices.settings!!, 7).invoke()
        assertNotNull(AppServices.sportsTrial.trialEnd.value)

        val vm = SportsViewModel()
        // Waits until the board, the watchable ids and the live list across leagues are all
        // filled, since each of them is checked below.
        waitUntil { vm.state.value.run { board != null && watchableIds.isNotEmpty() && liveAcrossLeagues.isNotEmpty() } }
        val state = vm.state.value
        val board = state.board!!
        assertEquals("Premier League", state.selected.shortName)
        assertEquals("English Premier League", board.info?.name)
        assertEquals(listOf("9001"), board.live.map { it.id })
        assertEquals(EventStatus.LIVE, board.live[0].phase)
        assertEquals(listOf("9004", "9005"), board.upcoming.map { it.id })
        assertEquals(listOf("9002", "9003"), board.results.map { it.id })
        assertEquals(listOf("Kingsbridge Rovers", "Redcliff City", "Eastport Wanderers", "Millbrook Town"), board.table.map { it.team })
        assertEquals(listOf("9001"), state.liveAcrossLeagues.map { it.id })
        assertEquals(setOf("9001"), state.watchableIds)

        // Selecting the live match loads its detail; the load is done once isLoading turns false.
        vm.selectEvent(board.live[0])
        waitUntil { vm.event.value?.isLoading == false }
        val detail = vm.event.value!!
        assertEquals(2, detail.broadcasts.size)
        // Each channel is cast to ChannelMatch, so an entry of any other type fails the test here.
        val channels = detail.channels.map { it as ChannelMatch }
        assertEquals(listOf(203 to ChannelTag.EVENT, 204 to ChannelTag.BROADCASTER, 205 to ChannelTag.SIMILAR), channels.map { it.stream.streamId to it.kind })
        // The broadcaster's country matches the channel's "UK:" prefix.
        assertEquals(78, channels[1].score)

        // Another league: no live match, so nothing of it is watchable.
        vm.selectLeague(SportsLeagues.leagues.first { it.shortName == "NBA" })
        // The switch of board is detected by the league name in its info.
        waitUntil { vm.state.value.board?.info?.name == "NBA" }
        assertEquals(listOf("9101"), vm.state.value.board!!.upcoming.map { it.id })
        // The chosen league's id is persisted under sports_league_id in the settings prefs.
        assertEquals("4387", AppServices.settings!!.prefs.getString("sports_league_id", null))
    }

    /**
     * Builds a candidate as the index sees it: the normalized tokens, plus the same tokens joined
     * by single spaces with one space added at each end.
     */
    private fun candidate(name: String): ChannelCandidate {
        val tokens = SportsChannelIndex.normalizeTokens(name)
        return ChannelCandidate(LiveStream(name = name), tokens, " ${tokens.joinToString(" ")} ")
    }

    @Test
    fun aChannelMustNameBothTeamsAndFullNamesRankFirst() = runBlocking {
        val match = AppServices.sportsDb.fetchLiveScores().single()
        val channels = listOf(
            "EPL 01: Kingsbridge Rovers v Eastport Wanderers", "Kingsbridge v Eastport",
            "Kingsbridge Rovers TV", "Rovers v Wanderers", "Ashford Athletic v Redcliff City",
        ).map(::candidate)
        // Three of the five names match. The scores are given in the order found, and the last
        // argument caps how many results come back, as the call with 1 shows.
        val found = SportsChannelIndex.matchEvents(match, channels, 5)
        assertEquals(listOf(98, 86, 92), found.map { it.score })
        assertEquals(1, SportsChannelIndex.matchEvents(match, channels, 1).size)

        // Without teams, a title whose first two words hold a number matches them as a phrase.
        val race = match.copy(homeTeam = null, awayTeam = null, title = "Formula 1 Grand Prix")
        // Only one of the two candidates matches, and it scores 85.
        assertEquals(listOf(85), SportsChannelIndex.matchEvents(race, listOf(candidate("F1: Formula 1 Live"), candidate("Formula One")), 5).map { it.score })

        // Channels of a hidden category are never offered.
        assertEquals(203, SportsChannelIndex.getMatchChannels(match).first().stream.streamId)
        // Hiding live category 2 removes every match channel, 203 included.
        AppServices.settings!!.setHiddenCategory("live", "2", "Sports")
        assertTrue(SportsChannelIndex.getMatchChannels(match).isEmpty())
    }

    @Test
    fun aMatchsChannelsLeaveOutAdultLiveCategoriesOnly() = runBlocking {
        // A panel of its own: an adult live category holding a channel named for the match, and an
        // adult series category whose id is that of the live sports category.
        val data = StandInServer.readData("xtream.json")
        // Appends one parsed JSON item to the array under key in the shared fixture.
        fun plus(key: String, item: String) = key to JsonArray(data[key]!!.jsonArray + Json.parseToJsonElement(item))
        // Adding pairs to a map replaces those keys, so the rest of the fixture stays as the
        // shared panel has it.
        val own = XtreamStandIn(JsonObject(data + listOf(
            plus("live_categories", """{"category_id": "9", "category_name": "Adultos XXX"}"""),
            plus("live_streams", """{"num": 8, "name": "Kingsbridge Rovers vs Eastport Wanderers", "stream_id": 209, "category_id": "9"}"""),
            "series_categories" to Json.parseToJsonElement("""[{"category_id": "2", "category_name": "Adult"}]"""),
        ))).start()
        try {
            assertTrue(AppServices.repository.login(own.base, "alice", "secret").hasPremiumAccess())
            val match = AppServices.sportsDb.fetchLiveScores().single()
            // Only 203 is left. The adult live channel 209 is out, while the adult series category
            // that shares id 2 with live sports hides no live channel.
            assertEquals(listOf(203), SportsChannelIndex.getMatchChannels(match).map { it.stream.streamId })
        } finally {
            own.stop()
        }
    }
}
