package com.priletia.app

import android.content.Context
import android.net.ConnectivityManager
import app.core.AppServices
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.UiTest

/** The status shell puts maintenance and a lost connection in place of the content (an expired activation: AppLifecycleTest). */
@RunWith(RobolectricTestRunner::class)
class StatusScreensTest : UiTest() {

    @Test
    fun maintenanceShowsItsScreen() {
        AppServices.session.savePinAndServers("GOOD-2024", emptyList())
        portal.maintenance = true
        runBlocking { AppServices.maintenance.pollStatus() }
        waitForText("We'll be right back")
        waitForText("The service is down for maintenance until 22:00.")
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
