/*
 * Maps an integer variant to one suspend call on ProfileManager, so a single task type can run
 * different jobs. Several variants share the same work, such as a forced, uncached config refresh.
 * Unknown variants wait for the next item on the owner's refreshRequests channel.
 */
package app.profiles

import app.connectivity.ServerConfig
import app.core.EventCollector
import app.response.CoroutineUtils
import kotlinx.coroutines.delay

class BackgroundTask(
    private val variant: Int,
    private val owner: ProfileManager,
) {
    suspend fun run(): Any? {
        return when (variant) {
            0 -> owner.refreshProfileList()
            1 -> owner.syncPendingOperations()
            2 -> owner.refreshProfileConfig(force = true, cached = false)
            3 -> owner.keepSessionAlive()
            4 -> owner.runSyncLoop()
            5 -> owner.refreshProfileConfig(force = true, cached = false)
            6 -> owner.fetchAllSections()
            7 -> {
                val sections = CoroutineUtils.singletonList("continue")
                owner.fetchSections(sections)
            }
            8 -> owner.fetchAllSections()
            9 -> {
                val sections = CoroutineUtils.singletonList("continue")
                owner.fetchSections(sections)
            }
            10 -> owner.refreshProfileConfig(force = true, cached = false)
            11 -> {
                // The wait is never below five seconds: a nextAttemptTime 30 s ahead waits 30,000
                // ms, while one 2 s ahead or already past waits 5,000 ms.
                val backoffMillis = (owner.nextAttemptTime - System.currentTimeMillis()).coerceAtLeast(5_000L)
                delay(backoffMillis)
                owner.refreshProfileConfig(force = true, cached = false)
            }
            12 -> {
                // This suspends while collection runs, passing each server state to an
                // EventCollector of kind 2 bound to the owner.
                ServerConfig.serverStateFlow.collect(
                    EventCollector(
                        kind = 2,
                        receiver = owner,
                    ),
                )
            }
            13 -> owner.refreshProfileConfig(force = true, cached = false)
            14 -> owner.refreshProfileList()
            else -> owner.refreshRequests.receive()
        }
    }
}
