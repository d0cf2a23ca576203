/*
 * Holds the settings screen's state, loading by default; switchServer and categoryManager are
 * nullable sections that RefreshCoroutine fills or updates.
 */
package app.viewmodel

import com.priletia.app.data.AuthResponse

data class SettingsUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val auth: AuthResponse? = null,
    val serverUrl: String = "",
    val username: String = "",
    val switchServer: SwitchServerUiState? = null,
    val serverSwitched: Boolean = false,
    val categoryManager: CategoryManagerUiState? = null
)
