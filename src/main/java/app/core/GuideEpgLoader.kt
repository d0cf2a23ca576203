/*
 * Runs a repeating background poll against a SportsUnlockManager, fills a caller-owned per-channel
 * EPG cache from a ContentRepository, and re-applies focus after a short pause. The poll loop and
 * the cache loader are independent; the loader relies on the shared map to skip channels it has
 * already handled.
 */
package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class GuideEpgLoader {

    suspend fun CoroutineScope.runDeliveryLoop(sports: SportsUnlockManager) {
        var iteration = 0
        while (isActive) {
            // Every fourth pass (iterations 0, 4, 8, ...) asks the poll to sync channels as well.
            val syncChannels = iteration % 4 == 0
            withContext(Dispatchers.IO) {
                sports.pollOnce(syncChannels)
            }
            iteration++
            delay(2500L)
        }
    }

    suspend fun loadChannelEpg(
        epgCache: MutableMap<Int, List<Any?>>,
        repo: ContentRepository,
        channelId: Int
    ) {
        // A failed fetch still stores an empty list, so this check stops further fetches for that
        // channel until its entry is removed.
        if (epgCache.containsKey(channelId)) return
        val programs: List<Any> = try {
            repo.getLongEpg(channelId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.error("GuideTab", "EPG fetch failed for $channelId", e)
            emptyList()
        }
        epgCache[channelId] = programs
    }

    suspend fun restoreFocus(target: i0.t_2, index: Int, sink: a2.z_2) {
        // A negative index skips this call, but the delay and the call on sink still happen.
        if (index >= 0) {
            i0.t_2.j(target, index)
        }
        delay(80)
        try {
            a2.z_2.a(sink)
        } catch (_: Exception) {
            AppLog.log("GuideTab", "category focus restore skipped")
        }
    }
}
