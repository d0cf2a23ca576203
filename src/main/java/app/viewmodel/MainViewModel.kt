package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.profiles.normalizeUrl
import com.priletia.app.data.PinServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    private val appSettings = AppServices.repository
    private val serverRepository = AppServices.session

    /**
     * This is public so homeLoad can write to it with compareAndSet. Readers should use
     * uiStateFlow.
     */
    val _uiState =
        MutableStateFlow(
            SettingsUiState(
                serverUrl = serverRepository.baseUrl,
                username = serverRepository.username,
            ),
        )
    val uiStateFlow: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch(block = CategoryLoad(this, null, 0))
    }

    /**
     * A server counts if it has pinned or saved credentials. Urls that map to the same server id
     * collapse into one entry.
     */
    fun filterServerIds(servers: List<PinServer>): Set<String> {
        return servers
            .filter { it.hasCredentials() || serverRepository.findCredentials(it.url) != null }
            .map { normalizeUrl(it.url) }
            .toSet()
    }

    /** Forgets this device's session (sign-in, activation, servers) and the profile's synced library. */
    fun signOut() {
        serverRepository.clearSession()
        AppServices.syncLibrary()
    }

    companion object {
    }
}
