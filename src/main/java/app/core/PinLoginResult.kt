package app.core

/**
 * Only success, message and servers are required; every other field has a default, and the
 * nullable flags stay null unless set.
 */
data class PinLoginResult(
    val success: Boolean,
    val message: String,
    val servers: List<SavedServer?>,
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
    val apiBase: String? = null,
)
