/*
 * An immutable snapshot of a screen: loading flag, error text, the live, VOD and series category
 * lists, per-category item maps keyed by string, an optional hero series item and the selected
 * live category.
 */
package app.viewmodel

import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.XtreamCategory

/**
 * Every field has a default, so MainUiState() starts with isLoading true and every list and map
 * empty.
 */
data class MainUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val liveCategories: List<XtreamCategory> = emptyList(),
    val vodCategories: List<XtreamCategory> = emptyList(),
    val seriesCategories: List<XtreamCategory> = emptyList(),
    val liveByCategory: Map<String, List<LiveStream>> = emptyMap(),
    val vodByCategory: Map<String, List<VodStream>> = emptyMap(),
    val seriesByCategory: Map<String, List<SeriesItem>> = emptyMap(),
    val hero: SeriesItem? = null,
    val selectedLiveCategory: String? = null,
)
