/*
 * Decodes sample account-check bodies into AuthResponse and checks hasPremiumAccess: auth given as
 * 1, true or "1" grants access, while 0, "yes" and a missing user_info deny it.
 */
package com.priletia.app.data

import kotlinx.serialization.json.Json
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthResponseTest {
    /**
     * Keys that AuthResponse does not declare are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private fun access(body: String) = json.decodeFromString<AuthResponse>(body).hasPremiumAccess()

    @Test
    fun accountCheckReadsAuthAsBooleanOrOne() {
        assertTrue(access("""{"user_info":{"username":"u","auth":1,"status":"Active"},"server_info":{"url":"h"}}"""))
        assertTrue(access("""{"user_info":{"auth":true}}"""))
        assertTrue(access("""{"user_info":{"auth":"1"}}"""))
        assertFalse(access("""{"user_info":{"auth":0,"status":"Expired"}}"""))
        assertFalse(access("""{"user_info":{"auth":"yes"}}"""))
        assertFalse(access("""{"server_info":{"url":"h"}}"""))
    }
}
