package app.viewmodel

import app.core.TmdbItem

/** UI state for the TMDB home screen. */
data class TmdbHomeState(
    val isLoading: Boolean = true,
    val configured: Boolean = true,
    val error: String? = null,
    val movies: List<TmdbItem> = emptyList(),
    val series: List<TmdbItem> = emptyList(),
    val recentMovies: List<TmdbItem> = emptyList(),
    val recentSeries: List<TmdbItem> = emptyList(),
    val featuredMovies: List<TmdbItem> = emptyList(),
    val featuredSeries: List<TmdbItem> = emptyList(),
)
