package app.core

import storage.MapStore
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
            val code = AppServices.session.pin.trim()
            // Returning null here exits invoke; withLock still releases the mutex.
            if (code.isEmpty()) return null
            if (AppServices.session.isDemoMode) return null
            val deviceId = host.deviceId()

            // Re-send a purchase that was handed off but not yet confirmed.
            val pending = host.pendingReference(code)
            if (pending != null) {
                host.confirmPurchase(pending, deviceId, code)
            }

            val orderId = host.fetchOrderId(deviceId)
            if (orderId != null) {
                val delivered = MapStore.read(host.context, "sports_db_delivered_v1")
                // The key pairs order and PIN, e.g. "A9|1234", as confirmPurchase writes it, so the
                // same order under another PIN counts as not delivered.
                val key = "$orderId|$code"
                val alreadyDelivered = delivered?.containsKey(key) == true

                // Only send when this order was neither delivered nor already handled as the pending one.
                if (!alreadyDelivered && orderId != host.pendingReference(code)) {
                    AppLog.log("SportsDb", "Sports purchase found — sending to server")
                    // The order is recorded as pending before it is sent, so a run that stops
                    // mid-send still leaves it on record.
                    MapStore.save(
                        host.context,
                        "sports_db_pending_v1",
                        mapOf(
                            "code" to code,
                            "ref" to orderId,
                        )
                    )
                    host.confirmPurchase(orderId, deviceId, code)
                }
            }

            if (refresh) {
                val resp = AppServices.api.authenticate(code, deviceId)
                // A response without a sports_db flag leaves the cached flag unchanged.
                resp.sportsDb?.let { AppServices.session.setSportsDbCache(it) }
                host.updateStatusMessage(resp)
            }
            // This reflects the server only when refresh was set and the response carried the
            // flag; otherwise it is whatever was cached.
            AppServices.session.sportsDbCacheFlow.value
        }
    }
}
