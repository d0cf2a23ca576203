/*
 * Adds one lazy item per GridItem to a LazyListScope, each drawn by a FavoriteItemRow that shares
 * the action callback, the string-set state and the focus requester state. kind picks the variant:
 * 0 uses PropertySelectors 10 and ListItemSelector 3, while any other value uses 9 and 4.
 * FavoriteItemRow gets 0 or 1 to match.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester

class ContentRowAction(
    private val kind: Int,
    private val onItemAction: (String) -> Unit,
    private val stateTwo: MutableState<Set<String>>,
    private val stateOne: State<FocusRequester>,
    private val items: List<GridItem>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                val list = items
                // Keys come from ItemKeyAdapter over the same list, so items keep their state when
                // the list is reordered, provided those keys stay unique.
                lazyListScope.items(
                    count = list.size,
                    key = ItemKeyAdapter(1, PropertySelectors(10), list),
                    contentType = ListItemSelector(3, list),
                    itemContent = composableLambdaInstance(
                        802480018, true, FavoriteItemRow(0, onItemAction, stateTwo, stateOne, list)
                    ),
                )
            }

            else -> {
                val list = items
                lazyListScope.items(
                    count = list.size,
                    key = ItemKeyAdapter(2, PropertySelectors(9), list),
                    contentType = ListItemSelector(4, list),
                    itemContent = composableLambdaInstance(
                        802480018, true, FavoriteItemRow(1, onItemAction, stateTwo, stateOne, list)
                    ),
                )
            }
        }
    }
}
