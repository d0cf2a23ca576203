/*
 * Drives Search, Settings sections and the app log through the UI of an app that is already signed
 * in, and checks each result in the shared services or on screen. Setup stores the payments base
 * URL, the PIN and a login before the app starts, so the start lands on the tab shell. The helpers
 * reach a screen through a tab-row icon or a Settings section, and they go back through the
 * activity's back dispatcher. The JVM time zone is saved when the class is set up and restored
 * after each test, and any recording is stopped then too, because the time-zone test and the
 * live-channel test change process-wide state.
 */
package com.priletia.app

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import app.core.AppServices
import app.core.GuideMode
import app.core.TimeZoneManager
import app.core.TimeshiftManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.UiTest
import java.util.TimeZone

/** Search, Settings and the in-app log of a signed-in user, opened from the tab shell. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : UiTest() {
    override fun beforeStart() {
        super.beforeStart()
        app.getSharedPreferences("supa_flix_settings", Context.MODE_PRIVATE).edit().putString("payments_base_url", portal.base).commit()
        AppServices.session.savePinAndServers("GOOD-2024", emptyList())
        AppServices.session.saveLogin(xtream.base, "alice", "secret")
    }

    /** The JVM's zone, which a picked time zone replaces for the whole process. */
    private val zone = TimeZone.getDefault()

    @After
    fun restore() {
        // A zone picked in aPickedTimeZoneIsKept replaces the JVM default and would otherwise
        // carry into later tests.
        TimeZone.setDefault(zone)
        // Opening a live channel can start a recording, which would keep running into the next
        // test.
        TimeshiftManager.stopRecording(null)
    }

    /** Presses the tab row's icon button named [label]. */
    private fun icon(label: String) {
        // Pressed again if it went as the screen settled.
        waitFor { runCatching { compose.onAllNodes(hasContentDescription(label) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick) }.isSuccess }
    }

    /**
     * Opens Settings from the tab row and then the named section.
     */
    private fun settings(section: String) {
        icon("Settings")
        click(section)
    }

    /**
     * The back dispatcher is called on the UI thread, as the test rule requires for work that
     * touches the activity.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun searchTypedOnTheKeyboardFindsATitleAndOpensIt() {
        // Each letter is a separate tap on the app's on-screen keyboard.
        icon("Search")
        "har".forEach { click(it.toString()) }
        waitForText("Harbor Lights")
        // An emptied query shows no results.
        icon("Clear search")
        waitFor { "Harbor Lights" !in screenTexts() }
        "har".forEach { click(it.toString()) }
        // Two clickable "Harbour Run" nodes must appear before the second is pressed.
        waitFor { compose.onAllNodes(hasText("Harbour Run") and hasClickAction()).fetchSemanticsNodes().size == 2 }
        // The first is its suggestion, the second its result.
        compose.onAllNodes(hasText("Harbour Run") and hasClickAction())[1].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Play")
    }

    @Test
    fun the24HourClockShowsInTheGuide() {
        settings("Display")
        click("24-Hour")
        // Waits for the setting to reach its flow before leaving, so the guide reads the new
        // format.
        waitFor { AppServices.settings!!.use24HourFormatFlow.value }
        back()
        // The guide unlock is granted directly on the UI thread, so the test opens the TV Guide
        // tab without a pay flow.
        compose.runOnUiThread { AppServices.unlocks.grant(GuideMode.TV_GUIDE) }
        tab("TV Guide")
        waitForText("World News 24")
        // The pattern catches times in both forms, such as "9:30 PM" and "21:30". The assertion
        // then requires at least one match, and every match must have a two-digit hour and no
        // AM/PM, so "09:00" passes and "9:00 AM" fails. The list goes into the failure message.
        val times = screenTexts().filter { Regex("\\d{1,2}:\\d{2}( [AP]M)?").matches(it) }
        assertTrue(times.toString(), times.isNotEmpty() && times.all { Regex("\\d{2}:\\d{2}").matches(it) })
    }

    @Test
    fun aPickedTimeZoneIsKept() {
        settings("Display")
        // Without a location answer the row reads "Your location (detecting…)".
        compose.onNode(hasText("Your location", substring = true) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        click("Honolulu")
        // The choice is stored as the zone ID.
        waitFor { TimeZoneManager.choice.value == "Pacific/Honolulu" }
        waitForText("Set manually")
    }

    @Test
    fun aRewardedSettingWithoutAnAdServiceStaysOff() {
        settings("Display")
        click("Recently watched Live TV on Home")
        click("Watch ad")
        // Without an ad service the ad can't be had: the dialog says so, and nothing rewards.
        waitForText("The ad consent service can't be reached. The setting is still off.")
        // The setting is read straight from its flow after the dialog shows, which confirms the
        // failed ad left it off.
        assertFalse(AppServices.settings!!.recentLiveTvEnabledFlow.value)
    }

    @Test
    fun theSportsSwitchStartsTheFreeTrial() {
        settings("Display")
        click("Sports tab")
        click("Start free trial")
        waitFor { AppServices.settings!!.sportsTabEnabledFlow.value }
        // A set trial end shows that the switch started the trial rather than only turning the tab
        // on.
        assertTrue(AppServices.sportsTrial.trialEnd.value != null)
    }

    @Test
    fun theUnlockButtonsOpenTheirUnpaidPayScreens() {
        settings("Ads")
        click("Complete Unlock")
        // The price text uses a pound sign, written with a Unicode escape.
        waitForText("\u00a33.99 one-off")
        back()
        click("Unlock for \u00a32.99")
        waitForText("\u00a32.99 one-off")
        // Opening both pay screens without paying leaves the sports tab off.
        assertEquals(false, AppServices.settings!!.sportsTabEnabledFlow.value)
    }

    @Test
    fun signingOutReturnsToTheSignInScreen() {
        settings("Account")
        click("Sign Out")
        waitFor { !AppServices.session.isLoggedIn }
        waitForText("Sign In")
    }

    @Test
    fun switchServerSignsInToAPickedServerWhoseLoginIsKnown() {
        // The start's check of the activation code saves the code's two servers.
        waitFor { AppServices.session.pinServers.size == 2 }
        settings("Account")
        click("Switch Server")
        // The backup server lists no login, none is stored and users may not give their own.
        click("Backup")
        waitForText("This server isn't available right now. Please contact your provider.")
        // Stores a login for the backup URL, so the second tap below can sign in.
        AppServices.session.saveCredentials("${xtream.base}/backup", "alice", "secret")
        click("Backup")
        waitFor { AppServices.session.baseUrl == "${xtream.base}/backup" }
        // After the switch, the new base URL appears on the screen.
        waitForText("${xtream.base}/backup")
        // No "Backup" text remains once the picker has closed and the switch is complete.
        assertTrue(compose.onAllNodes(hasText("Backup")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun internetStrengthShowsItsMeterOnTheLiveInfoBar() {
        settings("Playback")
        click("Internet strength")
        back()
        tab("Live TV")
        waitForText("World News 24")
        compose.onNode(hasText("World News 24") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Matched by substring, because the meter's description carries the level after these
        // words.
        waitFor { compose.onAllNodes(hasContentDescription("signal level", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aHiddenCategoryUnhiddenInSettingsComesBackInLiveTv() {
        // Hides category "2" of the live section before the Library screen opens, so the screen
        // has one row to unhide.
        compose.runOnUiThread { AppServices.settings!!.setHiddenCategory("live", "2", "Sports") }
        settings("Library")
        click("Sports \u00b7 unhide")
        waitForText("No hidden categories.")
        back()
        tab("Live TV")
        click("Sports")
        waitForText("Sports One HD")
    }

    @Test
    fun theLogScreenListsTheStartsEntries() {
        settings("Support")
        click("App log")
        waitForText("App log")
        // performScrollToNode fails when no node matches, so this line is the test's assertion
        // that the start's entry is listed.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("destination=main", substring = true))
    }
}
