package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.ui.home2.SuspendTask
import app.work.BackgroundTask
import com.priletia.app.data.PinServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ServerLoginViewModel : ViewModel() {
    private val appSettings = AppServices.repository
    private val serverRepository = AppServices.session

    private val _uiState: MutableStateFlow<LoginUiState>
    val uiStateFlow: StateFlow<LoginUiState>

    init {
        val servers = serverRepository.pinServers
        val activeUrl = serverRepository.baseUrl
        // Prefer the server whose url matches the active base url, and fall back to the first
        // pinned server. With no servers, the selection stays null.
        val selectedServer =
            servers.firstOrNull { it.url == activeUrl } ?: servers.firstOrNull()
        val selectedUrl = selectedServer?.url ?: ""
        val providedCreds = serverRepository.findCredentials(selectedUrl)
        val checkedProvided = serverRepository.userProvidedLoginFlow.value
        // When per-login credentials are on, pinned credentials are ignored and only the saved
        // ones for the selected url are used. Otherwise a pinned username takes precedence over a
        // saved one.
        val finalUsername =
            when {
                checkedProvided -> providedCreds?.username.orEmpty()
                selectedServer?.username != null ->
                    selectedServer.username
                        ?: providedCreds?.username.orEmpty()
                else -> providedCreds?.username.orEmpty()
            }
        // Same precedence as the username, so a pinned username is never paired with a saved
        // password when per-login credentials are on.
        val finalPassword =
            when {
                checkedProvided -> providedCreds?.password.orEmpty()
                selectedServer?.password != null ->
                    selectedServer.password
                        ?: providedCreds?.password.orEmpty()
                else -> providedCreds?.password.orEmpty()
            }
        // Default to true if user hasn't explicitly unchecked
        val rememberMe = serverRepository.prefs.getBoolean("remember_me", true)
        val initialShowDetails = serverRepository.showServerDetailsFlow.value
        _uiState =
            MutableStateFlow(
                LoginUiState(
                    servers = servers,
                    selectedServerUrl = selectedUrl,
                    username = finalUsername,
                    password = finalPassword,
                    rememberMe = rememberMe,
                    showServerDetails = initialShowDetails,
                    userProvidedLogin = checkedProvided,
                ),
            )
        uiStateFlow = _uiState.asStateFlow()
        // Silently attempt login when there's one server with pinned credentials
        // and we're not asking for per-login credentials.
        val state = _uiState.value
        if (state.servers.size == 1 && state.allServersPinned() && !state.userProvidedLogin) {
            // login() reads _uiState.value, so this call must stay after _uiState is assigned
            // above.
            login()
        }
        viewModelScope.launch(block = BackgroundTask(this, null, 14))
    }

    fun selectServer(server: PinServer) {
        val current = _uiState.value
        // A selection made during an in-flight login is dropped, so the request keeps the server
        // and credentials it started with.
        if (current.isLoading) return
        if (current.userProvidedLogin) {
            // Credentials are entered per login: fill in only the saved ones for this server
            _uiState.update {
                val saved = serverRepository.findCredentials(server.url)
                it.copy(
                    selectedServerUrl = server.url,
                    username = saved?.username.orEmpty(),
                    password = saved?.password.orEmpty(),
                    error = null,
                )
            }
        } else if (server.hasCredentials() && (server.url !in current.failedServerUrls || !current.showServerDetails)) {
            // Pinned credentials that have not failed (or details are hidden): use them and log in
            _uiState.update {
                it.copy(
                    selectedServerUrl = server.url,
                    username = server.username.orEmpty(),
                    password = server.password.orEmpty(),
                    error = null,
                )
            }
            // Runs after the update so login() reads the new url and pinned credentials. If a
            // login is already loading, it returns without doing anything.
            login()
        } else if (server.hasCredentials()) {
            // Pinned server that failed before: prefer saved credentials over the pinned ones
            _uiState.update {
                val saved = serverRepository.findCredentials(server.url)
                it.copy(
                    selectedServerUrl = server.url,
                    username = saved?.username ?: server.username.orEmpty(),
                    password = saved?.password ?: server.password.orEmpty(),
                    error = null,
                )
            }
        } else {
            // Server without pinned credentials: switch to it and fill in its saved credentials
            _uiState.update {
                // Re-selecting the current server keeps whatever the user typed, and any shown
                // error.
                if (server.url != it.selectedServerUrl) {
                    val saved = serverRepository.findCredentials(server.url)
                    it.copy(
                        selectedServerUrl = server.url,
                        username = saved?.username.orEmpty(),
                        password = saved?.password.orEmpty(),
                        error = null,
                    )
                } else {
                    it
                }
            }
        }
    }

    fun login() {
        val current = _uiState.value
        // Repeated calls while loading are ignored. The task gets the current snapshot, so edits
        // made after this point do not change the request.
        if (current.isLoading) return
        if (current.selectedServerUrl.isBlank()) {
            _uiState.update { it.copy(error = "Please select a server") }
            return
        }
        // isBlank rejects whitespace-only input as well as empty input.
        if (current.username.isBlank() || current.password.isBlank()) {
            _uiState.update { it.copy(error = "Please enter your username and password") }
            return
        }
        viewModelScope.launch(block = SuspendTask(this, current, null, 2))
    }

}
