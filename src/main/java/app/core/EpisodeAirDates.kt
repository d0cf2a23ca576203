package app.core

import app.viewmodel.SeriesDetailViewModel
import kotlinx.coroutines.flow.update

/** Fills in missing episode air dates of one season from TMDB. */
internal suspend fun SeriesDetailViewModel.loadEpisodeAirDates(series: SeriesDetails, seasonNumber: Int) {
    // Any failure becomes an empty map, which leaves the state untouched.
    val airDates = runCatching {
        AppServices.tmdb.fetchEpisodeAirDates(
            series.tmdbId,
            series.name,
            series.releaseDate?.take(4),
            seasonNumber
        )
    }.getOrDefault(emptyMap())
    if (airDates.isEmpty()) return
    _uiState.update { state ->
        val current = state.details
        if (current == null) {
            state
        } else {
            state.copy(
                details = current.copy(
                    seasons = current.seasons.map { season ->
                        if (season.seasonNumber == seasonNumber) {
                            season.copy(
                                episodes = season.episodes.map { episode ->
                                    if (episode.airDate == null) {
                                        // Episodes missing from the map keep a null air date.
                                        episode.copy(airDate = airDates[episode.episodeNum])
                                    } else {
                                        episode
                                    }
                                }
                            )
                        } else {
                            season
                        }
                    }
                )
            )
        }
    }
}
