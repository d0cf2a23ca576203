/*
 * Runs a server sign-in form. The constructor picks a server, fills the form from pinned or saved
 * credentials, and signs in at once when there is a single pinned server and users don't give
 * their own login. One MutableStateFlow of LoginUiState is updated by server selection, field
 * edits, login and a collector of the portal's visibility flags. login checks the form and
 * launches signIn, which calls the repository, saves or removes credentials, syncs the library and
 * records failed server URLs; selectServer later reads those failed URLs. login and selectServer
 * do nothing while isLoading is true.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import com.priletia.app.data.AuthResponse
import com.priletia.app.data.PinServer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ServerLoginViewModel : ViewModel() {
    private val appSettings = AppServices.repository
    private val serverRepository = AppServices.session

    /**
     * This is assigned once in init, after the starting values are worked out from the session;
     * uiStateFlow is the read-only view of it.
     */
    private val _uiState: MutableStateFlow<LoginUiState>
    val uiStateFlow: StateFlow<LoginUiState>

    init {
        val servers = serverRepository.pinServers
        val activeUrl = serverRepository.baseUrl
        // Prefers the server whose url equals the session's base URL exactly, else the first one;
        // with no servers selectedUrl is empty, which login rejects with "Please select a server".
        val selectedServer =
            servers.firstOrNull { it.url == activeUrl } ?: servers.firstOrNull()
        val selectedUrl = selectedServer?.url ?: ""
        val providedCreds = serverRepository.findCredentials(selectedUrl)
        // When true, users give their own login, so pinned credentials are ignored and only saved
        // ones are filled in.
        val checkedProvided = serverRepository.userProvidedLoginFlow.value
        // Order: with per-user login only saved credentials count; otherwise a pinned username
        // wins over a saved one; anything missing becomes "". Example: pinned username null and
        // saved "a" gives "a".
        val finalUsername =
            when {
                checkedProvided -> providedCreds?.username.orEmpty()
                selectedServer?.username != null ->
                    selectedServer.username
                        ?: providedCreds?.username.orEmpty()
                else -> providedCreds?.username.orEmpty()
            }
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
        // Read once here; later changes arrive through the collector started below.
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
        // Auto sign-in needs exactly one server, a state that reports every server pinned, and no
        // per-user login; login() still checks that the fields are not blank.
        if (state.servers.size == 1 && state.allServersPinned && !state.userProvidedLogin) {
            login()
        }
        // combine pairs the latest value of each flag and emits whenever either changes; the
        // collection ends when viewModelScope is cancelled.
        viewModelScope.launch {
            serverRepository.showServerDetailsFlow
                .combine(serverRepository.userProvidedLoginFlow) { show, needsLogin -> show to needsLogin }
                .collect { (show, needsLogin) -> applyLoginVisibility(show, needsLogin) }
        }
    }

    /**
     * Picks one of four paths: per-user login, usable pinned credentials, a pinned server that
     * failed before, or a server without pinned credentials.
     */
    fun selectServer(server: PinServer) {
        val current = _uiState.value
        // Taps during a running sign-in are ignored.
        if (current.isLoading) return
        if (current.userProvidedLogin) {
            // Credentials are entered per login: fill in only the saved ones for this server
            _uiState.update {
                // The lookup sits inside the update lambda, so it runs again if update retries
                // after a concurrent change.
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
                // Pinned credentials are used when this server has no failed attempt recorded, or
                // whenever details are hidden and the user can't edit them.
                it.copy(
                    selectedServerUrl = server.url,
                    username = server.username.orEmpty(),
                    password = server.password.orEmpty(),
                    error = null,
                )
            }
            // login() reads the state just written, so it signs in with the pinned values.
            login()
        } else if (server.hasCredentials()) {
            // Pinned server that failed before: prefer saved credentials over the pinned ones
            _uiState.update {
                // A pinned server that failed while details are shown: saved values override the
                // pinned ones field by field, and no sign-in starts, so the user can edit first.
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
                // Selecting the server already selected keeps whatever was typed.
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

    fun onUsernameChange(value: String) = _uiState.update { it.copy(username = value) }

    fun onPasswordChange(value: String) = _uiState.update { it.copy(password = value) }

    /** The choice is stored before the state changes, so the stored value and the checkbox agree. */
    fun onRememberMeChange(rememberMe: Boolean) {
        // SharedPreferences.apply updates memory at once and writes to disk in the background.
        serverRepository.prefs.edit().putBoolean("remember_me", rememberMe).apply()
        _uiState.update { it.copy(rememberMe = rememberMe) }
    }

    /**
     * Checks run in order: a server, then both fields; a field that is empty or only whitespace
     * counts as blank.
     */
    fun login() {
        val current = _uiState.value
        if (current.isLoading) return
        if (current.selectedServerUrl.isBlank()) {
            _uiState.update { it.copy(error = "Please select a server") }
            return
        }
        if (current.username.isBlank() || current.password.isBlank()) {
            _uiState.update { it.copy(error = "Please enter your username and password") }
            return
        }
        // signIn gets this snapshot, so edits made after this call don't change the attempt.
        viewModelScope.launch { signIn(current) }
    }

    /** Follows the portal's credential visibility flags. */
    internal fun applyLoginVisibility(showDetails: Boolean, needsLogin: Boolean) {
        // This is a compare-and-set loop: if another writer changes the state between the read and
        // the write, the new state is worked out again from the fresh value.
        while (true) {
            val cur = _uiState.value
            val updated = when {
                // If neither flag changed, cur is returned unchanged, so the set succeeds on the
                // first pass.
                cur.showServerDetails == showDetails &&
                    cur.userProvidedLogin == needsLogin -> cur
                // Hiding details clears the credentials and the server list and forces
                // userProvidedLogin false whatever needsLogin is. Example: (false, true) leaves
                // userProvidedLogin false.
                !showDetails -> cur.copy(
                    username = "",
                    password = "",
                    error = null,
                    servers = emptyList(),
                    showServerDetails = false,
                    userProvidedLogin = false,
                )
                else -> cur.copy(
                    showServerDetails = showDetails,
                    userProvidedLogin = needsLogin,
                )
            }
            if (_uiState.compareAndSet(cur, updated)) break
        }
    }

    /** Signs in to the selected server with the credentials of [state]. */
    internal suspend fun signIn(state: LoginUiState) {
        val password = state.password
        val username = state.username
        val serverUrl = state.selectedServerUrl
        // isLoading is set only here, inside the launched coroutine.
        _uiState.update { it.copy(isLoading = true, error = null) }
        try {
            val response: AuthResponse = appSettings.login(serverUrl.trim(), username.trim(), password.trim())
            // A response without premium access is handled like bad credentials.
            if (response.hasPremiumAccess()) {
                // rememberMe comes from the snapshot taken in login, not from the current state.
                if (state.rememberMe) {
                    serverRepository.saveCredentials(
                        serverUrl,
                        username.trim(),
                        password.trim()
                    )
                } else {
                    serverRepository.removeServerCredentials(serverUrl)
                }
                // The library now belongs to this account.
                AppServices.syncLibrary()
                // The URL removed is the one selected when this update runs, not necessarily
                // serverUrl.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isSignedIn = true,
                        failedServerUrls = it.failedServerUrls - it.selectedServerUrl
                    )
                }
                return
            }
            // A failure adds the selected URL to failedServerUrls; the message depends on
            // userProvidedLogin, because only then can the user edit the login.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = if (it.userProvidedLogin) "Invalid credentials or inactive account. You can update the login details below." else "Sign-in failed. Please contact your provider.",
                    failedServerUrls = it.failedServerUrls + it.selectedServerUrl
                )
            }
        } catch (e: Exception) {
            // Any Exception from the login call or the steps after it ends here, marking the
            // server failed the same way as a rejected login.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    error = if (it.userProvidedLogin) "Couldn't reach the server. Check your connection, or enter your login details below and try again." else "Couldn't reach the server. Check your connection and try again.",
                    failedServerUrls = it.failedServerUrls + it.selectedServerUrl
                )
            }
        }
    }

}
