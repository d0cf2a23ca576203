package app.core

import androidx.compose.runtime.mutableStateOf
import app.ui.SettingsToggleAction
import app.ui2.PinVerifier
import app.ui2.SettingsActions
import app.ui2.SettingsSetter
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.GeoStandIn
import standin.XtreamStandIn
import testing.AppTest

/** Settings, sorting and hiding, the parental PIN, the display time zone, crash reports, the log. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    /**
     * Non-null asserted: each test here relies on the app start having created the settings store.
     */
    private val settings get() = AppServices.settings!!

    @Test
    fun settingsSurviveARestartAndDriveSortingAndHiding() = runBlocking {
        val xtream = XtreamStandIn().start()
        try {
            assertTrue(AppServices.repository.login(xtream.base, "alice", "secret").hasPremiumAccess())
            SettingsSetter(settings, 0).invoke(false)
            SettingsSetter(settings, 1).invoke("za")
            SettingsSetter(settings, 2).invoke("az")
            SettingsSetter(settings, 3).invoke("newest")
            SettingsActions(settings, 2).invoke()
            SettingsActions(settings, 6).invoke()
            SettingsActions(settings, 8).invoke()
            SettingsToggleAction(settings, mutableStateOf(true), 0).invoke()
            SettingsToggleAction(settings, mutableStateOf(true), 1).invoke()
            settings.setHiddenCategory("live", "2", "Sports")

            // A second store over the same app data sees only what was persisted, so these asserts
            // show that the values survive a restart.
            val reread = SettingsStore(app)
            assertFalse(reread.showTrendingRowsFlow.value)
            assertTrue(reread.use24HourFormatFlow.value)
            assertEquals(2, reread.playlistUpdateHoursFlow.value)
            assertFalse(reread.timeshiftEnabledFlow.value)
            assertTrue(reread.tvGuideEnabledFlow.value)
            assertEquals(PlayerBackend.ALL.associateWith { "vlc" }, reread.playerEnginesFlow.value)
            assertEquals(listOf(HiddenCategory("live", "2", "Sports")), reread.hiddenCategoriesFlow.value)

            // Channels in the hidden live category are dropped before sorting, which leaves the
            // two channels checked below.
            val live = AppServices.repository.getLiveStreams()
                .filterNot { ContentFilters.containsCategory("live", it.categoryId, reread.hiddenCategoriesFlow.value) }
            assertEquals(listOf("World News 24", "City Local"), ContentFilters.sortChannels(reread.sortLiveFlow.value, live).map { it.name })
            // The same two channels come out in the other order when sorted as newest.
            assertEquals(listOf("City Local", "World News 24"), ContentFilters.sortChannels("newest", live).map { it.name })
            assertEquals(listOf("Harbour Run", "Night Convoy", "The Wrong Party"),
                ContentFilters.sortByName(reread.sortMoviesFlow.value, AppServices.repository.getVodStreams()).map { it.name })
            assertEquals(listOf("Harbor Lights", "The Verdict"),
                ContentFilters.sortSeriesOrder(reread.sortSeriesFlow.value, AppServices.repository.getSeriesStreams()).map { it.name })
        } finally {
            xtream.stop()
        }
    }

    @Test
    fun theAdultPinGuardsAdultContent() {
        assertTrue(ContentFilters.containsAdultKeyword("XXX Late Night"))
        assertFalse(ContentFilters.containsAdultKeyword("World News"))

        // Only 0000 unlocks here; a wrong PIN leaves the unlocked flag false.
        assertFalse(settings.unlockParental("1234"))
        assertFalse(settings.adultUnlockedFlow.value)
        assertTrue(settings.unlockParental("0000"))
        assertTrue(settings.adultUnlockedFlow.value)
        SettingsActions(settings, 3).invoke()
        assertFalse(settings.adultUnlockedFlow.value)

        // Adult search: turning it on asks for the PIN; a wrong one leaves it off.
        val error = mutableStateOf<Boolean?>(null)
        val message = mutableStateOf<Any?>(null)
        // With index 1, turning the option on only sets the message to true. Index 0 then checks
        // the entered PIN and puts its result in the same message state.
        PinVerifier(settings, error, message, 1).invoke(true)
        assertEquals(true, message.value)
        PinVerifier(settings, error, message, 0).invoke("9999")
        assertEquals("Incorrect password", message.value)
        assertFalse(settings.adultSearchEnabledFlow.value)
        PinVerifier(settings, error, message, 0).invoke("0000")
        assertNull(message.value)
        // This is read through a fresh store, so the switch was persisted and not only held in
        // memory.
        assertTrue(SettingsStore(app).adultSearchEnabledFlow.value)
    }

    /**
     * Waits out any refresh already running before it starts one, then waits for that one, so the
     * value returned comes from this call. Each wait gives up after 20 s.
     */
    private fun detect(): String? {
        waitUntil(20_000) { !TimeZoneManager.refreshing.value }
        TimeZoneManager.refreshDetectedZone()
        waitUntil(20_000) { !TimeZoneManager.refreshing.value }
        return TimeZoneManager.detected.value
    }

    @Test
    fun theZoneIsDetectedFromTheIpThenPickedByTheUser() {
        val primary = GeoStandIn("Asia/Tokyo").start()
        val failing = GeoStandIn("Asia/Tokyo", failing = true).start()
        val fallback = GeoStandIn("America/Chicago").start()
        try {
            endpoint("geo_primary", primary.base)
            endpoint("geo_fallback", fallback.base)
            assertEquals("Asia/Tokyo", detect())
            assertEquals("Asia/Tokyo", TimeZone.getDefault().id)
            assertTrue(fallback.requests.isEmpty())

            endpoint("geo_primary", failing.base)
            // With the primary failing, detection falls back, and the detected zone also becomes
            // the effective zone.
            assertEquals("America/Chicago", detect())
            assertEquals("America/Chicago", TimeZoneManager.zoneId.value)

            TimeZoneManager.setSelection("Europe/Lisbon")
            assertEquals("Europe/Lisbon", TimeZone.getDefault().id)
            TimeZoneManager.setSelection("device")
            assertEquals(TimeZoneManager.deviceZone.id, TimeZone.getDefault().id)
        } finally {
            TimeZoneManager.setSelection("location")
            listOf(primary, failing, fallback).forEach { it.stop() }
        }
    }

    @Test
    fun aCrashIsWrittenAndShownOnTheNextStart() {
        // The exception is thrown on a separate thread, so it goes to the uncaught-exception
        // handler, which writes the report file, and the test thread carries on.
        val crash = Thread { throw IllegalStateException("decoder gave up") }
        crash.start()
        crash.join()
        val file = File(app.filesDir, "crash_report.txt")
        assertTrue(file.readText().startsWith("CRASH "))
        assertTrue("decoder gave up" in file.readText())

        // Installing again reads the file written above and exposes its contents as the report to
        // show.
        CrashReporter.install(app)
        assertTrue("IllegalStateException: decoder gave up" in CrashReporter.report.value!!)
    }

    @Test
    fun theLogKeepsTheLast250Lines() {
        repeat(300) { AppLog.info("Test", "line $it") }
        // The test writes 301 lines in all: 300 numbered ones and then this warning with its
        // exception.
        AppLog.warn("Test", "last", RuntimeException("boom"))
        val entries = AppLog.entries.value
        assertEquals(250, entries.size)
        // Other threads of the started program may log in between: the test's own kept lines must
        // still be the newest ones, in order.
        val own = entries.filter { "[Test]" in it }
        assertTrue(own.size > 200)
        assertTrue(own.last().endsWith("[Test] WARN: last | RuntimeException: boom"))
        own.dropLast(1).forEachIndexed { i, line -> assertTrue(line.endsWith("line ${301 - own.size + i}")) }
    }
}
