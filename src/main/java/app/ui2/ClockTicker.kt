/*
 * Writes the current wall-clock time in milliseconds into a duration state about once a second. It
 * keeps going while playback or loading is flagged, and stops once both flags clear or the scope
 * is cancelled.
 */
package app.ui2

import app.state.DurationState
import app.state.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ClockTicker(
    private val playing: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val timeState: DurationState
) {

    suspend fun tick(scope: CoroutineScope) {
        // Update the clock every second while either flag is set
        while ((playing.value || loading.value) && scope.isActive) {
            // Both flags are read again on each pass, so clearing them ends the loop after at most
            // one more delay.
            timeState.set(System.currentTimeMillis())
            delay(1_000L)
        }
    }
}
