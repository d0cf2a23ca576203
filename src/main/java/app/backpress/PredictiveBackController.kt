/*
 * Drives a predictive back gesture through a coroutine. restart cancels any earlier run and, if
 * the handler is enabled, opens a buffered channel and launches a job in scope. progress pushes
 * each BackEventCompat into that channel. start closes the channel, first creating a fresh channel
 * and job if none exists. cancelProgress cancels channel and job and clears all state, and
 * setEnabledState calls it when an enabled handler with an active job is disabled.
 */
package app.backpress

import androidx.activity.BackEventCompat
import app.connectivity.InitTask
import app.navigation.BackHandlerBase
import app.work.CoroutineTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class PredictiveBackController(
    val scope: CoroutineScope,
    handlerInfo: PredictiveBackHandlerInfo,
) : BackHandlerBase(handlerInfo) {

    var eventChannel: Channel<BackEventCompat>? = null
    var job: Job? = null
    var inProgress: Boolean = false
    var callback: Function2<Any?, Any?, Any?> = InitTask(2, null, 3)

    fun setEnabledState(enabled: Boolean) {
        // Progress is cancelled only when an enabled handler is disabled while a job exists and is
        // still active.
        if (!enabled && isEnabled()) {
            val progressJob = job
            if (progressJob != null && progressJob.isActive) {
                cancelProgress()
            }
        }
        popCallback.setEnabled(enabled)
        handle.setEnabled(enabled)
    }

    override fun cancelProgress() {
        eventChannel?.cancel(CancellationException("onBack cancelled"))
        job?.cancel()
        job = null
        eventChannel = null
        inProgress = false
    }

    override fun start() {
        // A channel left over while not in progress is discarded first, so the next block opens a
        // fresh one.
        if (eventChannel != null && !inProgress) {
            cancelProgress()
        }
        if (eventChannel == null) {
            inProgress = false
            eventChannel = Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
            job = scope.launch(block = CoroutineTask(this, null, 19))
        }
        // Closing ends the stream, and receivers still get any buffered events before they see it
        // closed.
        eventChannel?.close()
        inProgress = false
    }

    override fun progress(event: BackEventCompat) {
        // trySend never suspends, so the event is dropped when there is no channel, when it is
        // closed or when its buffer is full.
        eventChannel?.trySend(event)
    }

    override fun restart() {
        cancelProgress()
        // A disabled handler ends with no channel and no job.
        if (isEnabled()) {
            inProgress = true
            eventChannel = Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
            job = scope.launch(block = CoroutineTask(this, null, 19))
        }
    }
}
