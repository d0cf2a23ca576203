package app.viewmodel

import app.core.AppServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The settings view model's start: the signed-in server's account, which ends the loading state,
 * or the message shown when it cannot be read.
 */
fun CategoryLoad(viewModel: MainViewModel, previous: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    val auth = runCatching { AppServices.repository.fetchAuth(false) }
    viewModel._uiState.update {
        it.copy(isLoading = false, auth = auth.getOrNull(), error = auth.exceptionOrNull()?.let { "Couldn't load your account details." })
    }
}
