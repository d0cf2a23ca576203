/*
 * Suspend helpers around the shared kill-switch flag: checkKillSwitch sets it when a check
 * disallows, awaitKillSwitch waits for it, and watchActive ticks once per frame.
 */
package app.actions

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.withFrameNanos
import app.core.AppServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

object ReadyPoller {
    // Polls every two seconds until the kill switch has fired, then publishes true.
    suspend fun awaitKillSwitch(scope: ProduceStateScope<Boolean>) { while (!AppServices.killSwitchTriggered.get()) { delay(2000L) }; scope.value = true }
    /**
     * Awaits one frame per loop until the scope is cancelled.
     */
    suspend fun watchActive(scope: CoroutineScope) { while (scope.isActive) { withFrameNanos { } } }
    /**
     * Any exception from the check is swallowed, leaving the flag unchanged.
     */
    suspend fun checkKillSwitch() { runCatching { val status = AppServices.killSwitch.check(); if (!status.allowed) AppServices.killSwitchTriggered.set(true) } }
}
