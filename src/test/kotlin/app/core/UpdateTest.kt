/*
 * Drives the update manager against a local UpdateStandIn whose manifest offers version code 58. A
 * forced check moves the shared state to Available, startDownload moves it to ReadyToInstall or
 * ErrorState, and installUpdate starts a view intent for the saved package. Check and download run
 * in the background, so each step waits on the state flow before the next call. Fields of the
 * server are changed before the check to choose the outcome.
 */
package app.core

import android.content.Intent
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.UpdateStandIn
import testing.AppTest

/** The in-app update: manifest check, download with SHA-256 verification, install (stand-in server). */
@RunWith(RobolectricTestRunner::class)
class UpdateTest : AppTest() {
    /**
     * The test with no newer version lowers versionCode to 57, so that test needs 57 to count as
     * not newer than the running build.
     */
    private val server = UpdateStandIn(58, "6.7").start() as UpdateStandIn
    private val updates get() = AppServices.updates

    @Before
    fun pointAtServer() = endpoint("update_manifest", server.base + "/manifest.json")

    @After
    fun stopServer() = server.stop()

    @Test
    fun newerVersionDownloadsVerifiesAndInstalls() {
        updates.checkForUpdates(true)
        waitUntil { updates.state.value is Available }
        assertEquals(58, (updates.state.value as Available).info.versionCode)

        updates.startDownload()
        waitUntil { updates.state.value is ReadyToInstall }
        val file = (updates.state.value as ReadyToInstall).file
        // The file handed over as ready must equal the server's update.apk byte for byte.
        assertArrayEquals(File(StandInServer.dataDir, "update.apk").readBytes(), file.readBytes())

        updates.installUpdate()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content://com.priletia.app.fileprovider/updates/update.apk", intent.data.toString())
        // Without the read grant the installer could not open the content URI that points into the
        // app's cache.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun wrongChecksumIsRefused() {
        server.wrongChecksum = true
        updates.checkForUpdates(true)
        waitUntil { updates.state.value is Available }
        updates.startDownload()
        waitUntil { updates.state.value is ErrorState }
        assertEquals("Update verification failed. Please try again.", (updates.state.value as ErrorState).message)
        // After a failed verification the downloaded file is gone, so no unverified package is
        // left under the cache's updates folder.
        assertFalse(File(app.cacheDir, "updates/update.apk").exists())
    }

    @Test
    fun sameVersionIsNoUpdate() {
        server.versionCode = 57
        updates.checkForUpdates(true)
        // A check asked for by the user (true) ends in NoUpdate, a state the screen can report.
        waitUntil { updates.state.value == NoUpdate }
        // A background check falls back to Idle instead.
        updates.checkForUpdates(false)
        waitUntil { updates.state.value == Idle }
    }
}
