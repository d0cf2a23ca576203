/*
 * Loads one series' details and publishes the result to SeriesDetailViewModel's state. Every write
 * is a compare-and-set retry loop, so other fields changed at the same time are kept. The state
 * first goes to loading with any error cleared. It then ends with details and a selected season,
 * with details and a no-episodes error, or with an error alone when the repository returns null.
 */
package app.viewmodel

import app.core.AppLog

class SeriesDetailLoader(private val viewModel: SeriesDetailViewModel, private val seasonId: Int) {
    
    suspend fun run() {
        val stateFlow = viewModel._uiState
        var current: SeriesDetailUiState
        do {
            current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, current.copy(isLoading = true, isSlowLoading = false, error = null)))

        val details = viewModel.repository.getSeriesDetail(seasonId)
        // Whatever job the view model holds in loadJob is cancelled once the fetch returns, for
        // every outcome.
        viewModel.loadJob?.cancel()

        when {
            details != null && details.seasons.isNotEmpty() -> {
                // The first season numbered above zero is preferred: for seasons 0, 1 and 2 it
                // picks 1, and if all are 0 or below it takes the first.
                val firstSeason = details.seasons.find { it.seasonNumber > 0 } ?: details.seasons.firstOrNull()
                do {
                    current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, current.copy(isLoading = false, isSlowLoading = false, details = details, selectedSeason = firstSeason?.seasonNumber ?: -1)))
                
                // loadSeason returns early for the fallback season 0, so no air dates are
                // requested for it.
                if (firstSeason != null) {
                    viewModel.loadSeason(firstSeason.seasonNumber)
                }
            }
            details != null -> {
                AppLog.log("SeriesDetail", "Series $seasonId: panel returned no seasons/episodes")
                do {
                    current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, current.copy(isLoading = false, isSlowLoading = false, error = "No episodes are available for this title on your service.", details = details)))
            }
            else -> {
                do {
                    current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, current.copy(isLoading = false, isSlowLoading = false, error = "This title isn't responding on your service. Please try again or contact your provider.")))
            }
        }
    }
}
