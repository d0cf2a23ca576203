/*
 * Drives the activation screen: it holds the typed code and the attempt's progress in a StateFlow
 * and turns a submitted code into saved server settings. activate checks the code locally first. A
 * code equal to the value from Secrets switches the app to demo content at once with no network
 * call. Any other code is sent to the device API in viewModelScope, and on success its servers,
 * flags and credentials are stored before the state is marked activated.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppLog
import app.core.AppServices
import app.core.ContentMode
import app.core.Secrets
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActivationViewModel : ViewModel() {
    private val deviceRepository = AppServices.api
    private val sessionRepository = AppServices.repository
    private val serverSettings = AppServices.session
    /**
     * Starts with an empty code, not loading and not activated; the positional arguments depend on
     * ActivationUiState's parameter order.
     */
    val uiState = MutableStateFlow(ActivationUiState("", false, false, null, false, false, false, false, "", "", "", ""))
    val uiStateFlow: StateFlow<ActivationUiState> = uiState.asStateFlow()

    /** Typing clears the error of the last attempt. */
    fun onCodeChange(code: String) = uiState.update { it.copy(code = code, error = null) }

    fun activate(deviceId: String, deviceLabel: String) {
        val current = uiState.value
        val code = current.code.trim()
        // Taps while a request is running, or after success, are ignored; the trimmed code is what
        // gets checked and stored.
        if (current.isLoading || current.isActivated) return
        if (code.isEmpty()) {
            uiState.update { it.copy(error = "Enter your activation code.") }
            return
        }
        if (code == Secrets.instance.getUserAgent()) {
            AppLog.log("ActivationViewModel", "Demo activation accepted")
            serverSettings.setResellerLogoUrl(null)
            serverSettings.saveLoginFlags(showServerDetails = true, userProvidedLogin = false)
            serverSettings.setPremiumSettings(false)
            // Switch the content repository over to the built-in demo server
            val session = sessionRepository.config
            session.prefs.edit().putBoolean("demo_mode", true).apply()
            AppServices.refreshSettingUnlocks()
            session.saveLogin("https://demo.app.example", "demo", "demo")
            sessionRepository.mode = ContentMode.DEMO
            sessionRepository.onModeChanged()
            AppServices.syncLibrary()
            // isLoading was never raised on this path; clearing it just keeps the state
            // consistent.
            uiState.update { it.copy(isLoading = false, isActivated = true) }
            return
        }
        // Raising isLoading before launching makes a second call return at the guard above; the
        // old error is cleared for the new attempt.
        uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val result = deviceRepository.activate(code, deviceId, deviceLabel)
            if (!result.success) {
                AppLog.log("ActivationViewModel", "Activation rejected: ${result.message}")
                // The typed code stays in state so the user can correct it, and isActivated stays
                // false.
                uiState.update { it.copy(isLoading = false, error = result.message) }
                return@launch
            }
            // The code is kept with the servers it unlocked, so the watchdog can re-validate it.
            serverSettings.savePinAndServers(code, result.servers)
            serverSettings.setResellerLogoUrl(result.logoUrl)
            serverSettings.saveLoginFlags(result.showServerDetails, result.userProvidedLogin)
            // Optional fields overwrite stored values only when the server sent them; a null keeps
            // what was saved before.
            result.premiumSettings?.let { serverSettings.setPremiumSettings(it) }
            result.sportsDb?.let { serverSettings.setSportsDbCache(it) }
            AppServices.profiles.updateCurrentCredentials(check = result, code = code, rotatePassword = false)
            uiState.update { it.copy(isLoading = false, isActivated = true, successMessage = result.message) }
        }
    }

    private companion object
}
