package com.priletia.app

import android.view.KeyEvent
import androidx.compose.ui.test.hasContentDescription
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.UiTest

/** The built-in demo, opened on the welcome screen by the remote: its titles play the bundled clips. */
@RunWith(RobolectricTestRunner::class)
class DemoModeTest : UiTest() {
    @Test
    fun aDemoTitleShowsItsPosterAndPlays() {
        waitForText("Activate Your Device")
        // Left three times, then Right three times, shows the demo's button: Down, then OK.
        repeat(3) { press(KeyEvent.KEYCODE_DPAD_LEFT) }
        repeat(3) { press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        compose.waitForIdle()
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        tab("Movies")
        click("Midnight Circuit")
        // The poster shows once the bundled image has loaded.
        waitFor { compose.onAllNodes(hasContentDescription("Midnight Circuit"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        click("Play")
        waitFor { newLog().any { it.contains("Player opened live=false url=asset:///") } }
        waitFor { newLog().any { it.endsWith("state=ready") } }
    }
}
