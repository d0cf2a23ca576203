package com.priletia.app

import app.core.AppServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.UiTest

/** A new user on a TV: welcome, activation with a code from the portal, sign-in to its server. */
@RunWith(RobolectricTestRunner::class)
class ActivationFlowTest : UiTest() {

    @Test
    fun aCodeFromThePortalLeadsToSignInAndOnToMain() {
        waitForText("Activate Your Device")
        click("Activate")
        waitForText("Enter the activation code you received after payment.")
        type(0, "NOPE-1")
        click("Activate")
        waitForText("Invalid activation code.")

        type(0, "GOOD-2024")
        click("Activate")
        // The portal lists two servers; the first comes with the credentials it pinned.
        waitForText("SELECT SERVER")
        type(1, "wrong")
        click("Sign In")
        waitForText("Sign-in failed. Please contact your provider.")

        type(1, "secret")
        click("Sign In")
        waitFor { newLog().any { it.endsWith("destination=main") } }
        assertEquals(xtream.base, AppServices.session.baseUrl)
    }
}
