package com.priletia.app

import androidx.compose.ui.test.hasText
import app.core.AppServices
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.UiTest

/** The route "main" of a signed-in user: the tab shell and each tab with the panel's data. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest : UiTest() {
    override fun beforeStart() {
        super.beforeStart()
        AppServices.session.savePinAndServers("GOOD-2024", emptyList())
        AppServices.session.saveLogin(xtream.base, "alice", "secret")
    }

    @Test
    fun liveTvShowsTheCategorysChannelsWithNowAndNext() {
        click("Live TV")
        waitForText("World News 24")
        waitFor { compose.onAllNodes(hasText("Next: ", substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        println(screenTexts())
    }
}
