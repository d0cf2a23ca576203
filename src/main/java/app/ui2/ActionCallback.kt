/*
 * Implements a parameterless callback whose behaviour is fixed by an integer id, so one class can
 * serve as many small actions over a single MutableState. Most ids write a constant null, true or
 * false; id 1 toggles a Boolean, ids 17 and 18 call the stored seek function, and id 10 starts a
 * server status refresh, resets services and then sets true.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.connectivity.ServerStatusRefresher
import app.core.AppServices
import kotlinx.coroutines.launch

/**
 * Callbacks that act on a single state; [id] selects which action runs.
 */
internal class ActionCallback(
    private val state: MutableState<Any?>,
    private val id: Int,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Every branch returns Unit except 20 and else, which return the callee's result; an id
        // outside 0 to 28 falls into else.
        when (id) {
            0 -> state.value = null
            // The state must hold a Boolean; null or another type throws ClassCastException.
            1 -> state.value = !(state.value as Boolean)
            2 -> state.value = false
            3 -> state.value = false
            4 -> state.value = true
            5 -> state.value = null
            6 -> state.value = false
            7 -> state.value = null
            8 -> state.value = false
            9 -> state.value = false
            10 -> {
                // The refresh launches only when a context exists; the reset and the state write
                // run either way.
                val context: Context? = AppServices.context
                if (context != null) {
                    ServerStatusRefresher.scope.launch { ServerStatusRefresher.refresh(context) }
                }
                // This runs right after launch returns, without waiting for the refresh to finish.
                AppServices.reset()
                state.value = true
            }
            11 -> state.value = true
            12 -> state.value = true
            13 -> state.value = true
            14 -> state.value = true
            15 -> state.value = true
            16 -> state.value = true
            // Seek back by 10 seconds.
            17 -> (state.value as (Long) -> Any?).invoke(-10_000L)
            // Seek forward by 10 seconds.
            18 -> (state.value as (Long) -> Any?).invoke(10_000L)
            19 -> state.value = true
            20 -> return i0.g_2(state.value as (Any?) -> Unit)
            21 -> state.value = null
            22 -> state.value = null
            23 -> state.value = null
            24 -> state.value = null
            25 -> state.value = null
            26 -> state.value = null
            27 -> state.value = null
            28 -> state.value = null
            else -> return j0.g_2(state.value as (Any?) -> Unit)
        }
        return Unit
    }
}
