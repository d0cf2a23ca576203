package app.ui

import app.list.PlaylistStore

/**
 * Scroll actions on a list: jump to [index] in place, or scroll back to the first item.
 */
class CleanupCoroutine(
    private val repository: PlaylistStore,
    private val index: Int = 0
) {
    fun snapToIndex() {
        val position = repository.scrollPosition
        // The item animator is reset only when the position actually changes; already being at
        // index with offset 0 leaves it alone.
        if (position.index.intValue != index || position.scrollOffset.intValue != 0) {
            val itemAnimator = repository.itemAnimator
            itemAnimator.reset()
            itemAnimator.pending = null
        }
        position.requestPosition(index, 0)
        position.lastKnownKey = null
        repository.remeasurement?.forceRemeasure()
    }

    /**
     * Scrolls back to the first item and suspends until the scroll call returns.
     */
    suspend fun path() {
        PlaylistStore.scrollToItem(repository, 0)
    }
}
