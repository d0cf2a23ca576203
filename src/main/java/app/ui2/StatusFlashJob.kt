/*
 * Times a status flag and a ready reset. run raises the flag only when enabled and the retry count
 * is non-zero. runAfterReady acts only when not enabled and both flags are set: it waits three
 * seconds, clears the ready flow and bumps the refresh tick.
 */
package app.ui2

import app.core.AppServices
import app.state.MutableState
import app.state.RetryCounter
import kotlinx.coroutines.delay

class StatusFlashJob(
    private val enabled: Boolean,
    private val retry: RetryCounter,
    private val state: MutableState<Boolean>,
    private val source: MutableState<Boolean>
) {

    suspend fun run() {
        // Show the status for six seconds, then hide it again
        if (retry.current() != 0 && enabled) {
            state.value = true
            delay(6000L)
            state.value = false
        }
    }

    suspend fun runAfterReady() {
        if (state.value && source.value && !enabled) {
            delay(3000L)
            AppServices.isReadyFlow.value = false
            AppServices.bumpRefreshTick()
        }
    }
}
