package com.priletia.app

import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.core.AppServices
import app.core.Available
import app.core.Checking
import app.core.ReadyToInstall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.UpdateStandIn
import testing.UiTest

/** The app-wide lifecycle observer of the status shell: what a resume and a stop of the app do. */
@RunWith(RobolectricTestRunner::class)
class AppLifecycleTest : UiTest() {
    @get:Rule(order = -1)
    val test = TestName()

    /** A signed-in user of an activated device; the portal has revoked the code in the revocation test. */
    override fun beforeStart() {
        super.beforeStart()
        endpoint("ads", portal.base + "/ads")
        AppServices.session.savePinAndServers(if (test.methodName.startsWith("aRevoked")) "REVOKED-7" else "GOOD-2024", emptyList())
        AppServices.session.saveLogin(xtream.base, "alice", "secret")
    }

    private fun restart(state: Lifecycle.State) = compose.activityRule.scenario.moveToState(state)

    @Test
    fun aResumeShowsTheAdAndRevalidatesAndAStopPausesTheFeedAndTheRefresh() {
        // The ads feed is asked on resume and its ad shows over the content.
        waitForText("Welcome offer")
        // The valid code reopens the downloads gate that the start locked.
        waitFor { !AppServices.offline.gateLocked.value }
        waitFor { AppServices.profiles.refreshJob != null }

        restart(Lifecycle.State.CREATED)
        assertFalse(AppServices.ads.enabled)
        assertNull(AppServices.profiles.refreshJob)
    }

    @Test
    fun aRevokedCodeSignsOutOnResume() {
        waitForText("Activation Expired")
        waitForText("This activation code has been revoked.")
        assertFalse(AppServices.session.isLoggedIn)
    }

    @Test
    fun aReadyUpdateInstallsOnceThePermissionIsGrantedAndTheAppResumes() {
        val server = UpdateStandIn(58, "6.7").start()
        try {
            endpoint("update_manifest", server.base + "/manifest.json")
            val updates = AppServices.updates
            // The start settles first: the profile server's answer (none here) rebuilds the tab shell,
            // and the shell's own background check ends (a check asked for during it is dropped, and
            // one after the offer would replace it).
            waitFor {
                activationCheckEnded && newLog().any { "[UpdateManager] Manifest:" in it } &&
                    updates.state.value !is Checking
            }
            updates.checkForUpdates(true)
            waitFor { updates.state.value is Available }
            // Download is pressed on the offer, and again if the rebuilt shell's check offers it anew.
            waitFor { updates.state.value.let { if (it is Available) updates.startDownload(); it is ReadyToInstall } }
            // The user is sent to the install-permission setting and grants it there.
            updates.openInstallSettings()
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            restart(Lifecycle.State.CREATED)
            restart(Lifecycle.State.RESUMED)
            // The installer opens after the settings screen.
            val installer = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, installer.action)
            assertEquals("application/vnd.android.package-archive", installer.type)
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).nextStartedActivity.action)
        } finally {
            server.stop()
        }
    }
}
