/*
 * Resets parts of the view model's UI state and can launch a coroutine on the view model scope to
 * reload them. refreshCategories always clears the category manager state before it launches its
 * refresh. refreshSwitchServer rebuilds the switch-server state from the session's pinned servers,
 * the normalized base URL and the filtered server IDs. It launches a refresh only in demo mode.
 */
package app.ui2

import app.viewmodel.MainViewModel
import app.viewmodel.SwitchServerUiState
import app.viewmodel.CategoryManagerUiState
import app.core.AppServices
import app.profiles.normalizeUrl
import app.viewmodel.RefreshCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class StateRefresher(
    private val viewModel: MainViewModel
) {

    fun refreshCategories() {
        viewModel._uiState.update { it.copy(categoryManager = CategoryManagerUiState()) }
        viewModel.viewModelScope.launch { RefreshCoroutine(viewModel, 4)(this) }
    }

    fun refreshSwitchServer() {
        val settings = AppServices.session
        val pins = settings.pinServers
        viewModel._uiState.update { it.copy(switchServer = SwitchServerUiState(
            pins,
            normalizeUrl(settings.baseUrl),
            viewModel.filterServerIds(pins),
            null,
            null,
            "",
            "",
            null,
            settings.isDemoMode,
        )) }
        if (settings.isDemoMode) {
            viewModel.viewModelScope.launch { RefreshCoroutine(viewModel, 5)(this) }
        }
    }
}
