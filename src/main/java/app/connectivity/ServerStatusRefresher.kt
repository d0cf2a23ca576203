package app.connectivity

import android.content.Context
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Marks the portal host down and re-checks it on a countdown until a check reaches it; the
 * successful check calls [ConnectivityStore.stopCheck], which ends this loop.
 */
class ServerStatusRefresher(private val context: Context) {

    suspend fun run() {
        ConnectivityStore.stateFlow.update { it.copy(isServerDown = true) }
        while (coroutineContext.isActive && ConnectivityStore.stateFlow.value.isServerDown) {
            ConnectivityStore.refreshPinStatus()
            if (!ConnectivityStore.stateFlow.value.isServerDown) break
            for (left in 30 downTo 1) {
                ConnectivityStore.stateFlow.update { it.copy(secondsUntilNextCheck = left) }
                delay(1000)
            }
        }
    }
}
