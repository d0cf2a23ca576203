package app.core

import app.util.JsonPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Sends a pending or newly found sports purchase to the server and, when [refresh] is set,
 * reloads the sports DB access flag from the server. Runs under [SportsUnlockManager.mutex] so
 * overlapping runs cannot deliver the same purchase twice.
 *
 * Returns the cached sports DB access flag, or null when there is no PIN or the app is in demo mode.
 */
class SportsDeliveryJob(private val host: SportsUnlockManager, private val refresh: Boolean) :
    suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        return host.mutex.withLock {
            val code = AppContainer.hostSession().pin.trim()
            // Returning null here exits invoke; withLock still releases the mutex.
            if (code.isEmpty()) return null
            if (AppContainer.hostSession().isDemoMode) return null
            val deviceId = host.getDeviceId()

            // Re-send a purchase that was handed off but not yet confirmed.
            val pending = host.pendingReference(code)
            if (pending != null) {
                SportsUnlockManager.confirmPurchase(host, code, deviceId, pending)
            }

            val orderId = SportsUnlockManager.fetchOrderId(host, deviceId)
            if (orderId != null) {
                val delivered = JsonPrefs.readMap(host.context, "sports_db_delivered_v1")
                // The key pairs PIN and order, e.g. "1234|A9", so the same order under another PIN
                // counts as not delivered.
                val key = "$code|$orderId"
                val alreadyDelivered = delivered?.containsKey(key) == true

                // Only send when this order was neither delivered nor already handled as the pending one.
                if (!alreadyDelivered && orderId != host.pendingReference(code)) {
                    AppLog.log("SportsDb", "Sports purchase found — sending to server")
                    // The order is recorded as pending before it is sent, so a run that stops
                    // mid-send still leaves it on record.
                    JsonPrefs.writeMap(
                        host.context,
                        "sports_db_pending_v1",
                        mapOf(
                            "code" to code,
                            "ref" to orderId,
                        )
                    )
                    SportsUnlockManager.confirmPurchase(host, code, deviceId, orderId)
                }
            }

            if (refresh) {
                val resp = AppContainer.hostApi().authenticate(code, deviceId)
                // A response without sportsDbAccess leaves the cached flag unchanged.
                resp.sportsDbAccess?.let { AppContainer.hostSession().setSportsDbCache(it) }
                host.updateStatusMessage(resp)
            }
            // This reflects the server only when refresh was set and the response carried the
            // flag; otherwise it is whatever was cached.
            AppContainer.hostSession().sportsDbFlow.value
        }
    }
}
