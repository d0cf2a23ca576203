/*
 * Holds series detail screen state: loading flags, an error, details and the selected season.
 */
package app.viewmodel

import app.core.SeriesDetails

data class SeriesDetailUiState(
    val isLoading: Boolean,
    val isSlowLoading: Boolean,
    val error: String?,
    val details: SeriesDetails?,
    val selectedSeason: Int
)
