/*
 * Renders one category pill for a LazyRow index: it looks up the category, compares its categoryId
 * with selectedCategory, works out whether the pill is locked, and hands a remembered click action
 * and an optional remembered second action to TextPillButton. The kind value is reduced to 0 or 1
 * and passed on to both actions.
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
import app.core.ContentFilters
import app.ui.TextPillButton
import com.priletia.app.data.XtreamCategory

/**
 * One category pill inside the Movies/Series category LazyRow. The selected
 * category gets [focusRequester]; every category except the "my list" entry
 * also gets a second action.
 */
internal class CategoryRowContent(
    private val categories: List<XtreamCategory>,
    private val selectedCategory: String?,
    private val onItemClick: (Any?) -> Any?,
    private val focusRequester: FocusRequester,
    private val pagerState: State<Boolean>,
    private val itemState: MutableState<Boolean>,
    private val titleState: MutableState<Boolean>,
    private val myListState: MutableState<Boolean>,
    private val kind: Int
) {

    @Composable
    operator fun invoke(slot: LazyItemScope, index: Int) {
        // Any kind other than 0 becomes 1, so kind 5 acts exactly like kind 1.
        val actionKind = if (kind == 0) 0 else 1
        val category = categories[index]
        val isSelected = category.categoryId == selectedCategory
        // A name that matches the adult keyword check is locked only while pagerState is false.
        // Because isLocked is a remember key, flipping pagerState rebuilds the click action.
        val isLocked = ContentFilters.containsAdultKeyword(category.categoryName) && !pagerState.value

        val labelText = vc.b_2.i(category.categoryName)
        // itemState, titleState and actionKind are not remember keys, so the action keeps the
        // values it had when it was first created.
        val onClickText = remember(isLocked, category, onItemClick) {
            CategoryLoadAction(isLocked, category, onItemClick, itemState, titleState, actionKind)
        }
        // Only the selected pill carries focusRequester. If no categoryId matches
        // selectedCategory, no pill carries it.
        val modifier: Modifier = if (isSelected) Modifier.focusRequester(focusRequester) else Modifier

        // The pill with this fixed id gets a null second action. Every other pill gets one that is
        // remembered per category.
        val onLeftFiltered = if (category.categoryId == "__supaflix_my_list__") {
            null
        } else {
            remember(category) {
                CategorySelectAction(category, myListState, actionKind)
            }
        }

        TextPillButton(labelText, isSelected, onClickText, modifier, onLeftFiltered)
    }
}
