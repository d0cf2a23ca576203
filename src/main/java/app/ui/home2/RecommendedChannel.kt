/*
 * Emits one lazy-list item per entry of streamIds, and RowItemContent draws each of them. The
 * FocusRequester and the four MutableStates are only passed along, and one RowItemContent object
 * serves the whole list, so every item receives the same state instances. anchorIndex acts as a
 * mode switch between two pairs of key and content-type getters and the mode given to
 * RowItemContent.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import common.KeySelector
import app.ui.ItemKeyLambda
import app.ui.ListItemGetter

class RecommendedChannel(
    private val streamIds: List<Any?>,
    private val focusRepair: String,
    private val titles: Function1<*, *>,
    private val anchor: androidx.compose.ui.focus.FocusRequester,
    private val pointerCache: MutableState<Set<String>>,
    private val hasPrevious: MutableState<*>,
    private val hadNoFocus: MutableState<*>,
    private val previousFocus: MutableState<*>,
    private val anchorIndex: Int,
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // anchorIndex is only compared with 0 and is never used as a list position. 0 selects
        // KeySelector(16) with content type 15 and mode 0. Any other value selects
        // RowKeySelector(1) with content type 24 and mode 1.
        when (anchorIndex) {
            0 -> scope.items(
                count = streamIds.size,
                key = ItemKeyLambda(15, KeySelector(16), streamIds),
                contentType = ListItemGetter(15, streamIds),
                itemContent = RowItemContent(
                    streamIds,
                    focusRepair,
                    titles,
                    anchor,
                    pointerCache,
                    hasPrevious,
                    hadNoFocus,
                    previousFocus,
                    0
                )
            )
            else -> scope.items(
                count = streamIds.size,
                key = ItemKeyLambda(26, RowKeySelector(1), streamIds),
                contentType = ListItemGetter(24, streamIds),
                itemContent = RowItemContent(
                    streamIds,
                    focusRepair,
                    titles,
                    anchor,
                    pointerCache,
                    hasPrevious,
                    hadNoFocus,
                    previousFocus,
                    1
                )
            )
        }
    }
}
