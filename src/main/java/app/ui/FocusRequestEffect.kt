package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.core.AppLog
import app.viewmodel.MovieDetailUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Marks [visible] as shown, then requests focus shortly after. */
fun showThenFocus(
    visible: MutableState<Boolean>,
    focusRequester: FocusRequester,
): suspend CoroutineScope.() -> Unit = {
    visible.value = true
    delay(50L)
    runCatching { focusRequester.requestFocus() }
}

/** Moves focus to the Play button once the movie details are no longer loading. */
fun focusPlayButton(
    state: MutableState<MovieDetailUiState>,
    focusRequester: FocusRequester,
): suspend CoroutineScope.() -> Unit = {
    if (!state.value.isLoading) {
        // Without this delay the Play button may not be attached yet. A failed request is logged,
        // not rethrown.
        delay(150L)
        val result = runCatching { focusRequester.requestFocus() }
        if (result.isSuccess) {
            AppLog.d("StreamBoxMovie", "focus -> Play button")
        } else {
            AppLog.e("StreamBoxMovie", "focus request failed", result.exceptionOrNull())
        }
    }
}

/** Requests focus shortly after, but only while [visible] is set. */
fun focusWhenVisible(
    visible: MutableState<Boolean>,
    focusRequester: FocusRequester,
): suspend CoroutineScope.() -> Unit = {
    if (visible.value) {
        // visible is read only once, so focus is still requested if it turns false during the
        // delay.
        delay(50L)
        runCatching { focusRequester.requestFocus() }
    }
}
