package com.priletia.app

import android.os.Looper
import android.view.KeyEvent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.core.AppServices
import app.core.PlayerBackend
import app.core.TimeshiftManager
import com.priletia.app.data.WatchProgress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.TmdbStandIn
import testing.UiTest
import java.util.concurrent.TimeUnit

/** Details and playback of a signed-in user: movies, episodes and live channels, on ExoPlayer and VLC. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest : UiTest() {
    private val tmdb = TmdbStandIn().start()

    override fun beforeStart() {
        super.beforeStart()
        endpoint("tmdb", tmdb.base)
        AppServices.session.savePinAndServers("GOOD-2024", emptyList())
        AppServices.session.saveLogin(xtream.base, "alice", "secret")
    }

    @After
    fun stopRecording() {
        TimeshiftManager.stopRecording(null)
        tmdb.stop()
    }

    /** The main loop runs on for [ms] of its clock, as time passes on the device. */
    private fun pass(ms: Long) = compose.runOnIdle { shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS) }

    private fun served(path: String) = waitFor { xtream.requests.any { it.startsWith("GET $path") } }

    @Test
    fun aMovieLeftPartWayOffersToResumeThere() {
        tab("Movies")
        waitForText("Action")
        click("Harbour Run")
        waitForText("Play")
        click("Play")
        served("/movie/alice/secret/501.mkv")
        waitFor { newLog().any { it.endsWith("state=ready") } }
        // Paused, three presses of the right arrow seek 30 s in; leaving keeps the point.
        press(KeyEvent.KEYCODE_MEDIA_PAUSE)
        repeat(3) { press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        pass(1_000)
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Resume \u00b7 0:30")
    }

    @Test
    fun aMovieAndASeriesAddedOnTheirPagesAreInMyListAndOpenFromThere() {
        tab("Series")
        waitForText("Drama")
        click("Harbor Lights")
        click("Add to My List")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        tab("Movies")
        waitForText("Action")
        click("Harbour Run")
        click("Add to My List")
        waitForText("Remove from My List")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        tab("My List")
        waitForText("Harbor Lights")
        click("Harbour Run")
        waitForText("Play")
    }

    @Test
    fun aTitlesControlsComeBackByRemoteAndOpenTheirDialogs() {
        tab("Movies")
        waitForText("Action")
        click("Harbour Run")
        click("Play")
        waitFor { newLog().any { it.endsWith("state=ready") } }
        // 5 s after the last key the controls hide; Down brings them back.
        pass(6_000)
        waitFor { "Aspect ratio" !in screenTexts() }
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        click("Aspect ratio")
        waitForText("Aspect Ratio")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        pass(6_000)
        waitFor { "Audio & subtitles" !in screenTexts() }
        // So does OK, with the player's own controller.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        waitForText("Audio & subtitles")
    }

    @Test
    fun aContinueWatchingEntryCanBeRemovedFromHome() {
        AppServices.library.updateProgress(WatchProgress("vod:509", xtream.base + "/movie/alice/secret/509.mkv", "Night Ferry", null, 30_000L, 120_000L, System.currentTimeMillis()))
        scrollToKey("continue")
        click("Night Ferry")
        click("Remove from Continue Watching")
        waitFor { AppServices.library.progressState.value.isEmpty() && compose.onAllNodes(hasText("Night Ferry")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aTrendingTitlePlaysOnlyWhenTheServerHoldsIt() {
        // The list keeps its first row in view as rows load above it: the trending rows may be above.
        scrollToKey("trending_movies")
        waitForText("Glass Orchard")
        click("Glass Orchard")
        waitForText("This title isn't available on your service.")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Harbour Run")
        click("Harbour Run")
        waitForText("Play")
        click("Play")
        served("/movie/alice/secret/501.mkv")
    }

    @Test
    fun anEpisodeOfTheChosenSeasonPlays() {
        tab("Series")
        // The tab's category, so that the title is the tab's, not Home's trending one.
        waitForText("Drama")
        click("Harbor Lights")
        waitForText("Flotsam")
        click("Season 2")
        waitForText("Spring Tide")
        click("Spring Tide")
        served("/series/alice/secret/3011.mkv")
        // Back from the episode the page still shows the season picked.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Spring Tide")
        Thread.sleep(1_500)
        assertEquals(listOf("Spring Tide"), screenTexts().filter { it in setOf("Low Tide", "Flotsam", "Spring Tide") })
    }

    @Test
    fun theNextEpisodeFollowsWhenOneEnds() {
        tab("Series")
        waitForText("Drama")
        click("Harbor Lights")
        click("Low Tide")
        served("/series/alice/secret/3001.mp4")
        waitFor { newLog().any { it.endsWith("state=ready") } }
        // Twelve presses of the right arrow seek 120 s on: the end of the two-minute episode.
        repeat(12) { press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        served("/series/alice/secret/3002.mp4")
    }

    @Test
    fun theChannelKeysStepThroughTheListALiveChannelWasOpenedFrom() {
        tab("Live TV")
        waitForText("World News 24")
        compose.onNode(hasText("World News 24") and hasClickAction()).performClick()
        served("/live/alice/secret/101.ts")
        press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        served("/live/alice/secret/102.ts")
        waitForText("City Local")
    }

    @Test
    fun aLiveChannelPausesGoesBackAndReturnsToLive() {
        // A channel at a broadcast's rate (1.5 Mbit/s): the recording keeps the last 45 s or so.
        xtream.liveChunk = 188 * 100
        tab("Live TV")
        waitForText("World News 24")
        compose.onNode(hasText("World News 24") and hasClickAction()).performClick()
        // Going back needs more than the last 6 s recorded (nearer than that is live).
        compose.waitUntil(30_000) { pass(200); TimeshiftManager.getSeekRange(xtream.base + "/live/alice/secret/101.ts")?.let { it.liveWallMs - it.oldestWallMs > 10_000 } == true }
        // The controls have hidden meanwhile: a media key brings them back.
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        waitForText("Pause")
        click("Pause")
        waitForText("Paused")
        click("Play")
        compose.onAllNodes(hasText("30s") and hasClickAction())[0].performClick()
        waitFor { pass(200); screenTexts().any { it.endsWith("behind live") } }
        click("Live")
        waitFor { pass(200); screenTexts().contains("Live") && screenTexts().none { it.endsWith("behind live") } }
    }

    @Test
    fun withVlcSetForLiveTvAChannelPlaysThroughTheRecording() {
        compose.runOnUiThread { AppServices.settings!!.setPlayerEngine(PlayerBackend.LIVE, "vlc") }
        tab("Live TV")
        waitForText("World News 24")
        compose.onNode(hasText("World News 24") and hasClickAction()).performClick()
        waitFor { AppServices.sessionLock.vlcPlayer?.media != null }
        // VLC plays the loopback recording of the panel's stream.
        assertTrue(AppServices.sessionLock.vlcPlayer!!.media!!.uri.toString().startsWith("http://127.0.0.1:"))
        assertTrue(TimeshiftManager.isRecordableUrl(xtream.base + "/live/alice/secret/101.ts") != null)
        served("/live/alice/secret/101.ts")
    }
}
