package app.core

import kotlinx.coroutines.flow.StateFlow

/** A paid unlock whose status is polled from the payments server. */
interface Playback {
    val state: StateFlow<AuthState>

    fun getDeviceId(): String

    fun getStatus(): StateFlow<*>?

    fun startPolling()

    fun stopPolling()
}
