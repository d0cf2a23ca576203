package com.priletia.app

import android.content.Context
import android.net.ConnectivityManager
import app.core.AppServices
import androidx.compose.ui.test.hasText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.UiTest

/** The status shell puts maintenance and a lost connection in place of the content (an expired activation: AppLifecycleTest). */
@RunWith(RobolectricTestRunner::class)
class StatusScreensTest : UiTest() {

    @get:Rule(order = -1)
    val test = TestName()

    override fun beforeStart() {
        super.beforeStart()
        if (test.methodName.startsWith("maintenance")) {
            AppServices.session.savePinAndServers("GOOD-2024", emptyList())
            portal.maintenance = true
        }
    }

    @Test
    fun maintenanceShowsItsScreenUntilThePortalEndsIt() {
        // The start's status check finds the portal in maintenance.
        waitForText("We'll be right back")
        waitForText("The service is down for maintenance until 22:00.")
        // It checks again each minute while the screen shows, so the screen goes by itself.
        portal.maintenance = false
        compose.waitUntil(75_000) { compose.onAllNodes(hasText("We'll be right back")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aLostConnectionShowsTheConnectionError() {
        waitForText("Activate Your Device")
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork!!
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        waitForText("No internet connection")
    }
}
