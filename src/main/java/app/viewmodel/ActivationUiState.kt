/*
 * Immutable snapshot of an activation screen: the entered code, loading and sign-in flags, an
 * optional error, and manual server credentials.
 */
package app.viewmodel

data class ActivationUiState(
    val code: String,
    val isLoading: Boolean,
    val isSigningIn: Boolean,
    val error: String?,
    val isActivated: Boolean,
    val isSignedIn: Boolean,
    val needsManualLogin: Boolean,
    val manualEntry: Boolean,
    val serverUrl: String,
    val username: String,
    val password: String,
    val successMessage: String
)
