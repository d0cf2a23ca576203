/*
 * Registers one list of items in either a lazy list row or a lazy grid, with one entry per item
 * and a key and content type chosen by index. The two builders differ only in the key selector and
 * the content wrapper they pass.
 */
package app.ui2

import app.compose.ComposableLambda
import app.ui.ToggleRowKey
import app.ui.home2.StreamRowContent
import app.work.ContentTypeByIndex
import app.work.KeyByIndex

class GridContentBuilder(
    private val items: List<Any>,
    private val content: (Any) -> Unit,
) {

    fun buildRow(scope: app.lazylist.LazyListScope) {
        scope.addItem(
            items.size,
            KeyByIndex(7, ToggleRowKey(25), items),
            ContentTypeByIndex(5, items),
            ComposableLambda(802480018, true, StreamRowContent(items, content, 0x3))
        )
    }

    fun buildGrid(scope: app.lazylist.LazyGridScope) {
        scope.addItem(
            items.size,
            KeyByIndex(27, GridKeySelector(29), items),
            ContentTypeByIndex(25, items),
            ComposableLambda(-1117249557, true, ListItemGetter(items, items, content, 0x3))
        )
    }
}
