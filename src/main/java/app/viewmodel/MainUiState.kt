package app.viewmodel

import com.priletia.app.data.SeriesItem

/**
 * A default instance means the load has not finished: isLoading is true and every list and map is
 * empty.
 */
data class MainUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val liveCategories: List<Any> = emptyList(),
    val vodCategories: List<Any> = emptyList(),
    val seriesCategories: List<Any> = emptyList(),
    val liveByCategory: Map<String, List<Any>> = emptyMap(),
    val vodByCategory: Map<String, List<Any>> = emptyMap(),
    val seriesByCategory: Map<String, List<Any>> = emptyMap(),
    val hero: SeriesItem? = null,
    val selectedLiveCategory: String? = null,
)
