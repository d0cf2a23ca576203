/*
 * Scrolls a lazy list back to its first item in a new coroutine on the given scope: mode 0
 * animates the scroll and any other mode jumps at once. Launching is needed because both scroll
 * calls suspend.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedLaunchAction(private val scope: CoroutineScope, private val holder: LazyListState, private val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                scope.launch { holder.animateScrollToItem(0) }
            }
            else -> {
                scope.launch { holder.scrollToItem(0) }
            }
        }
    }
}
