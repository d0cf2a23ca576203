package testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.core.AppLog
import com.priletia.app.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlinx.serialization.json.JsonObject
import standin.PortalStandIn
import standin.StandInServer
import standin.XtreamStandIn

/**
 * Base of the UI job tests: the Xtream panel and the reseller portal stand-ins run and the
 * endpoint settings point at them before the program starts again and [MainActivity] starts, on
 * a TV (landscape, no touch) with a network.
 */
@Config(qualifiers = "w960dp-h540dp-land-television-notouch")
abstract class UiTest : AppTest() {
    protected val xtream = XtreamStandIn(xtreamData()).apply { start() }
    protected val portal = PortalStandIn(xtream.base).start() as PortalStandIn

    /** The panel's data: the stand-in's own unless a test hands in its own. */
    protected open fun xtreamData(): JsonObject = StandInServer.readData("xtream.json")

    /** Runs before the activity starts; the disclaimer counts as accepted unless it says otherwise. */
    protected open fun beforeStart() {
        app.getSharedPreferences("supa_flix_settings", android.content.Context.MODE_PRIVATE).edit().putBoolean("disclaimer_accepted", true).commit()
    }

    @get:Rule(order = 0)
    val standIns = object : ExternalResource() {
        override fun before() {
            endpoint("activation", portal.base + "/activate")
            endpoint("status", portal.base + "/status")
            endpoint("api_host", portal.base)
            endpoint("kill_switch", portal.base + "/kill-switch")
            // The services a test does not serve answer 404 on this machine, never at their hidden addresses.
            for (name in listOf("ads", "update_manifest", "tmdb", "geo_primary", "geo_fallback", "profiles", "sports_db")) {
                endpoint(name, "${portal.base}/off/$name/")
            }
            beforeStart()
            // The device is online, and the program starts again with the settings above in place.
            val manager = app.getSystemService(ConnectivityManager::class.java)!!
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
            forgetGraph()
            logStart = "start ${System.nanoTime()}".also { AppLog.log("UiTest", it) }
            app.onCreate()
        }

        override fun after() {
            portal.stop()
            xtream.stop()
        }
    }

    /** The line this test logged before its start: the in-app log is the process's, shared by the tests. */
    private var logStart = ""

    /** The log lines written since this test's start. */
    protected fun newLog(): List<String> = AppLog.entries.value.let { all -> all.drop(all.indexOfLast { it.endsWith(logStart) } + 1) }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Waits until [done] holds, letting the UI recompose meanwhile. */
    protected fun waitFor(done: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); done() }

    /** Waits until [text] is on screen. */
    protected fun waitForText(text: String, timeoutMs: Long = 10_000) = try {
        compose.waitUntil(timeoutMs) { compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" is not on screen: ${screenTexts()} log: ${newLog().takeLast(20)}", e)
    }

    /** Presses the remote's key [code] (down, then up) on the screen. */
    protected fun press(code: Int) = compose.runOnUiThread {
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    /** The clickable node that shows [text]. */
    protected fun button(text: String): SemanticsNodeInteraction = compose.onNode(hasText(text) and hasClickAction())

    /**
     * Presses the button that shows [text] once it is there, as OK on the remote does on a focused
     * button (also off screen). A button that goes as the screen settles before the press (the
     * start's profile answer rebuilds the tab shell) is looked for again.
     */
    protected fun click(text: String) {
        var failure: Throwable? = null
        try {
            waitFor { runCatching { button(text).performSemanticsAction(SemanticsActions.OnClick) }.onFailure { failure = it }.isSuccess }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError(failure?.message, e)
        }
    }

    /**
     * Opens the main screen's tab [label] (the tab row comes first on screen). The start's profile
     * check can rebuild the tab shell on Home when it answers: the tab is picked again until it has
     * stayed picked for a second.
     */
    protected fun tab(label: String) {
        var pickedSince = 0L
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            val tabs = compose.onAllNodes(hasText(label) and hasClickAction())
            val nodes = tabs.fetchSemanticsNodes()
            when {
                nodes.isEmpty() -> false
                nodes[0].config.getOrElseNullable(SemanticsProperties.Selected) { null } == true -> {
                    if (pickedSince == 0L) pickedSince = System.currentTimeMillis()
                    System.currentTimeMillis() - pickedSince > 1_000
                }
                else -> {
                    pickedSince = 0L
                    runCatching { tabs[0].performSemanticsAction(SemanticsActions.OnClick) }
                    false
                }
            }
        }
    }

    /**
     * Scrolls the lazy list holding the item [key] to it, once the item is there and the start's
     * activation check has ended (its profile session answer rebuilds the tab shell, which would lose
     * the scroll).
     */
    protected fun scrollToKey(key: Any) = waitFor {
        if (!activationCheckEnded) return@waitFor false
        val lists = compose.onAllNodes(hasScrollToKeyAction())
        (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToKey(key) }.isSuccess }
    }

    /** Types [text] into the [index]th text field on screen. */
    protected fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)

    /** Every text on screen, in layout order. */
    protected fun screenTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** Draws the activity's window into target/[name]. */
    protected fun screenshot(name: String) {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target", name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
