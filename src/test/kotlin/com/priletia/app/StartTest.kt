package com.priletia.app

import app.connectivity.PortalHostRepository
import app.core.AppServices
import app.core.TimeshiftManager
import app.profiles.ActiveProfile
import app.profiles.UnavailableState
import app.profiles.Session
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import storage.MapStore
import testing.UiTest

/**
 * The program's start as a user starts it: Robolectric creates [SupaFlixApp] from the manifest and
 * launches [MainActivity] on a TV, against the stand-ins. `start` accepts the disclaimer, prints
 * the texts on screen and writes target/start.png (README: the start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : UiTest() {
    /** A new user: the disclaimer has not been accepted. */
    override fun beforeStart() {}

    private val graph: Map<String, Any?>
        get() = with(AppServices) {
            mapOf(
                "settings" to settings, "api" to api, "repository" to repository, "library" to library,
                "offline" to offline, "session" to session, "ads" to ads, "killSwitch" to killSwitch,
                "updates" to updates, "history" to history, "sportsDb" to sportsDb, "maintenance" to maintenance,
                "sportsTrial" to sportsTrial, "rewardAds" to rewardAds, "sportsUnlock" to sportsUnlock,
                "unlocks" to unlocks, "unlockChecker" to unlockChecker, "rewardPass" to rewardPass,
                "liveFeed" to liveFeed, "catalog" to catalog, "activation" to activation, "profiles" to profiles,
            )
        }

    @Test
    fun start() {
        graph.forEach { (name, service) -> assertNotNull(name, service) }
        waitForText("Disclaimer")
        click("Accept")
        waitForText("Activate Your Device")
        // The portal's kill-switch status is not signed with the publisher's key: it is ignored.
        waitFor { newLog().any { "status signature not valid" in it } }
        compose.waitForIdle()
        println("Screen texts:")
        screenTexts().forEach { println("  $it") }
        screenshot("start.png")
        assertFalse(screenTexts().any { "disabled" in it })
        assertEquals(app.applicationContext, AppServices.context)
        assertEquals(UnavailableState, AppServices.profiles.state.value)
        val timeshift = File(app.cacheDir, "timeshift")
        assertEquals(timeshift, TimeshiftManager.storageDir)
        assertTrue(timeshift.isDirectory)
    }

    @Test
    fun startRestoresTheActiveHostAndTheChosenProfile() {
        val host = "https://localhost:1"
        MapStore.save(app, "RemoteHostConfigActiveHostV2", mapOf("url" to host, "name" to "Portal", "id" to "P1"))
        MapStore.save(app, "ProfileSessionV1", mapOf("base" to host, "token" to "t0"))
        val key = Session(host, "t0", null, null).cacheKey()
        MapStore.save(app, "ProfileActiveV1", mapOf("session" to key, "id" to "kid", "name" to "Kid"))

        // A second start of the same process builds the graph again and restores what was stored.
        forgetGraph()
        app.onCreate()

        assertEquals("Portal", PortalHostRepository.cachedHost?.name)
        val state = AppServices.profiles.state.value
        assertTrue(state.toString(), state is ActiveProfile)
        assertEquals("kid", (state as ActiveProfile).profile.id)
    }
}
