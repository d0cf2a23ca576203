package app.core

import android.content.Context
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.PortalStandIn
import standin.Request
import standin.Response
import standin.StandInServer
import storage.MapStore
import testing.AppTest

/** Complete Unlock status, rewarded setting unlocks and the ad gate: nothing opens without a payment or a reward. */
@RunWith(RobolectricTestRunner::class)
class UnlockTest : AppTest() {
    private val portal = PortalStandIn().start()

    @After
    fun stopPortal() = portal.stop()

    private fun paymentsAt(base: String) =
        app.getSharedPreferences("supa_flix_settings", Context.MODE_PRIVATE).edit().putString("payments_base_url", base).commit()

    @Test
    fun completeUnlockStaysLockedWhileUnpaid() {
        paymentsAt(portal.base)
        AppServices.launchSportsSync()
        waitUntil { AppServices.completeUnlock.state.value == AuthState.LOCKED }
        val device = AppServices.completeUnlock.getDeviceId()
        assertTrue(portal.requests.any { it == "GET /complete/status?deviceId=$device" })
        assertNull(MapStore.read(app, "complete_unlock"))
    }

    /** A payments server that has this device paid until [paid] is withdrawn (test-only). */
    private class PaidServer : StandInServer() {
        @Volatile var paid = true
        override fun handle(request: Request) =
            Response(200, buildJsonObject { put("ok", true); put("unlocked", paid) })
    }

    @Test
    fun aPaidUnlockIsKeptAndRevertedWhenWithdrawn() = runBlocking {
        val payments = PaidServer().start() as PaidServer
        try {
            paymentsAt(payments.base)
            assertEquals(true, AppServices.completeUnlock.syncForVersion(2).getOrNull())
            assertEquals(AuthState.UNLOCKED, AppServices.completeUnlock.state.value)
            assertEquals(mapOf("u" to "1"), MapStore.read(app, "complete_unlock"))
            // Complete Unlock switches every rewarded setting on.
            val settings = AppServices.settings!!
            fun rewardedSettings() = listOf(settings.tvGuideEnabledFlow.value, settings.recentLiveTvEnabledFlow.value, settings.sliderModeFlow.value)
            waitUntil { rewardedSettings() == listOf(true, true, true) }

            payments.paid = false
            assertEquals(false, AppServices.completeUnlock.syncForVersion(2).getOrNull())
            assertEquals(AuthState.LOCKED, AppServices.completeUnlock.state.value)
            assertNull(MapStore.read(app, "complete_unlock"))
            // Without a reward grant of their own they are switched off again.
            waitUntil { rewardedSettings() == listOf(false, false, false) }
        } finally {
            payments.stop()
        }
    }

    @Test
    fun noAdMeansNoRewardAndNoUnlockedSetting() {
        // Without Play Services no ad is offered, so Complete Unlock can't be earned by a reward,
        // and the sports trial and unlock gate stands before Sports instead.
        assertFalse(AppServices.rewardAds.isSupported)
        assertFalse(AppServices.tryCompleteUnlock())
        assertTrue(AppServices.trySportsUnlock())
        // Until consent allows ad requests, asking for a reward ends at once in the no-ad state.
        AppServices.rewardAds.requestReward()
        assertTrue(AppServices.rewardAds.uiState.value is Unavailable)

        // A setting switched on without a grant for this device is switched off again.
        AppServices.unlocks.setUnlocked(GuideMode.TV_GUIDE, true)
        assertTrue(AppServices.settings!!.tvGuideEnabledFlow.value)
        AppServices.refreshSettingUnlocks()
        assertEquals(emptySet<GuideMode>(), AppServices.unlocks.unlockedState.value)
        assertFalse(AppServices.settings!!.tvGuideEnabledFlow.value)
        assertFalse(app.getSharedPreferences("supa_flix_settings", Context.MODE_PRIVATE).getBoolean("tv_guide_enabled", true))
    }

    @Test
    fun aDeliveredSportsOrderIsNotSentAgain() = runBlocking {
        val payments = object : StandInServer() {
            override fun handle(request: Request) =
                Response(200, buildJsonObject { put("ok", true); put("unlocked", true); put("orderId", "A9") })
        }.start()
        try {
            paymentsAt(payments.base)
            AppServices.session.savePinAndServers("GOOD-2024", emptyList())
            MapStore.save(app, "sports_db_delivered_v1", mapOf("A9|GOOD-2024" to "1"))
            AppServices.sportsUnlock.sync().getOrThrow()
            assertNull(MapStore.read(app, "sports_db_pending_v1"))

            // The same order under another code was not delivered: it is recorded and sent.
            AppServices.session.savePinAndServers("OTHER-1", emptyList())
            AppServices.sportsUnlock.sync().getOrThrow()
            assertEquals(mapOf("code" to "OTHER-1", "ref" to "A9"), MapStore.read(app, "sports_db_pending_v1"))
        } finally {
            payments.stop()
        }
    }
}
