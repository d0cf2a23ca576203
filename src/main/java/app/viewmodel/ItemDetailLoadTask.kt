/*
 * Loads the streams of one category into the view model's shared state, choosing live streams (0),
 * series (1) or VOD streams (2) by caseIndex. Each branch fetches the streams from the repository
 * and stores the list under itemId in the matching map. If the fetch fails, it stores an empty
 * list instead, so the category still gets an entry. The finally block removes loadKey from
 * requestedCategories, so the same key can be requested again. Any other caseIndex does nothing
 * and leaves loadKey in place.
 */
package app.viewmodel

import kotlinx.coroutines.flow.update

class ItemDetailLoadTask(
    private val viewModel: SeriesViewModel,
    private val itemId: String,
    private val loadKey: String,
    private val caseIndex: Int
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> {
                val stateFlow = viewModel.stateFlow
                try {
                    val streams = viewModel.repository.getLiveStreamsByCategory(itemId)
                    // Adding the Pair replaces any list already stored for itemId, and update
                    // reapplies the lambda if the state changed in the meantime.
                    stateFlow.update { s -> s.copy(liveByCategory = s.liveByCategory + Pair(itemId, streams)) }
                } catch (_: Exception) {
                    // A failure still records the category with an empty list rather than leaving
                    // it absent.
                    stateFlow.update { s -> s.copy(liveByCategory = s.liveByCategory + Pair(itemId, emptyList())) }
                } finally { viewModel.requestedCategories.remove(loadKey) }
            }
            1 -> {
                val stateFlow = viewModel.stateFlow
                try {
                    val streams = viewModel.repository.getSeriesByCategory(itemId)
                    stateFlow.update { s -> s.copy(seriesByCategory = s.seriesByCategory + Pair(itemId, streams)) }
                } catch (_: Exception) {
                    stateFlow.update { s -> s.copy(seriesByCategory = s.seriesByCategory + Pair(itemId, emptyList())) }
                } finally { viewModel.requestedCategories.remove(loadKey) }
            }
            2 -> {
                val stateFlow = viewModel.stateFlow
                try {
                    val streams = viewModel.repository.getVodStreamsByCategory(itemId)
                    stateFlow.update { s -> s.copy(vodByCategory = s.vodByCategory + Pair(itemId, streams)) }
                } catch (_: Exception) {
                    stateFlow.update { s -> s.copy(vodByCategory = s.vodByCategory + Pair(itemId, emptyList())) }
                } finally { viewModel.requestedCategories.remove(loadKey) }
            }
        }
    }
}
