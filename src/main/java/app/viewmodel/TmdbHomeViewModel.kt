/*
 * Builds home screen state. loadHome adds one HomeLoader index to those that init starts: 3 when a
 * TMDB key is set outside demo mode, otherwise 6 through loadFallbackRows once loading is marked
 * finished. Each loader runs in its own viewModelScope coroutine, so they can finish in any order.
 * _uiState, tmdb and repository are internal so helpers in this package, such as HomeRowsLoader,
 * can write state directly.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppLog
import app.core.AppServices
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.core.TmdbApi

/**
 * Home screen: TMDB rows, falling back to featured rows when TMDB isn't available.
 */
class TmdbHomeViewModel : ViewModel() {

    internal val tmdb = AppServices.tmdb
    internal val repository = AppServices.repository

    /** The server's catalogue with adult titles left out while locked; its featured row comes from TmdbHomeLoader. */
    val catalog = HomeCatalog(repository)

    internal val _uiState = MutableStateFlow(TmdbHomeState())
    val uiState: StateFlow<TmdbHomeState> = _uiState.asStateFlow()

    /**
     * Loaders 9 and 0 and the featured catalogue start on every creation, whichever path loadHome takes.
     */
    init {
        loadHome()
        viewModelScope.launch { HomeLoader(this@TmdbHomeViewModel, 9) }
        viewModelScope.launch { HomeLoader(this@TmdbHomeViewModel, 0) }
        viewModelScope.launch {
            try {
                // coroutineScope waits for every coroutine TmdbHomeLoader starts in it, so their
                // failures reach this catch and are logged instead of escaping the coroutine.
                coroutineScope { TmdbHomeLoader(catalog).load(this) }
            } catch (e: Exception) {
                AppLog.error("TmdbHome", "Featured catalogue fetch failed", e)
            }
        }
    }

    fun loadHome() {
        // Demo mode is checked before the key, so it marks the home as configured even when the
        // key is blank.
        if (AppServices.session.isDemoMode) {
            AppLog.log("TmdbHome", "Demo mode — using dummy featured rows")
            _uiState.update {
                it.copy(
                    isLoading = false,
                    configured = true,
                    movies = emptyList(),
                    series = emptyList()
                )
            }
            loadFallbackRows()
            return
        }
        if (TmdbApi.apiKey.isBlank()) {
            AppLog.log("TmdbHome", "TMDB key missing — falling back to featured rows")
            // configured false, unlike demo mode, records that TMDB rows are unavailable.
            _uiState.update { it.copy(isLoading = false, configured = false) }
            loadFallbackRows()
            return
        }
        viewModelScope.launch { HomeLoader(this@TmdbHomeViewModel, 3) }
    }

    internal fun loadFallbackRows() {
        // Index 6 serves both demo mode and a missing key.
        viewModelScope.launch { HomeLoader(this@TmdbHomeViewModel, 6) }
    }

    private companion object
}
