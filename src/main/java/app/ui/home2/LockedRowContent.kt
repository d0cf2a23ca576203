/*
 * Adds a single item, built from the one-element list ["locked"], to a lazy list. LockedRowItem
 * draws it using the two MutableStates it is given.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.ListItemGetter

class LockedRowContent(
    private val onSelect: MutableState<*>,
    private val onLongPress: MutableState<*>,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // kind chooses only which getters supply the key and content type (ListItemGetter 27/28
        // for 0, ItemGetter 5/6 otherwise) and which mode LockedRowItem gets. The lone row is the
        // same either way.
        when (kind) {
            0 -> {
                val rows = listOf("locked")
                scope.items(
                    count = rows.size,
                    key = ListItemGetter(27, rows),
                    contentType = ListItemGetter(28, rows),
                    itemContent = LockedRowItem(rows, onSelect, onLongPress, 0)
                )
            }
            else -> {
                val rows = listOf("locked")
                scope.items(
                    count = rows.size,
                    key = ItemGetter(5, rows),
                    contentType = ItemGetter(6, rows),
                    itemContent = LockedRowItem(rows, onSelect, onLongPress, 1)
                )
            }
        }
    }
}
