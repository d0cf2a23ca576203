/*
 * Registers an entry pairing type with the calling coroutine's Job through state.acquire, then
 * runs block on owner while holding state's mutex. Afterwards state.current is cleared only while
 * it still holds that entry, even if block throws.
 */
package app.work

import app.screen.ScreenSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

class LockedSuspendBlock(
    @JvmField
    public val type: CategoryCardKt,
    @JvmField
    public val state: PlayerInitializer,
    @JvmField
    public val block: CatalogUiState,
    @JvmField
    public val owner: ScreenSource
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        // Throws a NullPointerException when the scope's context carries no Job.
        val job = coroutineScope.coroutineContext[Job]!!
        val entry = ReportPosition(type, job)
        state.acquire(entry)
        val mutex = state.mutex
        return mutex.withLock {
            try {
                block.invoke(owner)
            } finally {
                // Release the slot only if it still holds this entry
                val current = state.current
                while (!current.compareAndSet(entry, null) && current.get() === entry) {
                }
            }
        }
    }
}
