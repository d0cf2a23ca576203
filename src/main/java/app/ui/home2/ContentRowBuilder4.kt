/*
 * Adds one keyed row per match of a league board to a lazy list: mode 0 uses the board's upcoming
 * list and any other mode its live list. Keys and content types come from selectors built over
 * that same list, and each row is drawn by SectionLambda with the view model and both states.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.core.LeagueBoard
import app.viewmodel.SportsViewModel

class ContentRowBuilder4(private val mode: Int, private val board: LeagueBoard, private val state: State<Any?>, private val onItemClick: State<Any?>, private val viewModel: SportsViewModel) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        when (mode) {
            0 -> {
                val list = board.upcoming
                // SectionLambda gets 1 here for upcoming and 0 below for live, the reverse of this
                // class's own mode values.
                lazyListScope.items(count = list.size, key = DispatchLambda(7, ItemKeySelector(20), list), contentType = ListItemSelector(12, list), itemContent = composableLambdaInstance(802480018, true, SectionLambda(list, viewModel, state, onItemClick, 1)))
            }
            else -> {
                val list = board.live
                lazyListScope.items(count = list.size, key = DispatchLambda(5, ItemKeySelector(19), list), contentType = ListItemSelector(11, list), itemContent = composableLambdaInstance(802480018, true, SectionLambda(list, viewModel, state, onItemClick, 0)))
            }
        }
    }
}
