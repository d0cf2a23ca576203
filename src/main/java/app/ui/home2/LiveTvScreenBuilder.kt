/*
 * Builds the sports screen's lazy list from the SportsUiState held in state: chips and a hero row
 * always come first, then a loading row, an error row or the sections of the current league board.
 * With a board, the live, other-league live, upcoming, results and table sections are each added
 * only when their list is non-empty. An empty notice appears when there are no matches, and a
 * credit row closes the list. state is cast at each read, so it must hold a SportsUiState.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp
import app.screen.LeagueTableItem
import app.ui.compose.ComposeSwitchLambda
import app.ui.compose.SectionContentFactory
import app.ui2.ContentLambda
import app.ui2.InfoTextItem
import app.viewmodel.SportsUiState
import app.viewmodel.SportsViewModel

class LiveTvScreenBuilder(
    private val padding: Dp,
    private val state: MutableState<Any?>,
    private val detailState: SportsViewModel,
    private val heroState: MutableState<Any?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val localPaddingValues = padding
        val localMutableState = state
        val localViewModel = detailState
        lazyListScope.item(key = "chips", content = composableLambdaInstance(-1125223057, true, ComposeLambda(localPaddingValues, localMutableState, localViewModel)))
        lazyListScope.item(key = "hero", content = composableLambdaInstance(-1280486746, true, ComposeSwitchLambda(7, localMutableState, heroState)))
        val localLeagueBoard = (localMutableState.value as SportsUiState).board
        // Loading and error rows appear only while there is no board; once a board exists it is
        // shown even during a reload or after an error. With no board, no loading and no error,
        // nothing follows the hero.
        if ((localMutableState.value as SportsUiState).isLoading && localLeagueBoard == null) {
            lazyListScope.item(key = "loading", content = HomeContent.loadingItem)
        } else if ((localMutableState.value as SportsUiState).error != null && localLeagueBoard == null) {
            lazyListScope.item(key = "error", content = composableLambdaInstance(1496978128, true, ComposeLambda(localPaddingValues, localViewModel, localMutableState)))
        } else if (localLeagueBoard != null) {
            val localList = localLeagueBoard.results
            val localList2 = localLeagueBoard.upcoming
            val localList3 = localLeagueBoard.live
            if (localList3.isNotEmpty()) {
                lazyListScope.item(key = "live", content = composableLambdaInstance(-1769184886, true, SectionHeaderItem(0, localLeagueBoard, heroState, localMutableState, localViewModel)))
            }
            val localList5 = (localMutableState.value as SportsUiState).liveAcrossLeagues
            // Keeps live matches whose league differs from the selected league's id, so the
            // selected league's own live matches are not listed twice; for example, selected id 5
            // and live matches in leagues 5, 7 and 7 leave two entries.
            val other = localList5.filter { it.league != (localMutableState.value as SportsUiState).selected.id }
            if (other.isNotEmpty()) {
                lazyListScope.item(key = "live-other", content = composableLambdaInstance(-1034438719, true, SectionContentFactory(other, heroState, localMutableState, localViewModel, 3)))
            }
            if (localList2.isNotEmpty()) {
                lazyListScope.item(key = "upcoming", content = composableLambdaInstance(1446735874, true, SectionHeaderItem(1, localLeagueBoard, heroState, localMutableState, localViewModel)))
            }
            if (localList.isNotEmpty()) {
                lazyListScope.item(key = "results", content = composableLambdaInstance(-367056829, true, ContentLambda(1, localLeagueBoard, heroState, localViewModel)))
            }
            if (localLeagueBoard.table.isNotEmpty()) {
                lazyListScope.item(key = "table", content = composableLambdaInstance(2114117764, true, LeagueTableItem(4, localLeagueBoard)))
            }
            // The empty notice checks only the three match lists, so a board with just a table
            // shows both the table and the notice.
            if (localList3.isEmpty() && localList2.isEmpty() && localList.isEmpty()) {
                lazyListScope.item(key = "empty", content = composableLambdaInstance(300325061, true, InfoTextItem(localPaddingValues, 1, localMutableState)))
            }
            // The credit row is added only in the board branch, so it is absent during loading or
            // error.
            lazyListScope.item(key = "credit", content = composableLambdaInstance(-1112089233, true, CreditItem(localPaddingValues)))
        }
    }
}
