package app.viewmodel

import app.core.TmdbItem
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream

/** UI state for the TMDB home screen. */
data class TmdbHomeState(
    val isLoading: Boolean = true,
    val isLoadingTrending: Boolean = false,
    val configured: Boolean = true,
    val error: String? = null,
    val movies: List<TmdbItem> = emptyList(),
    val series: List<TmdbItem> = emptyList(),
    val recentMovies: List<VodStream> = emptyList(),
    val recentSeries: List<SeriesItem> = emptyList(),
    val featuredMovies: List<VodStream> = emptyList(),
    val featuredSeries: List<SeriesItem> = emptyList(),
)
