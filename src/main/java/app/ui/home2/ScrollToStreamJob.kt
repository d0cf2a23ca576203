/*
 * Takes a target stream id in at, the LiveStream list in on, a LazyListState and a FocusRequester.
 * It returns early when at is null or when no stream in on has that id.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.priletia.app.data.LiveStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Scrolls the list to the stream with the given id, then moves focus to it.
class ScrollToStreamJob(
    private val at: Int?,
    private val on: List<LiveStream>,
    private val lastOnDemand: LazyListState,
    private val query: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sid = at ?: return
        // indexOfFirst takes the earliest match, so for at = 9 and ids [3, 9, 9] the list scrolls
        // to index 1.
        val idx = on.indexOfFirst { it.streamId == sid }
        if (idx < 0) return
        lastOnDemand.scrollToItem(idx)
        // The 150 ms pause between scrolling and requesting focus gives the list time to compose
        // the item at idx.
        delay(150)
        try {
            query.requestFocus()
        } catch (e: Exception) {
        }
    }
}
