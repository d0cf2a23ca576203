package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow

/** The sports unlock as the sports screens see it. */
interface SportsUnlockController {
    val state: StateFlow<AuthState>
    val statusMessageFlow: StateFlow<String?>

    fun deviceId(): String

    fun start()

    fun stop()
}

/**
 * Polls the payments server for this device's sports order every 5 s until the sports access is
 * unlocked, delivering a found order through the delivery job.
 */
suspend fun SportsStatusPoller(manager: SportsUnlockManager) {
    while (manager.state.value != AuthState.UNLOCKED) {
        manager.sync()
        if (manager.state.value == AuthState.UNLOCKED) return
        delay(5000L)
    }
}
