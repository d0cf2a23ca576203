/*
 * Fills a lazy list with an update bar followed by one keyed row per element of items. Both modes
 * do the same steps: add the "update_bar" item, build key and content-type selectors over items,
 * then hand every parameter to CategoryListComposable for each row. They differ only in the
 * selector variants and in the mode passed down, 0 or 1. The update bar and the item keys share
 * one LazyListScope, so keys produced for items must differ from "update_bar" and from each other,
 * as Compose requires unique keys in a lazy list.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp
import app.data.CategorySink
import app.ui.ItemKeyLambda
import app.ui.StateHolder
import app.viewmodel.MainUiState

class LazyListBuilder2(
    private val items: List<Any?>,
    private val padding: Dp,
    private val updateBarContent: @Composable (Boolean) -> Unit,
    private val state: MainUiState,
    private val onItemClick: Function1<Any?, Unit>,
    private val focusState: MutableState<Any?>,
    private val onMoreClick: Function1<Any?, Unit>,
    private val callbacks: StateHolder,
    private val favoritesState: MutableState<Any?>,
    private val watchlistState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val title: String,
    private val listState: CategorySink,
    private val loadingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val mode: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        when (mode) {
            0 -> {
                // Fields are copied into locals before the lambdas are built, so each lambda
                // captures the values present when invoke runs.
                val localList = items
                val localFun4 = callbacks
                val localFun5 = onItemClick
                val localFun6 = onMoreClick
                val localFun7 = updateBarContent
                val localPaddingValues = padding
                val localMainUiState = state
                val localMutableState = focusState
                val localMutableState2 = favoritesState
                val localMutableState3 = watchlistState
                val localMutableState4 = selectedState
                val localMutableState5 = expandedState
                val localString = title
                val localCategoryNavigator = listState
                val localMutableState6 = loadingState
                val localMutableState7 = errorState
                // The update bar is always added first, so items occupy list indices from 1
                // onward; UpdateBarItem gets mode 0 here and 1 below.
                lazyListScope.item("update_bar") {
                    UpdateBarItem(localPaddingValues, localFun7, 0)
                }

                // Mode 0 keys rows through ItemKeyLambda over ItemKeySelector(4) and uses
                // ListItemSelector(1) for content types; mode 1 uses other variants, so the two
                // modes may key rows differently.
                val localKeyLambda = ItemKeyLambda(29, ItemKeySelector(4), localList)
                val localItemsLambda = ListItemSelector(1, localList)
                val localContentLambda = CategoryListComposable(
                    items = localList,
                    state = localMainUiState,
                    onItemClick = localFun5,
                    focusState = localMutableState,
                    onMoreClick = localFun6,
                    callbacks = localFun4,
                    favoritesState = localMutableState2,
                    watchlistState = localMutableState3,
                    selectedState = localMutableState4,
                    expandedState = localMutableState5,
                    title = localString,
                    categoryListState = localCategoryNavigator,
                    loadingState = localMutableState6,
                    errorState = localMutableState7,
                    mode = 0,
                )
                // count equals items.size, so an empty list leaves only the update bar.
                lazyListScope.items(
                    count = localList.size,
                    key = localKeyLambda,
                    contentType = localItemsLambda,
                    itemContent = composableLambdaInstance(802480018, true, localContentLambda),
                )
            }
            else -> {
                // The same fields as in mode 0, copied in another order; the order has no effect
                // because each step is a plain field read.
                val localPaddingValues = padding
                val localFun7 = updateBarContent
                val localMutableState = favoritesState
                val localMutableState2 = watchlistState
                val localMutableState3 = selectedState
                val localString = title
                val localList = items
                val localCategoryListState = listState
                val localResource = callbacks
                val localFun8 = onMoreClick
                val localMutableState4 = focusState
                val localMainUiState = state
                val localFun9 = onItemClick
                val localMutableState5 = loadingState
                val localMutableState6 = errorState
                val localMutableState7 = expandedState
                lazyListScope.item("update_bar") {
                    UpdateBarItem(localPaddingValues, localFun7, 1)
                }
                // Mode 1 uses DispatchLambda over ItemKeySelector(13) and ListItemSelector(9), and
                // its rows get mode = 1.
                val localKeyLambda = DispatchLambda(3, ItemKeySelector(13), localList)
                val localItemsLambda = ListItemSelector(9, localList)
                val localContentLambda = CategoryListComposable(
                    items = localList,
                    state = localMainUiState,
                    onItemClick = localFun9,
                    focusState = localMutableState4,
                    onMoreClick = localFun8,
                    callbacks = localResource,
                    favoritesState = localMutableState,
                    watchlistState = localMutableState2,
                    selectedState = localMutableState3,
                    expandedState = localMutableState7,
                    title = localString,
                    categoryListState = localCategoryListState,
                    loadingState = localMutableState5,
                    errorState = localMutableState6,
                    mode = 1,
                )
                lazyListScope.items(
                    count = localList.size,
                    key = localKeyLambda,
                    contentType = localItemsLambda,
                    itemContent = composableLambdaInstance(802480018, true, localContentLambda),
                )
            }
        }
    }
}
