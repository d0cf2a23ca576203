/*
 * Holds the welcome screen's progress, error message and sign-in result.
 */
package app.viewmodel

data class WelcomeUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isSignedIn: Boolean = false
)
