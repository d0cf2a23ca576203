/*
 * Holds the live, VOD and series category lists for the category manager, with loading and error
 * state.
 */
package app.viewmodel

import com.priletia.app.data.XtreamCategory

data class CategoryManagerUiState(
    val isLoading: Boolean = true,
    val live: List<XtreamCategory> = emptyList(),
    val vod: List<XtreamCategory> = emptyList(),
    val series: List<XtreamCategory> = emptyList(),
    val error: String? = null
)
