package app.ui.home2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.core.AppLog
import app.viewmodel.MainUiState
import kotlinx.coroutines.delay

/**
 * Restores focus onto the movie/series poster. Runs only while [restoreState] is true
 * and the second "|"-separated part of [query] names a loaded category; then waits
 * 200 ms, requests focus on [posterFocus] and clears [restoreState].
 */
internal class FocusRestoreCoroutine(
    private val query: String?,
    private val cache: MainUiState,
    private val posterFocus: FocusRequester,
    private val restoreState: MutableState<Boolean>,
    private val kind: Int
) {

    suspend fun restore() {
        if (!restoreState.value) return
        val currentCategoryId = query ?: return
        // Only the second "|" part is used, so "a|b" looks up "b"; a query without "|" never
        // restores.
        val parsed = currentCategoryId.split("|").getOrNull(1) ?: return
        val byCategory = if (kind == 0) cache.vodByCategory else cache.seriesByCategory
        if (byCategory[parsed] == null) return
        // Every early return leaves restoreState true, so a later run can still restore.
        delay(200L)
        try {
            posterFocus.requestFocus()
        } catch (e: Exception) {
            val tag = if (kind == 0) "MoviesTab" else "SeriesTab"
            AppLog.log(tag, "poster focus restore skipped")
        }
        // Cleared even when the focus request threw, so a loaded category gets only one attempt.
        restoreState.value = false
    }
}
