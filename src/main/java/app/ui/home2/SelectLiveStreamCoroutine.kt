package app.ui.home2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.priletia.app.data.LiveStream
import kotlinx.coroutines.delay

/**
 * Selects the live stream whose id is [selectedId], scrolls [pager] to it,
 * waits 150 ms and requests focus on [focusRequester].
 */
internal class SelectLiveStreamCoroutine(
    private val selectedId: Int?,
    private val streams: List<LiveStream>,
    private val pager: i0.t_2,
    private val focusRequester: FocusRequester,
    private val selectedStream: MutableState<LiveStream?>
) {

    suspend fun run() {
        val id = selectedId ?: return
        // With repeated ids the first match wins. A null or absent id leaves the selection and the
        // scroll position unchanged.
        val startIdx = streams.indexOfFirst { it.streamId == id }
        if (startIdx < 0) return
        val stream = streams[startIdx]
        val timeFormat = LiveTvComposables.timeFormat12h
        selectedStream.value = stream
        // The selection is set before scrolling, so the target row already shows as selected.
        pager.j(startIdx)
        delay(150L)
        // A failed focus request is swallowed, so the coroutine always finishes normally.
        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
            // focus request failures are ignored
        }
    }
}
