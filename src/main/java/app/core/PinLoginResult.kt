/*
 * Holds an activation attempt's outcome as immutable values, without behaviour.
 */
package app.core

import com.priletia.app.data.PinServer

/**
 * Only success, message and servers are required; the rest default to no error or maintenance,
 * credentials and server details allowed, and null.
 */
data class ActivationResult(
    val success: Boolean,
    val message: String,
    val servers: List<PinServer>,
    val maintenance: Boolean = false,
    val networkError: Boolean = false,
    val logoUrl: String? = null,
    val allowCredentials: Boolean = true,
    val showServerDetails: Boolean = true,
    val userProvidedLogin: Boolean = false,
    val premiumSettings: Boolean? = null,
    val sportsDb: Boolean? = null,
    val sessionToken: String? = null,
    val sessionExpiresAt: String? = null,
    val accountId: String? = null,
    val serverBaseUrl: String? = null,
)
