package app.viewmodel

/**
 * Defaults are the idle, signed-out state with no error.
 */
data class WelcomeUiState(
    val isTestModeLoading: Boolean = false,
    val error: String? = null,
    val isSignedIn: Boolean = false
)
