package com.priletia.app

import androidx.compose.ui.test.hasText
import app.core.AppServices
import org.junit.Assert.assertEquals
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
    }

    @Test
    fun catchupListsArchivedChannelsAndTheirPastProgrammes() {
        click("Catchup")
        waitForText("Select a channel to browse its replay guide")
        assertEquals(listOf("World News 24", "Sports One HD"), screenTexts().filter { it in setOf("World News 24", "City Local", "Sports One HD") })
        click("World News 24")
        waitForText("Today")
        // Just after midnight nothing of today has ended yet: yesterday's programmes are there.
        if (screenTexts().any { it.startsWith("No replays available") }) click("Yesterday")
        waitFor { screenTexts().any { it in setOf("Morning Briefing", "World Report", "Business Now", "The Debate") } }
    }
}
