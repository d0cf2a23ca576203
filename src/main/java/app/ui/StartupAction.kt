/*
 * Kind 0 performs feedback 0, launches a library reload on the library's scope and sets the state
 * to true. Any other kind starts an update round: feedback 9, a server refresh when an app context
 * exists, the update check, then Checking.
 */
package app.ui

import app.core.AppServices
import feedback.Feedback
import kotlinx.coroutines.launch
import runtime.MutableValue
import server.ServerRepository

class StartupAction(val onStart: Feedback, val stateFlow: MutableValue<Any?>, val kind: Int) :
    Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                onStart.perform(0)
                val library = AppServices.getLibrary()
                library.scope.launch { library.reload() }
                stateFlow.value = true
            }
            else -> {
                // Because the state is set to Checking at the end, repeat calls during a check do
                // nothing.
                val srvState = stateFlow.value as UpdateState?
                if (srvState != UpdateState.Checking) {
                    onStart.perform(9)
                    AppServices.appContext?.let { ctx ->
                        ServerRepository.scope.launch { ServerRepository.refresh(ctx) }
                    }
                    AppServices.startUpdateCheck()
                    stateFlow.value = UpdateState.Checking
                }
            }
        }
    }
}
