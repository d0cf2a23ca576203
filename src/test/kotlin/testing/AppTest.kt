package testing

import android.content.Context
import android.os.Looper
import java.util.concurrent.TimeUnit
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.connectivity.ConnectivityStore
import app.connectivity.ServerStatus
import app.core.ActivationWatchdog
import app.core.AppServices
import app.core.EndpointSettings
import app.viewmodel.ServerLoginViewModel
import com.priletia.app.data.PinServer
import com.priletia.app.SupaFlixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Base of the job tests: Robolectric has started the program (SupaFlixApp.onCreate) before each
 * test; afterwards the registry and the network watch are dropped so the next test's start builds
 * them again.
 */
abstract class AppTest {
    protected val app: SupaFlixApp = ApplicationProvider.getApplicationContext()

    /** Points the setting [name] of [EndpointSettings] at [url]. */
    protected fun endpoint(name: String, url: String) {
        app.getSharedPreferences(EndpointSettings.FILE, Context.MODE_PRIVATE).edit().putString(name, url).commit()
    }

    /**
     * Signs in as the login screen does when the portal handed out one server with pinned
     * credentials: the screen's view model signs in by itself.
     */
    protected fun signIn(server: String, username: String, password: String): ServerLoginViewModel {
        AppServices.session.savePinAndServers("GOOD-2024", listOf(PinServer("Main", server, username, password)))
        return ServerLoginViewModel().also { vm -> waitUntil { vm.uiStateFlow.value.run { !isLoading && (isSignedIn || error != null) } } }
    }

    /**
     * Runs the main looper, its clock moving with real time, until [done] holds: for work that hops
     * between threads or waits on the main thread.
     */
    protected fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        fail("condition not reached in $timeoutMs ms")
    }

    /** Whether the start's own activation check (asked for by the profile manager) has run and ended. */
    protected val activationCheckEnded get() = AppServices.activation.run { lastCheckMs != 0L && !lock.isLocked }

    /** Waits until [activationCheckEnded]. */
    protected fun awaitActivationCheck() = waitUntil { activationCheckEnded }

    @After
    fun forgetGraph() {
        AppServices.profiles.scope.cancel()
        // A start's activation checks run in the watchdog's own scope; in the program a new start is a new
        // process, which ends them. Here they end before the next start, whose services they would answer into.
        val watchdog = AppServices.activation
        val checks = (ActivationWatchdog::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(watchdog) as CoroutineScope).coroutineContext.job
        checks.cancel()
        waitUntil { checks.isCompleted && !watchdog.lock.isLocked }
        AppServices.settings = null
        // The screen to return focus to is the process's too: a new start has none.
        AppServices.pendingFocusKey = null
        // The network watch is process state too: the next start sets it up again.
        ConnectivityStore.checkJob?.cancel()
        ConnectivityStore.stateFlow.value = ServerStatus(false, false, false, 30, null)
        ConnectivityStore.appContext = null
        ConnectivityStore.started = false
        // FileProvider keeps the paths of the first app it served; each test's app has folders of its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
}
