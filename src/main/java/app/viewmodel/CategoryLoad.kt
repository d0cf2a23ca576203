package app.viewmodel

import app.core.AppServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The settings view model's start, as variant 0 of RefreshCoroutine (which stays out of the
 * build) loads it: the signed-in server's account, read afresh, which ends the loading state, or
 * the message shown when it cannot be read.
 */
fun CategoryLoad(viewModel: MainViewModel, previous: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    try {
        val response = AppServices.repository.fetchAuth(true)
        viewModel._uiState.update { it.copy(isLoading = false, auth = response) }
    } catch (e: Exception) {
        viewModel._uiState.update { it.copy(isLoading = false, error = "Couldn't load account details.") }
    }
}
