/*
 * Snapshot of the server switch screen: servers, current and ready URLs, pending switch,
 * credential form, error and refresh flag.
 */
package app.viewmodel

import com.priletia.app.data.PinServer

data class SwitchServerUiState(
    val servers: List<PinServer>,
    val currentUrl: String,
    val readyUrls: Set<String>,
    val switchingUrl: String?,
    val credentialServer: PinServer?,
    val username: String,
    val password: String,
    val error: String?,
    val isRefreshing: Boolean
)
