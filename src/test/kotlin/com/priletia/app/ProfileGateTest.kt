package com.priletia.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import app.core.AppServices
import app.viewmodel.ActivationViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ProfileStandIn
import testing.UiTest

/** An activated device with a profile account: "Who's watching?" stands before the tabs. */
@RunWith(RobolectricTestRunner::class)
class ProfileGateTest : UiTest() {
    private val server = ProfileStandIn().start() as ProfileStandIn

    /** Activated with the portal's code, which opens the profile session; Ben is the account's one profile. */
    override fun beforeStart() {
        super.beforeStart()
        endpoint("profiles", server.base)
        ActivationViewModel().apply {
            uiState.update { it.copy(code = "GOOD-2024") }
            activate("device-1", "Test TV")
            // Waits for both the activation and the first profile load, because the profile
            // created next needs the session that activation opens.
            waitUntil { uiState.value.isActivated && AppServices.profiles.profilesState.value.hasLoaded }
        }
        // The profile is created and awaited here, so Ben already exists on the server when the
        // gate first loads.
        runBlocking {
            AppServices.profiles.createProfile("Ben", "avatar_green")
            AppServices.session.saveLogin(xtream.base, "alice", "secret")
        }
    }

    /** Presses the tile above the name [label]: the name stands outside the tile. */
    private fun tile(label: String) {
        // Takes the horizontal centre of the name's text node as the column to search.
        val x = compose.onNode(hasText(label)).fetchSemanticsNode().boundsInRoot.center.x
        // Matches the clickable node whose horizontal span contains that centre: with a name
        // centred at x = 300, a tile spanning 240..360 matches. onNode fails if no node or more
        // than one node matches.
        compose.onNode(hasClickAction() and SemanticsMatcher("above $label") { x in it.boundsInRoot.left..it.boundsInRoot.right })
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun pickingAProfileOpensTheTabs() {
        waitForText("Who's watching?")
        tile("Ben")
        waitForText("Live TV")
        assertEquals("Ben", AppServices.profiles.activeProfile?.name)
    }

    @Test
    fun aNewProfileIsSavedOnTheServerAndWatchesAtOnce() {
        waitForText("Who's watching?")
        tile("Add profile")
        type(0, "Anna")
        click("Save")
        waitForText("Live TV")
        assertEquals(listOf("Ben", "Anna"), server.profileNames("GOOD-2024"))
        assertEquals("Anna", AppServices.profiles.activeProfile?.name)
    }
}
