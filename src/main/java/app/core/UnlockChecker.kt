/*
 * Reads persisted unlock flags from MapStore once, at construction, and exposes the result as a
 * StateFlow of AuthState. The developer flag wins. Otherwise "u" in "dl_unlock" maps "1" to
 * UNLOCKED and "0" to LOCKED, and any other value or a missing store leaves UNKNOWN.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import storage.MapStore

class UnlockChecker(context: Context) {
    private companion object

    /**
     * Public and mutable, so code outside this class can change the state; state is the read-only
     * view.
     */
    val unlockState = MutableStateFlow(AuthState.UNKNOWN)
    val state: StateFlow<AuthState> = unlockState.asStateFlow()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // A stored developer unlock takes precedence over the regular unlock flag.
        val devUnlock = MapStore.read(context, "dl_dev_unlock")
        if (devUnlock?.get("d") == "1") {
            unlockState.value = AuthState.UNLOCKED
        } else {
            val unlock = MapStore.read(context, "dl_unlock")?.get("u")
            if (unlock == "1") {
                unlockState.value = AuthState.UNLOCKED
            } else if (unlock == "0") {
                unlockState.value = AuthState.LOCKED
            }
        }
    }
}
