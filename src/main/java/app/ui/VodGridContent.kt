/*
 * Fills a lazy grid with one VodGridCell per entry in items and forwards every callback, requester
 * and label to each cell unchanged. Keys come from keyOf, so it must return a distinct key for
 * each item, because lazy grids reject duplicate keys. The first item's key is computed once per
 * invocation and given to every cell, letting a cell recognise whether it is the first item.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.focus.FocusRequester
import com.priletia.app.data.XtreamCategory

/**
 * Grid content for the VOD screen: one cell per item, keyed by [keyOf].
 */
class VodGridContent(
    private val keyOf: (Any?) -> Any,
    private val items: List<Any>,
    private val onItemClick: (Any) -> Unit,
    private val onItemFocus: (Any) -> Unit,
    private val onItemLongClick: (Any) -> Unit,
    private val onMoreClick: (Any) -> Unit,
    private val onClose: (Any) -> Unit,
    private val onItemAction: (Any?, Any?) -> Any?,
    private val selectedCategory: XtreamCategory?,
    private val title: String,
    private val itemFocusRequester: FocusRequester,
    private val headerFocusRequester: FocusRequester,
    private val onMovieClick: (Any) -> Unit,
    private val onSeriesClick: (Any) -> Unit,
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        // Key of the first item, handed to every cell
        val firstKey = keyOf(items.firstOrNull())
        scope.items(items, key = { keyOf(it) }) { item ->
            VodGridCell(
                item,
                onItemClick,
                keyOf,
                firstKey,
                onItemFocus,
                onItemLongClick,
                onMoreClick,
                onClose,
                onItemAction,
                selectedCategory,
                title,
                itemFocusRequester,
                headerFocusRequester,
                onMovieClick,
                onSeriesClick,
            )
        }
    }
}
