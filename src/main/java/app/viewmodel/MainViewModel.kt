package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.profiles.normalizeUrl
import com.priletia.app.data.PinServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    val repository = AppServices.repository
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
        viewModelScope.launch { RefreshCoroutine(this@MainViewModel, 0)(this) }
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

    /**
     * A server picked in the switch list. The one in use closes the list; one whose credentials are
     * known (its own or stored) is switched to at once; otherwise the login form opens, where users
     * may give their own login.
     */
    fun selectSwitchServer(server: PinServer) {
        val switch = _uiState.value.switchServer ?: return
        if (switch.switchingUrl != null) return
        if (normalizeUrl(server.url) == switch.currentUrl) {
            _uiState.update { it.copy(switchServer = null) }
            return
        }
        val stored = serverRepository.findCredentials(server.url)
        val username = server.username?.takeUnless { it.isBlank() } ?: stored?.username
        val password = server.password?.takeUnless { it.isBlank() } ?: stored?.password
        when {
            !username.isNullOrBlank() && !password.isNullOrBlank() -> switchServer(server, username, password)
            !serverRepository.userProvidedLogin.value -> _uiState.update {
                it.copy(switchServer = switch.copy(error = "This server isn't available right now. Please contact your provider."))
            }
            else -> _uiState.update { it.copy(switchServer = switch.copy(credentialServer = server, username = "", password = "", error = null)) }
        }
    }

    fun setSwitchUsername(username: String) = _uiState.update { it.copy(switchServer = it.switchServer?.copy(username = username)) }

    fun setSwitchPassword(password: String) = _uiState.update { it.copy(switchServer = it.switchServer?.copy(password = password)) }

    /** Connects with the login typed into the form; both fields are needed. */
    fun submitSwitchCredentials() {
        val switch = _uiState.value.switchServer ?: return
        val server = switch.credentialServer ?: return
        if (switch.switchingUrl != null) return
        if (switch.username.isBlank() || switch.password.isBlank()) {
            _uiState.update { it.copy(switchServer = switch.copy(error = "Please enter your username and password")) }
        } else {
            switchServer(server, switch.username, switch.password)
        }
    }

    /** Leaves the login form for the list, unless a switch is running. */
    fun backToServerList() = _uiState.update { state ->
        val switch = state.switchServer
        if (switch == null || switch.switchingUrl != null) state else state.copy(switchServer = switch.copy(credentialServer = null, error = null))
    }

    /** Closes the switch list, unless a switch is running. */
    fun closeSwitchServer() = _uiState.update { if (it.switchServer?.switchingUrl == null) it.copy(switchServer = null) else it }

    /**
     * Signs in to [server] as the sign-in screen does; on success the list closes, the login is
     * kept for that server and the settings show it as the server in use.
     */
    private fun switchServer(server: PinServer, username: String, password: String) {
        _uiState.update { it.copy(switchServer = it.switchServer?.copy(switchingUrl = server.url, error = null)) }
        viewModelScope.launch {
            val error = try {
                if (repository.login(server.url, username.trim(), password.trim()).hasPremiumAccess()) {
                    serverRepository.saveCredentials(server.url, username.trim(), password.trim())
                    // The library now belongs to this account.
                    AppServices.syncLibrary()
                    null
                } else {
                    "Invalid credentials or inactive account."
                }
            } catch (e: Exception) {
                "Couldn't reach the server. Check your connection and try again."
            }
            _uiState.update {
                if (error == null) {
                    it.copy(switchServer = null, auth = repository.authResponse, serverUrl = serverRepository.baseUrl, username = serverRepository.username)
                } else {
                    it.copy(switchServer = it.switchServer?.copy(switchingUrl = null, error = error))
                }
            }
        }
    }

    companion object {
    }
}
