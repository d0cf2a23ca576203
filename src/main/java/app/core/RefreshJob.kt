package app.core

import kotlinx.coroutines.sync.withLock

class RefreshJob(val self: ActivationWatchdog, val push: Boolean) {
    suspend fun run() {
        // Check and timestamp update share the lock, so concurrent jobs cannot both pass.
        self.lock.withLock {
            val now = System.currentTimeMillis()
            // Skip unless pushed or the last check is at least 15 seconds old.
            if (!push && now - self.lastCheckMs < 15_000) return
            // Set before revalidating, so a failed revalidation still counts as a check.
            self.lastCheckMs = now
            self.revalidate()
        }
    }
}
