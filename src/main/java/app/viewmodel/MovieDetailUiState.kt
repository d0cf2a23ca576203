/*
 * Combines a loading flag, an optional error message and optional MovieDetails.
 */
package app.viewmodel

import app.core.MovieDetails

data class MovieDetailUiState(
    val isLoading: Boolean,
    val error: String?,
    val details: MovieDetails?
)
