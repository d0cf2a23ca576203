/*
 * Keeps the main screen's MainUiState in one state flow and fills it through tasks launched in
 * viewModelScope. Creation launches the category load (SeriesLoadTask case 4) and then
 * SeriesLoadTask case 0. Per-category loads start ItemDetailLoadTask with their own case numbers
 * (live 0, series 1, movies 2), which differ from SeriesLoadTask's. loadSeries fills the first
 * series category and picks the hero.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.core.ContentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SeriesViewModel : ViewModel() {

    val repository: ContentRepository = AppServices.repository

    /**
     * The task classes given this view model write to it; state is its read-only view.
     */
    val stateFlow = MutableStateFlow(MainUiState())
    val state: StateFlow<MainUiState> = stateFlow.asStateFlow()

    /**
     * Keys such as "live_12", "vod_12" and "series_12" mark loads already asked for; add returning
     * false stops a second launch while the first has not filled its map yet.
     */
    val requestedCategories = mutableSetOf<String>()

    init {
        loadCategories()
        viewModelScope.launch {
            SeriesLoadTask(this@SeriesViewModel, caseIndex = 0)()
        }
    }

    fun loadLiveCategory(categoryId: String) {
        val requestKey = "live_$categoryId"
        // Checked first, so an already loaded category returns without claiming a key.
        if (stateFlow.value.liveByCategory.containsKey(categoryId)) return
        if (!requestedCategories.add(requestKey)) return
        viewModelScope.launch { ItemDetailLoadTask(this@SeriesViewModel, categoryId, requestKey, caseIndex = 0)() }
    }

    /** Loads one movie category's titles, once; a request still running is not repeated. */
    fun ensureVod(categoryId: String) {
        val requestKey = "vod_$categoryId"
        if (stateFlow.value.vodByCategory.containsKey(categoryId) || !requestedCategories.add(requestKey)) return
        viewModelScope.launch { ItemDetailLoadTask(this@SeriesViewModel, categoryId, requestKey, caseIndex = 2)() }
    }

    /** Loads one series category's titles, once; a request still running is not repeated. */
    fun ensureSeries(categoryId: String) {
        val requestKey = "series_$categoryId"
        if (stateFlow.value.seriesByCategory.containsKey(categoryId) || !requestedCategories.add(requestKey)) return
        viewModelScope.launch { ItemDetailLoadTask(this@SeriesViewModel, categoryId, requestKey, caseIndex = 1)() }
    }

    internal suspend fun loadSeries() {
        // Without any series category there is nothing to load and the state stays as it is.
        val firstCategory = stateFlow.value.seriesCategories.firstOrNull() ?: return
        try {
            val items = repository.getSeriesByCategory(firstCategory.categoryId)

            // A random series with a backdrop becomes the hero, else the first one
            val featured = items.filter { !it.firstBackdropPath.isNullOrBlank() }.randomOrNull()
                ?: items.firstOrNull()
            stateFlow.update { current ->
                current.copy(
                    seriesByCategory = current.seriesByCategory + (firstCategory.categoryId to items),
                    hero = featured
                )
            }
        } catch (e: Exception) {
            // On failure the state stays unchanged
        }
    }

    fun loadCategories() {
        viewModelScope.launch {
            SeriesLoadTask(this@SeriesViewModel, caseIndex = 4)()
        }
    }

    /**
     * Only records the choice; the category's channels are loaded by loadLiveCategory.
     */
    fun selectCategory(categoryId: String) {
        stateFlow.update { it.copy(selectedLiveCategory = categoryId) }
    }

    companion object
}
