/*
 * Holds series detail state, exposed read-only through uiState, while SeriesDetailLoader writes
 * _uiState and uses repository and loadJob. loadSeason requests missing episode air dates for a
 * season, at most once per season per view model.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.core.loadEpisodeAirDates
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Series detail and season switching. */
class SeriesDetailViewModel : ViewModel() {

    internal val repository = AppServices.repository

    internal val _uiState = MutableStateFlow(
        SeriesDetailUiState(
            isLoading = true,
            isSlowLoading = false,
            error = null,
            details = null,
            selectedSeason = -1
        )
    )
    val uiState: StateFlow<SeriesDetailUiState> = _uiState.asStateFlow()

    private var selectedSeasonId: Int? = null
    private val loadedSeasons = LinkedHashSet<Int>()
    internal var loadJob: Job? = null

    fun loadSeason(seasonNumber: Int) {
        val state = _uiState.value
        val details = state.details ?: return
        val season = details.seasons.find { it.seasonNumber == seasonNumber } ?: return
        // Season 0 and below never trigger an air-date lookup.
        if (seasonNumber <= 0 || season.episodes.isEmpty()) return
        // A fetch is needed only when at least one episode still has no air date.
        val needsLive = season.episodes.any { it.airDate == null }
        if (!needsLive) return
        // add returns false for a season already requested, so later calls do nothing, even if the
        // earlier fetch failed.
        if (!loadedSeasons.add(seasonNumber)) return

        viewModelScope.launch { loadEpisodeAirDates(details, seasonNumber) }
    }

    private companion object
}
