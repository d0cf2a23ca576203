/*
 * Tests activation against a portal server started for each test instance, since JUnit builds a
 * new instance per test. The tests drive ActivationViewModel, the session, the activation checker,
 * the maintenance monitor and the offline download store as the app does. Before each test, the
 * activation, status and API endpoints point at that portal, and after each test the portal stops.
 * Each scenario checks what the session keeps, which message appears and whether downloads are
 * locked.
 */
package app.core

import app.viewmodel.ActivationViewModel
import com.priletia.app.data.PinServer
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.PortalStandIn
import storage.MapStore
import testing.AppTest
import java.io.File

/** Activation on the reseller portal (stand-in), through the program's own classes. */
@RunWith(RobolectricTestRunner::class)
class ActivationTest : AppTest() {
    /**
     * The portal hands out this address in its server lists. The tests only compare against it,
     * and the backup server is expected at the same address plus "/backup".
     */
    private val xtream = "http://127.0.0.1:1"
    private val portal = PortalStandIn(xtream).start() as PortalStandIn
    private val session get() = AppServices.session

    @Before
    fun pointAtPortal() {
        endpoint("activation", portal.base + "/activate")
        endpoint("status", portal.base + "/status")
        endpoint("api_host", portal.base)
    }

    @After
    fun stopPortal() = portal.stop()

    /**
     * Sets the code, starts activation with a fixed device id and name, then blocks until loading
     * ends, so callers read the finished state.
     */
    private fun activate(code: String): ActivationViewModel = ActivationViewModel().apply {
        uiState.update { it.copy(code = code) }
        activate("device-1", "Test TV")
        waitUntil { !uiState.value.isLoading }
    }

    @Test
    fun goodCodeStoresTheServersInTheSession() {
        val state = activate("GOOD-2024").uiState.value

        assertTrue(state.isActivated)
        assertNull(state.error)
        assertEquals("GOOD-2024", session.pin)
        assertEquals(listOf("Main" to xtream, "Backup" to "$xtream/backup"), session.pinServers.map { it.name to it.url })
        assertEquals("alice", session.pinServers[0].username)
        assertEquals(portal.base + "/logo.png", session.resellerLogoFlow.value)
    }

    @Test
    fun refusalsGiveThePortalsMessageAndStoreNothing() {
        assertEquals("Invalid activation code.", activate("NOPE-1").uiState.value.error)
        assertEquals("This code is licensed for iOS devices only.", activate("IOSONLY-1").uiState.value.error)
        // Under maintenance even the good code is refused. After all three refusals the session
        // holds no pin and no servers.
        portal.maintenance = true
        assertEquals("The service is down for maintenance until 22:00.", activate("GOOD-2024").uiState.value.error)
        assertEquals("", session.pin)
        assertTrue(session.pinServers.isEmpty())
    }

    @Test
    fun maintenanceReachesTheStatusMonitor() = runBlocking {
        // The first poll, with the portal running normally, must leave the status null. The second
        // poll, after maintenance is switched on, must carry the portal's message.
        session.savePinAndServers("GOOD-2024", emptyList())
        AppServices.maintenance.pollStatus()
        assertNull(AppServices.maintenance.status.value)

        portal.maintenance = true
        AppServices.maintenance.pollStatus()
        assertEquals("The service is down for maintenance until 22:00.", AppServices.maintenance.status.value)
    }

    @Test
    fun revokedActivationSignsOutAndLocksDownloads() = runBlocking {
        // A download kept by an earlier run is in the store's index after the next start.
        val index = File(AppServices.offline.dir, "meta.json")
        // The index is written before the graph is rebuilt and onCreate runs, so the fresh offline
        // store reads item m1 at start.
        index.writeText("""{"items":[{"id":"m1","kind":"movie","refId":"7","ext":"mp4","title":"Harbour Run"}]}""")
        forgetGraph()
        app.onCreate()
        assertEquals(listOf("m1"), AppServices.offline.meta.items.map { it.id })
        activate("GOOD-2024")
        // With a valid code, revalidate keeps the pin and the gate stays open. After the code is
        // revoked, the same call clears pin and servers, sets the sign-out message, locks the
        // gate, removes the dl_gate record and drops m1 from the index file.
        AppServices.activation.revalidate()
        assertEquals("GOOD-2024", session.pin)
        assertFalse(AppServices.offline.gateLocked.value)

        portal.revoke("GOOD-2024")
        AppServices.activation.revalidate()

        assertEquals("", session.pin)
        assertTrue(session.pinServers.isEmpty())
        assertEquals("This activation code has been revoked.", AppServices.activation.signOutMessage.value)
        assertTrue(AppServices.offline.gateLocked.value)
        assertNull(MapStore.read(app, "dl_gate"))
        assertFalse("m1" in index.readText())
    }

    @Test
    fun downloadsStayGatedToTheAccountThatOpenedTheGate() = runBlocking {
        activate("GOOD-2024")
        AppServices.activation.revalidate()
        // Drops the service graph and runs onCreate again, as a fresh start of the app does.
        fun restart() {
            forgetGraph()
            app.onCreate()
        }
        restart()
        assertFalse(AppServices.offline.gateLocked.value)
        awaitActivationCheck()
        assertFalse(AppServices.offline.gateLocked.value)

        // Another account signed in on this device: its start finds the gate locked, and the portal's refusal keeps it so.
        session.savePinAndServers("OTHER-2024", session.pinServers)
        // Only the pin changes here, and the servers stay the same, so the lock follows the
        // activation code rather than the server list.
        restart()
        assertTrue(AppServices.offline.gateLocked.value)
        awaitActivationCheck()
        assertTrue(AppServices.offline.gateLocked.value)
        assertEquals("Invalid activation code.", AppServices.activation.signOutMessage.value)
    }

    @Test
    fun unreachableOrMaintainedPortalKeepsTheActivation() = runBlocking {
        activate("GOOD-2024")
        portal.maintenance = true
        AppServices.activation.revalidate()
        // The second check is sent where nothing answers. Neither maintenance nor a failed
        // connection may sign the user out.
        endpoint("activation", "http://127.0.0.1:1/activate")
        AppServices.activation.revalidate()

        assertEquals("GOOD-2024", session.pin)
        assertNull(AppServices.activation.signOutMessage.value)
    }

    @Test
    fun macRegistrationNeedsAccessFromTheApp() = runBlocking {
        // Three MAC addresses cover three cases: one registered with app access, which returns its
        // server list; one registered but denied; and one unknown.
        val found = AppServices.api.registerDevice("00:11:22:33:44:55")
        assertTrue(found.success)
        assertEquals(listOf(PinServer("Living room", xtream, "bob", "pw2")), found.servers)

        val denied = AppServices.api.registerDevice("66:77:88:99:AA:BB")
        assertFalse(denied.success)
        assertEquals("App Access Denied. Please contact your App Provider.", denied.message)

        assertEquals("Device not registered.", AppServices.api.registerDevice("01:02:03:04:05:06").message)
    }
}
