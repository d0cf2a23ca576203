/*
 * Either fills a lazy list with one row of home content or picks the navigation transition between
 * two back-stack entries, depending on the integer held in listState. The first constructor stores
 * a row's collaborators together with the state that holds the home data. invoke then reads that
 * state, takes one of its four row lists and adds one lazy item per element. The second
 * constructor fixes listState at 4 and puts the transition inputs into the same untyped fields, so
 * each field's real type depends on which constructor built the object, and each branch of invoke
 * casts the fields back.
 */
package app.ui.home2

import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import app.ui.ItemKeyLambda
import app.ui.ListItemGetter
import app.ui.StateHolder
import app.ui.home.CategorySink
import app.ui2.SelectorFunctions
import app.viewmodel.TmdbHomeState

/**
 * Kinds 0-3 add one home content row to a [LazyListScope]; kind 4 picks the [ContentTransform]
 * between two back-stack entries.
 */
internal class ContentRowBuilder3 : (Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 to 3 for the row builders, 4 from the transition
     * constructor, and any other value also reaches the transition branch.
     */
    val listState: Int
    /**
     * Row branches read a TmdbHomeState from this state, while the transition branch reads a
     * Boolean that, when true, turns the step into a backward one.
     */
    val kind: MutableState<*>
    /**
     * Row branches pass this on to each ContentRowItem, and the transition branch calls it with
     * the scope to get the EnterTransition.
     */
    val items: (Any?) -> Any?
    val onSelect: Any?
    val selectedItem: State<*>
    /**
     * A String label for rows, or the exit-transition factory when the second constructor built
     * the object.
     */
    val focusedItem: Any?
    val scrollState: Any?
    val contentGeneration: Any?

    constructor(
        listState: Int,
        scrollState: CategorySink,
        onSelect: StateHolder,
        items: (Any?) -> Any?,
        kind: MutableState<*>,
        contentGeneration: MutableState<*>,
        selectedItem: State<*>,
        focusedItem: String,
    ) {
        this.listState = listState
        this.kind = kind
        this.items = items
        this.onSelect = onSelect
        this.selectedItem = selectedItem
        this.focusedItem = focusedItem
        this.scrollState = scrollState
        this.contentGeneration = contentGeneration
    }

    /**
     * Builds the transition variant: contentGeneration holds the per-entry z-index map,
     * selectedItem the visible entries and kind the predictive-back flag.
     */
    constructor(
        zIndices: MutableObjectFloatMap<String>,
        navigator: ComposeNavigator,
        enterTransition: (Any?) -> Any?,
        exitTransition: (Any?) -> Any?,
        sizeTransform: (Any?) -> Any?,
        visibleEntries: State<*>,
        inPredictiveBack: MutableState<*>,
    ) {
        listState = 4
        contentGeneration = zIndices
        onSelect = navigator
        items = enterTransition
        focusedItem = exitTransition
        scrollState = sizeTransform
        selectedItem = visibleEntries
        kind = inPredictiveBack
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(feed: Any?): Any? {
        // Each row branch reads kind.value when it runs, so running the builder again over a new
        // TmdbHomeState lists that state's rows.
        when (listState) {
            0 -> {
                val select = onSelect as StateHolder
                val label = focusedItem as String
                val sink = scrollState as CategorySink
                val generation = contentGeneration as MutableState<*>
                val rowScope = feed as LazyListScope
                // Branch 0 lists thirdRowItems and gives ContentRowItem the flag 1; branches 1, 2
                // and 3 pair secondRowItems with 0, firstRowItems with 3 and fourthRowItems with
                // 2.
                val rowItems = (kind.value as TmdbHomeState).thirdRowItems
                val key = SelectorFunctions(24)
                val size = rowItems.size
                val keyLambda = ItemKeyLambda(19, key, rowItems)
                val contentType = ListItemGetter(19, rowItems)
                val rowItem = ContentRowItem(rowItems, items, select, selectedItem, label, sink, generation, 1)
                // Adds one lazy item per element of the row, with keys and content types built
                // from rowItems, so an empty list adds no items.
                rowScope.items(
                    size,
                    keyLambda,
                    contentType,
                    composableLambdaInstance(802480018, true, rowItem) as @Composable LazyItemScope.(Int) -> Unit
                )
            }

            1 -> {
                val select = onSelect as StateHolder
                val label = focusedItem as String
                val sink = scrollState as CategorySink
                val generation = contentGeneration as MutableState<*>
                val rowScope = feed as LazyListScope
                val rowItems = (kind.value as TmdbHomeState).secondRowItems
                val key = SelectorFunctions(25)
                val size = rowItems.size
                val keyLambda = ItemKeyLambda(16, key, rowItems)
                val contentType = ListItemGetter(16, rowItems)
                val rowItem = ContentRowItem(rowItems, items, select, selectedItem, label, sink, generation, 0)
                rowScope.items(
                    size,
                    keyLambda,
                    contentType,
                    composableLambdaInstance(802480018, true, rowItem) as @Composable LazyItemScope.(Int) -> Unit
                )
            }

            2 -> {
                val select = onSelect as StateHolder
                val label = focusedItem as String
                val sink = scrollState as CategorySink
                val generation = contentGeneration as MutableState<*>
                val rowScope = feed as LazyListScope
                val rowItems = (kind.value as TmdbHomeState).firstRowItems
                val key = SelectorFunctions(26)
                val size = rowItems.size
                val keyLambda = ItemKeyLambda(25, key, rowItems)
                val contentType = ListItemGetter(23, rowItems)
                val rowItem = ContentRowItem(rowItems, items, select, selectedItem, label, sink, generation, 3)
                rowScope.items(
                    size,
                    keyLambda,
                    contentType,
                    composableLambdaInstance(802480018, true, rowItem) as @Composable LazyItemScope.(Int) -> Unit
                )
            }

            3 -> {
                val select = onSelect as StateHolder
                val label = focusedItem as String
                val sink = scrollState as CategorySink
                val generation = contentGeneration as MutableState<*>
                val rowScope = feed as LazyListScope
                val rowItems = (kind.value as TmdbHomeState).fourthRowItems
                val key = SelectorFunctions(28)
                val size = rowItems.size
                val keyLambda = ItemKeyLambda(20, key, rowItems)
                val contentType = ListItemGetter(20, rowItems)
                val rowItem = ContentRowItem(rowItems, items, select, selectedItem, label, sink, generation, 2)
                rowScope.items(
                    size,
                    keyLambda,
                    contentType,
                    composableLambdaInstance(802480018, true, rowItem) as @Composable LazyItemScope.(Int) -> Unit
                )
            }

            else -> {
                // This branch serves the second constructor, and each field is cast back to the
                // type that constructor stored.
                val zIndices = contentGeneration as MutableObjectFloatMap<String>
                val navigator = onSelect as ComposeNavigator
                val exitTransition = focusedItem as (Any?) -> Any?
                val sizeTransform = scrollState as (Any?) -> Any?
                val scope = feed as AnimatedContentTransitionScope<NavBackStackEntry>
                val transform: ContentTransform
                // Without the initial entry among the visible ones there is nothing to animate from.
                if ((selectedItem.value as List<*>).contains(scope.initialState)) {
                    val initialId = scope.initialState.id
                    // An entry seen for the first time starts at z-index 0.
                    var zIndex = zIndices.getOrPut(initialId) { 0f }
                    // When the initial and target entries are the same, the z-index is kept as it
                    // is.
                    if (scope.targetState.id != scope.initialState.id) {
                        // A push draws above the previous entry, a pop or predictive back below it.
                        if (!navigator.isPop.value && !(kind.value as Boolean)) {
                            zIndex += 1f
                        } else {
                            // Example: an entry at 0 pushes a target that gets 1; popping from
                            // that target back to an entry gives it 1 - 1 = 0.
                            zIndex -= 1f
                        }
                    }
                    // The target's z-index is stored, so its own later transitions start from it.
                    zIndices[scope.targetState.id] = zIndex
                    // All three factories get the same scope, and a null from sizeTransform passes
                    // through as no size transform.
                    transform = ContentTransform(
                        items(scope) as EnterTransition,
                        exitTransition(scope) as ExitTransition,
                        zIndex,
                        sizeTransform(scope) as SizeTransform?
                    )
                } else {
                    // Here zIndices is left untouched and the switch happens without animation.
                    transform = EnterTransition.None togetherWith ExitTransition.None
                }
                return transform
            }
        }
        // Row branches end here and return Unit, since they only add items to the scope.
        return Unit
    }
}
