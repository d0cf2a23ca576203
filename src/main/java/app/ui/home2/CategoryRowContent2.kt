/*
 * Supplies the item content of a home lazy row as a composable function object: invoke reads the
 * element at the given index from items and, depending on kind, draws it as a SettingItem card or
 * as a CategoryTab. The two constructors fill the same untyped fields with different things. The
 * first takes kind from its caller and stores ItemActions, a favorites State and a MutableState.
 * The second fixes kind to 4 and stores plain functions there. invoke casts each field back to the
 * type its branch expects, so what a field means depends on which constructor built the object.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.XtreamCategory
import ui.CategoryAction
import ui.CategoryTab
import ui.ItemActions
import ui.SettingItem
import util.displayName

// Kinds 0-3 draw a series or VOD card of a home row, kind 4 a category tab.
@Suppress("UNCHECKED_CAST")
class CategoryRowContent2 : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * Each card branch builds a string key from a row prefix and the item id, and that key feeds
     * both the highlight modifier and the click handlers. The remember calls keep the same handler
     * objects across recompositions until the key, categoryName, item or actions change.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val actions = isSelected as ItemActions
                val item = items[index] as SeriesItem
                // Key example: a series with seriesId 42 gives "home|rs|42" in kind 0 and
                // "home|fs|42" in kind 2, so the same title shown in two rows gets two distinct
                // keys.
                val key = "home|rs|${item.seriesId}"
                val cover = item.cover
                val name = item.name
                // The favorite set holds type-prefixed ids, so series 42 matches only "series:42"
                // and never a VOD entry "vod:42".
                val isFav = (favorites as State<Set<String>>).value.contains("series:${item.seriesId}")
                val rating = item.ratingText
                val modifier = highlightIfSelected(categoryId, theme, key)
                // The last argument follows the key prefix rather than the item type: the "rs" and
                // "rm" rows (kinds 0 and 3) pass 0, and the "fs" and "fm" rows (kinds 2 and 1)
                // pass 1, to both click and long-click handlers.
                val onClick = remember(key, categoryName, item) { SeriesClick(key, categoryName, item, 0) }
                val onLongClick = remember(key, item, actions) {
                    // In the card kinds onCategoryClick holds a MutableState, which goes only to
                    // the long-click handler.
                    SeriesLongClick(key, item, actions, onCategoryClick as MutableState<*>, 0)
                }
                SettingItem(
                    cover,
                    name,
                    onClick,
                    modifier,
                    onLongClick = onLongClick,
                    isLive = isFav,
                    contentScale = rating,
                )
            }
            1 -> {
                val actions = isSelected as ItemActions
                val stream = items[index] as VodStream
                // VOD cards key on streamId instead of seriesId, so stream 7 becomes "home|fm|7"
                // here and "home|rm|7" in kind 3.
                val key = "home|fm|${stream.streamId}"
                val cover = stream.cover
                val name = stream.name
                val isFav = (favorites as State<Set<String>>).value.contains("vod:${stream.streamId}")
                val rating = stream.ratingText
                val modifier = highlightIfSelected(categoryId, theme, key)
                val onClick = remember(key, categoryName, stream) { VodClick(key, categoryName, stream, 1) }
                val onLongClick = remember(key, stream, actions) {
                    VodLongClick(key, stream, actions, onCategoryClick as MutableState<*>, 1)
                }
                SettingItem(
                    cover,
                    name,
                    onClick,
                    modifier,
                    onLongClick = onLongClick,
                    isLive = isFav,
                    contentScale = rating,
                )
            }
            2 -> {
                val actions = isSelected as ItemActions
                val item = items[index] as SeriesItem
                val key = "home|fs|${item.seriesId}"
                val cover = item.cover
                val name = item.name
                val isFav = (favorites as State<Set<String>>).value.contains("series:${item.seriesId}")
                val rating = item.ratingText
                val modifier = highlightIfSelected(categoryId, theme, key)
                val onClick = remember(key, categoryName, item) { SeriesClick(key, categoryName, item, 1) }
                val onLongClick = remember(key, item, actions) {
                    SeriesLongClick(key, item, actions, onCategoryClick as MutableState<*>, 1)
                }
                SettingItem(
                    cover,
                    name,
                    onClick,
                    modifier,
                    onLongClick = onLongClick,
                    isLive = isFav,
                    contentScale = rating,
                )
            }
            3 -> {
                val actions = isSelected as ItemActions
                val stream = items[index] as VodStream
                val key = "home|rm|${stream.streamId}"
                val cover = stream.cover
                val name = stream.name
                val isFav = (favorites as State<Set<String>>).value.contains("vod:${stream.streamId}")
                val rating = stream.ratingText
                val modifier = highlightIfSelected(categoryId, theme, key)
                val onClick = remember(key, categoryName, stream) { VodClick(key, categoryName, stream, 0) }
                val onLongClick = remember(key, stream, actions) {
                    VodLongClick(key, stream, actions, onCategoryClick as MutableState<*>, 0)
                }
                SettingItem(
                    cover,
                    name,
                    onClick,
                    modifier,
                    onLongClick = onLongClick,
                    isLive = isFav,
                    contentScale = rating,
                )
            }
            else -> {
                // In the tab kind the fields hold functions instead. favorites becomes the click
                // target and onCategoryClick the long-click target, and each is wrapped in a
                // CategoryAction with mode 0 or 1.
                val onOther = onCategoryClick as Function1<*, *>
                val onSelect = favorites as Function1<*, *>
                val category = items[index] as XtreamCategory
                // A tab is selected when its id equals categoryId. Only a selected tab gets theme
                // attached as its focus requester, so requesting focus on theme reaches the
                // current category's tab.
                val selected = category.categoryId == categoryId
                val label = displayName(category.categoryName)
                // In this kind categoryName is a lookup from category id to an optional count, and
                // a null result is passed to CategoryTab unchanged.
                val count = (categoryName as (String) -> Int?)(category.categoryId)
                // isSelected here is a predicate on the whole category, and its result goes to
                // CategoryTab as flag, separate from the id-based selected.
                val flag = (isSelected as (XtreamCategory) -> Boolean)(category)
                // Both handlers are remembered per function and category, so a tab keeps the same
                // handler objects until its category or target function changes.
                val onClick = remember(onSelect, category) { CategoryAction(onSelect, category, 0) }
                val onLongClick = remember(onOther, category) { CategoryAction(onOther, category, 1) }
                CategoryTab(
                    label,
                    count,
                    selected,
                    flag,
                    onClick,
                    onLongClick,
                    if (selected) Modifier.focusRequester(theme) else Modifier
                )
            }
        }
    }
    /**
     * Selects the branch in invoke: 0 and 2 are series cards, 1 and 3 are VOD cards, and any other
     * value is a category tab.
     */
    private val kind: Int
    private val items: List<Any?>
    private val categoryName: Function1<*, *>
    /**
     * isSelected, favorites and onCategoryClick are Any? because each constructor stores a
     * different type in them. invoke casts them back without checks, so a value of the wrong type
     * shows up as a cast failure when the row composes.
     */
    private val isSelected: Any?
    private val favorites: Any?
    private val categoryId: String
    /**
     * A FocusRequester, despite its name. The card branches pass it to highlightIfSelected, and
     * the tab branch attaches it to the selected tab.
     */
    private val theme: FocusRequester
    private val onCategoryClick: Any?

    constructor(
        items: List<Any?>,
        categoryName: Function1<*, *>,
        isSelected: ItemActions,
        favorites: State<Set<String>>,
        categoryId: String,
        theme: FocusRequester,
        onCategoryClick: MutableState<*>,
        kind: Int,
    ) {
        this.items = items
        this.categoryName = categoryName
        this.isSelected = isSelected
        this.favorites = favorites
        this.categoryId = categoryId
        this.theme = theme
        this.onCategoryClick = onCategoryClick
        this.kind = kind
    }

    /**
     * Builds the tab variant. Because kind is fixed to 4, invoke always takes the else branch, so
     * each function passed here must match the cast that branch applies to it.
     */
    constructor(
        items: List<Any?>,
        categoryId: String,
        categoryName: Function1<*, *>,
        isSelected: Function1<*, *>,
        favorites: Function1<*, *>,
        onCategoryClick: Function1<*, *>,
        theme: FocusRequester,
    ) {
        this.items = items
        this.categoryId = categoryId
        this.categoryName = categoryName
        this.isSelected = isSelected
        this.favorites = favorites
        this.onCategoryClick = onCategoryClick
        this.theme = theme
        this.kind = 4
    }
}
