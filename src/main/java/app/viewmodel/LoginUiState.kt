/*
 * Holds the login form's state: servers, chosen URL, credentials, progress, error, failed URLs and
 * server-provided display flags.
 */
package app.viewmodel

import com.priletia.app.data.PinServer

data class LoginUiState(
    val servers: List<PinServer> = emptyList(),
    val selectedServerUrl: String = "",
    val username: String = "",
    val password: String = "",
    val rememberMe: Boolean = true,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isSignedIn: Boolean = false,
    val failedServerUrls: Set<String> = emptySet(),
    val showServerDetails: Boolean = false,
    val userProvidedLogin: Boolean = false
) {
    /**
     * False for an empty list; true only when every server carries its own credentials.
     */
    val allServersPinned: Boolean
        get() = servers.isNotEmpty() && servers.all { it.hasCredentials() }
}
