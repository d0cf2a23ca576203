package app.ui2

import app.viewmodel.MainViewModel
import app.viewmodel.SwitchServerUiState
import app.viewmodel.CategoryManagerUiState
import app.util.StringUtil
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class StateRefresher(
    private val viewModel: MainViewModel
) {

    /**
     * Resets the category manager to defaults first, so old data is not shown while the refresh
     * runs.
     */
    fun refreshCategories() {
        viewModel.uiStateFlow.update { it.copy(categoryManager = CategoryManagerUiState()) }
        viewModel.viewModelScope.launch { viewModel.refreshCoroutine() }
    }

    fun refreshSwitchServer() {
        val settings = viewModel.settings
        val pins = settings.getPinServers()
        viewModel.uiStateFlow.update { it.copy(switchServer = SwitchServerUiState(
            pins,
            StringUtil.normalize(settings.getBaseUrl()),
            viewModel.filterServerIds(pins),
            null,
            null,
            "",
            "",
            null,
            settings.isDemoMode(),
        )) }
        // Servers are fetched again only in demo mode; otherwise only the state set above changes.
        if (settings.isDemoMode()) {
            viewModel.viewModelScope.launch { viewModel.refreshServersCoroutine() }
        }
    }
}
