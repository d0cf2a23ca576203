package app.viewmodel

import androidx.lifecycle.ViewModel
import app.core.AppLog
import app.core.AppServices
import app.core.ContentMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The welcome screen's state. Its hidden test mode signs in to the built-in demo catalogue. */
class WelcomeViewModel : ViewModel() {
    private val _state = MutableStateFlow(WelcomeUiState())
    val state: StateFlow<WelcomeUiState> = _state.asStateFlow()

    /** Signs in with the demo account, as the demo activation does, and reports the sign-in. */
    fun startTestMode() {
        if (_state.value.isLoading || _state.value.isSignedIn) return
        _state.update { it.copy(isLoading = true, errorMessage = null) }
        AppLog.log("WelcomeViewModel", "Test mode started")
        val repository = AppServices.repository
        repository.config.prefs.edit().putBoolean("demo_mode", true).apply()
        repository.config.saveLogin("https://demo.app.example", "demo", "demo")
        repository.mode = ContentMode.DEMO
        repository.onModeChanged()
        AppServices.syncLibrary()
        _state.update { it.copy(isLoading = false, isSignedIn = true) }
    }
}
