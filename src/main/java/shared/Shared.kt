package shared

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.core.AppServices
import app.core.TmdbItem
import app.viewmodel.TmdbHomeState
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.WatchProgress
import kotlinx.coroutines.CoroutineScope

/** Opens the movie or series that a home row stored for the detail launcher. */
fun OpenLaunchedItem(
    onOpenSeries: (SeriesItem) -> Unit,
    onOpenMovie: (VodStream) -> Unit,
    pendingMovie: MutableState<VodStream?>,
    pendingSeries: MutableState<SeriesItem?>,
    kind: Int,
): () -> Unit = {
    pendingMovie.value?.let { pendingMovie.value = null; onOpenMovie(it) }
    pendingSeries.value?.let { pendingSeries.value = null; onOpenSeries(it) }
}

/**
 * Puts focus back on the home item the user left from ([focusKey]), once the rows holding it are
 * there; the key is used once.
 */
fun RestoreHomeFocus(
    focusKey: String?,
    trending: State<List<TmdbItem>>,
    focusRequester: FocusRequester,
    restoringFocus: MutableState<Boolean>,
    continueWatching: State<List<WatchProgress>>,
    state: State<TmdbHomeState>,
    continuation: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    if (restoringFocus.value && (trending.value.isNotEmpty() || continueWatching.value.isNotEmpty() || !state.value.isLoading)) {
        if (runCatching { focusRequester.requestFocus() }.isSuccess) {
            restoringFocus.value = false
            if (AppServices.pendingFocusKey == focusKey) AppServices.pendingFocusKey = null
        }
    }
}
