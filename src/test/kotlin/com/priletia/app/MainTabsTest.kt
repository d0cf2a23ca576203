/*
 * Starts the app as a signed-in user of an activated device, with local TMDB, update and sports
 * servers plus the Xtream panel from UiTest, and drives the main tab shell through Compose
 * semantics. beforeStart runs before the app starts, so endpoints, the saved login and the
 * activation code are in place for the shell's first load. The test name decides whether the
 * update endpoint is set, so only the update test gets an offer. xtreamData adds an adult live
 * category with one channel for the parental tests. Tests switch tabs and wait for text, since
 * each tab loads in the background.
 */
package com.priletia.app

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performSemanticsAction
import app.core.AppServices
import app.core.GuideMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.SportsDbStandIn
import standin.TmdbStandIn
import standin.UpdateStandIn
import storage.MapStore
import testing.UiTest

/** The route "main" of a signed-in user: the tab shell and each tab with the panel's data. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest : UiTest() {
    private val tmdb = TmdbStandIn().start()

    /** The stand-in's panel plus an adult live category with one channel. */
    override fun xtreamData(): JsonObject {
        val data = StandInServer.readData("xtream.json")
        // Appends one parsed object to the named array; the new pair replaces that key in the base
        // map.
        fun plus(key: String, item: String) = key to JsonArray(data[key]!!.jsonArray + Json.parseToJsonElement(item))
        return JsonObject(data + listOf(
            plus("live_categories", """{"category_id": "9", "category_name": "Adult XXX"}"""),
            plus("live_streams", """{"num": 9, "name": "Late Lounge", "stream_id": 901, "category_id": "9"}"""),
        ))
    }

    /**
     * Order -1 makes this rule the outermost, so the method name is already known when beforeStart
     * reads it.
     */
    @get:Rule(order = -1)
    val test = TestName()
    private val update = UpdateStandIn(58, "6.7").start()
    private val sports = SportsDbStandIn().start()

    override fun beforeStart() {
        super.beforeStart()
        if (test.methodName.startsWith("aNewerVersion")) {
            endpoint("update_manifest", update.base + "/manifest.json")
            // Granting the install permission in advance lets Install go straight to the package
            // installer.
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        }
        endpoint("tmdb", tmdb.base)
        endpoint("sports_db", sports.base + "/")
        AppServices.session.savePinAndServers("GOOD-2024", emptyList())
        AppServices.session.saveLogin(xtream.base, "alice", "secret")
    }

    @After
    fun stopServers() {
        tmdb.stop()
        update.stop()
        sports.stop()
    }

    @Test
    fun aNewerVersionIsOfferedDownloadedAndInstalled() {
        waitForText("Update available")
        click("Download")
        waitForText("Update ready")
        click("Install")
        // The package-archive MIME type shows the download was handed to the system installer.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).nextStartedActivity.type)
    }

    @Test
    fun homeShowsTmdbTrendingAndTheServersNewTitles() {
        // The list keeps its first row in view as rows load above it: the trending rows may be above.
        scrollToKey("trending_movies")
        waitForText("Trending Movies")
        waitForText("Glass Orchard")
        waitForText("Copper Valley")
        scrollToKey("recent_movies")
        waitForText("New Movies")
        waitForText("The Wrong Party")
    }

    @Test
    fun liveTvShowsTheCategorysChannelsWithNowAndNext() {
        tab("Live TV")
        waitForText("World News 24")
        waitFor { compose.onAllNodes(hasText("Next: ", substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // Holding OK on a channel adds it to My List, which lists it.
        compose.onNode(hasText("City Local") and androidx.compose.ui.test.hasClickAction()).performSemanticsAction(SemanticsActions.OnLongClick)
        click("Add to My List")
        tab("My List")
        waitForText("Channels")
        waitForText("City Local")
    }

    @Test
    fun backOnALiveChannelFurtherDownGoesUpToTheCategoryChips() {
        tab("Live TV")
        click("Sports")
        waitForText("Sports Two")
        val row = compose.onNode(hasText("UK: Sky Sports Main Event HD") and hasClickAction())
        // Focus is put on a channel below the chips, so Back has to move focus up rather than
        // leave the tab.
        row.performSemanticsAction(SemanticsActions.RequestFocus)
        row.assertIsFocused()
        press(KeyEvent.KEYCODE_BACK)
        // Any chip may take focus, so the matcher ORs the four chip texts, including the adult
        // category added by xtreamData.
        val chip = listOf("My List", "News", "Sports", "Adult XXX").map { hasText(it) }.reduce { a, b -> a or b }
        waitFor { compose.onAllNodes(chip and isFocused()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A dialog holding a text field never gets idle under Robolectric wider than 320dp (its issue 8460). */
    @Test
    @Config(qualifiers = "w320dp-h540dp-port-television-notouch")
    fun aPinChangedInSettingsOpensALockedCategoryAndAWrongOneIsRefused() {
        waitFor { compose.onAllNodes(hasContentDescription("Settings") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // Several nodes can carry the Settings description, so the first clickable match is used.
        compose.onAllNodes(hasContentDescription("Settings") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        click("Parental")
        click("Change PIN")
        // Index 0 is the first text field on screen, the dialog's PIN field.
        type(0, "1234")
        click("Unlock")
        waitForText("Incorrect password")
        // Until it is changed the PIN is 0000.
        type(0, "0000")
        click("Unlock")
        waitForText("Enter the new PIN.")
        type(0, "4321")
        click("Unlock")
        waitForText("PIN changed.")
        // Back is sent through the activity's dispatcher on the UI thread to close the settings
        // screen.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        tab("Live TV")
        click("Adult XXX")
        waitForText("Locked Category")
        // After the change the old PIN 0000 is refused, so the locked category now takes only the
        // new PIN 4321.
        type(0, "0000")
        click("Unlock")
        waitForText("Incorrect password")
        type(0, "4321")
        click("Unlock")
        waitForText("Late Lounge")
    }

    @Test
    fun theGuideShowsTheCategorysChannelsAgainstTheirProgrammes() {
        // The guide is a rewarded setting: granted here as a watched ad grants it.
        compose.runOnUiThread { AppServices.unlocks.grant(GuideMode.TV_GUIDE) }
        tab("TV Guide")
        waitForText("World News 24")
        // Any one programme title is enough, because which programmes appear depends on the
        // current time.
        waitFor { screenTexts().any { it in setOf("Morning Briefing", "World Report", "Business Now", "The Debate") } }
    }

    @Test
    fun sportsShowsTheLeagueAndALiveMatchsChannelsOnTheServer() {
        // On a TV the Sports switch of the settings turns the tab on and starts its free trial.
        compose.runOnUiThread { AppServices.settings!!.setSportsTabEnabled(true); AppServices.sportsTrial.startTrial() }
        tab("Sports")
        waitForText("Live now")
        // The first clickable node marked LIVE opens that match, and its page lists the panel
        // channel showing it.
        compose.onAllNodes(hasClickAction() and hasText("LIVE", substring = true))[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("SHOWING THIS MATCH")
        waitForText("EPL 01: Kingsbridge Rovers vs Eastport Wanderers")
    }

    @Test
    fun onATvSportsIsLockedOnceItsTrialHasEndedUntilPaid() {
        // This device's trial started 49 hours ago and ended 25 hours ago.
        val earned = System.currentTimeMillis() - 49 * 3600_000L
        // The trial record is saved under the same device id the sports unlock uses, and
        // refreshTrialState reads it again before the tab is turned on.
        MapStore.save(app, "sports_trial_v1", mapOf("earned" to "$earned", "expires" to "${earned + 24 * 3600_000L}", "device" to AppServices.sportsUnlock.deviceId()))
        compose.runOnUiThread { AppServices.sportsTrial.refreshTrialState(); AppServices.settings!!.setSportsTabEnabled(true) }
        tab("Sports")
        waitForText("Your free trial has ended")
        // The live board stays hidden while the ended trial locks the tab.
        assertEquals(emptyList<String>(), screenTexts().filter { it == "Live now" })
        click("Unlock for \u00a32.99")
        waitForText("Unlock Sports")
        // Paid (the state a payment the server accepted leaves, set here by the test), the board shows.
        compose.runOnUiThread { AppServices.session.setSportsDbCache(true); compose.activity.onBackPressedDispatcher.onBackPressed() }
        tab("Sports")
        waitForText("Live now")
    }

    @Test
    fun catchupListsArchivedChannelsAndPlaysAPastProgramme() {
        tab("Catchup")
        waitForText("Select a channel to browse its replay guide")
        // Only channels with an archive are listed, in panel order; City Local has none and is
        // left out.
        assertEquals(listOf("World News 24", "Sports One HD"), screenTexts().filter { it in setOf("World News 24", "City Local", "Sports One HD") })
        click("World News 24")
        waitForText("Today")
        // Just after midnight nothing of today has ended yet: yesterday's programmes are there.
        if (screenTexts().any { it.startsWith("No replays available") }) click("Yesterday")
        val programmes = setOf("Morning Briefing", "World Report", "Business Now", "The Debate")
        waitFor { screenTexts().any { it in programmes } }
        // The first programme title on screen is clicked, whichever day's list is showing.
        compose.onAllNodes(hasText(screenTexts().first { it in programmes }) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        // The panel's timeshift request shows the programme plays from the archive, not from the
        // live stream.
        waitFor { xtream.requests.any { it.startsWith("GET /streaming/timeshift.php") } }
        waitFor { newLog().any { it.endsWith("state=ready") } }
    }

    @Test
    fun moviesAndSeriesShowTheirCategoriesPosters() {
        tab("Movies")
        waitForText("Action")
        waitForText("Night Convoy")
        waitForText("The Wrong Party")
        tab("Series")
        waitForText("Drama")
        waitForText("Harbor Lights")
    }
}
