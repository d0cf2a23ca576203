/*
 * Runs one view-model loading step, chosen by caseIndex. Case 0 keeps collecting refresh ticks and
 * resets the state and reloads categories on each one. Cases 1 to 3 return the live, series or VOD
 * category lists from the repository. Case 4 loads scores and series, then starts two background
 * jobs that merge grouped VOD and series streams into the state. Every path except 1 to 3 ends by
 * returning Unit.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.core.AppServices
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SeriesLoadTask(private val viewModel: SeriesViewModel, private val caseIndex: Int) {
    suspend operator fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // drop(1) skips the first emitted value, so only later ticks reset the state;
                // collect suspends this call for as long as the flow keeps emitting.
                AppServices.refreshTick.drop(1).collect {
                    viewModel.stateFlow.value = MainUiState()
                    viewModel.loadCategories()
                }
            }
            1 -> return viewModel.repository.getLiveCategories()
            2 -> return viewModel.repository.getSeriesCategories()
            3 -> return viewModel.repository.getVodCategories()
            4 -> {
                viewModel.stateFlow.update { it.copy(isLoading = true, error = null) }
                try {
                    // coroutineScope waits until everything ScoreLoadCoroutine starts has
                    // finished, and its failures reach the catch below.
                    coroutineScope { ScoreLoadCoroutine(viewModel).invoke(this) }
                    viewModel.loadSeries()
                    // These jobs outlive this call, and their errors are swallowed, so they never
                    // reach the outer catch or set error.
                    viewModel.viewModelScope.launch {
                        try {
                            // Streams with a blank categoryId are dropped; for example, ids "7",
                            // "7" and "" give the map {"7" to two streams}.
                            val grouped = viewModel.repository.getVodStreams().filter { !it.categoryId.isBlank() }.groupBy<VodStream, String> { it.categoryId }
                            // Entries already in the state win over the freshly grouped ones
                            viewModel.stateFlow.update { s ->
                                s.copy(
                                    vodByCategory = grouped + s.vodByCategory
                                )
                            }
                        } catch (_: Exception) {}
                    }
                    viewModel.viewModelScope.launch {
                        try {
                            val grouped = viewModel.repository.getSeriesStreams().filter { !it.categoryId.isBlank() }.groupBy<SeriesItem, String> { it.categoryId }
                            // Entries already in the state win over the freshly grouped ones
                            viewModel.stateFlow.update { s ->
                                s.copy(
                                    seriesByCategory = grouped + s.seriesByCategory
                                )
                            }
                        } catch (_: Exception) {}
                    }
                } catch (_: Exception) {
                    // Only a failure in the score load or in loadSeries ends up here.
                    viewModel.stateFlow.update { it.copy(isLoading = false, error = "Couldn't load content from the server.") }
                }
            }
        }
        return Unit
    }
}
