package app.core

import app.actions.ReadyPoller
import app.connectivity.ConnectivityStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.PortalStandIn
import testing.AppTest

/** The portal's status, reachability, ads feed and kill switch (stand-in), as the app follows them. */
@RunWith(RobolectricTestRunner::class)
class PortalStatusTest : AppTest() {
    private val portal = PortalStandIn().start() as PortalStandIn

    @Before
    fun pointAtPortal() {
        endpoint("status", portal.base + "/status")
        endpoint("api_host", portal.base)
        endpoint("ads", portal.base + "/ads")
        endpoint("kill_switch", portal.base + "/kill-switch")
    }

    @After
    fun stopPortal() = portal.stop()

    @Test
    fun unlicensedPlatformIsRefused() = runBlocking {
        AppServices.session.savePinAndServers("IOSONLY-1", emptyList())
        // Polling status with this saved PIN has to yield the refusal message below.
        AppServices.maintenance.pollStatus()
        assertEquals(
            "This app is not licensed for Android by your provider. Please contact your provider.",
            AppServices.maintenance.status.value,
        )
    }

    @Test
    fun portalGoingDownAndComingBackFlipsTheConnectivityState() {
        // Nothing listens on port 1 of loopback here, so the reachability check fails.
        endpoint("api_host", "http://127.0.0.1:1")
        ConnectivityStore.startCheck()
        // Waits for a finished check that has marked the server down and stamped its time, not
        // only for the flag to flip in the middle of a check.
        waitUntil { ConnectivityStore.stateFlow.value.run { isServerDown && !isChecking && lastCheckedAt != null } }

        endpoint("api_host", portal.base)
        runBlocking { ConnectivityStore.refreshPinStatus() }
        assertFalse(ConnectivityStore.stateFlow.value.isServerDown)
    }

    @Test
    fun adsFeedRulesAndRevalidation() = runBlocking {
        refreshAdsOnce(AppServices.ads)
        // The withdrawn and the not-yet-started ads are left out; the highest priority shows.
        assertEquals("welcome", AppServices.ads.currentAd.value?.id)

        AppServices.ads.markDismissed(AppServices.ads.currentAd.value!!)
        refreshAdsOnce(AppServices.ads)
        assertEquals(1, portal.notModified)
        assertEquals("tonight", AppServices.ads.currentAd.value?.id)

        // A "once" ad that was seen stays away after a new start; an "always" one comes back.
        AppServices.ads.markDismissed(AppServices.ads.currentAd.value!!)
        forgetGraph()
        app.onCreate()
        refreshAdsOnce(AppServices.ads)
        assertEquals("tonight", AppServices.ads.currentAd.value?.id)
    }

    @Test
    fun killSwitchStatusThatDoesNotVerifyIsIgnored() = runBlocking {
        // The check still allows use and nothing is triggered, yet the last assert shows that the
        // endpoint was really asked.
        assertTrue(AppServices.killSwitch.check().allowed)
        ReadyPoller.checkKillSwitch()
        assertFalse(AppServices.killSwitchTriggered.get())
        assertTrue(portal.requests.any { it.startsWith("GET /kill-switch") })
    }
}
