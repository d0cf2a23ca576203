/*
 * Fills a lazy list for a series detail screen in a fixed order: a header, the plot when present,
 * a season selector, then one row per episode of the given season. Each fixed item has its own
 * string key. The episode rows share one list with their key and content-type providers, so index
 * lookups line up across all three.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController
import app.core.Episode
import app.core.LibraryStore
import app.core.SeasonEpisodes
import app.core.SeriesDetails
import app.ui.IndexedContentType
import app.ui.IndexedKey
import app.ui.lists.KeyLambdas
import app.viewmodel.SeriesDetailViewModel

class SeriesDetailContent(
    val details: SeriesDetails,
    val season: SeasonEpisodes?,
    val contentPadding: Float,
    val navController: NavHostController,
    val selectedIndex: Int,
    val lastWatched: Episode?,
    val isFavorite: Boolean,
    val library: LibraryStore,
    val onPlay: (Episode) -> Unit,
    val selectedSeason: MutableState<*>,
    val viewModel: SeriesDetailViewModel,
    val focusState: MutableState<*>,
    focusedEpisode: MutableState<*>,
    val episodeFocus: MutableState<*>,
) : (Any?) -> Any? {
    /**
     * Kept only as State, so this class reads the value but exposes no setter for it.
     */
    val focusedEpisode: State<*> = focusedEpisode

    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val header = SeriesHeaderItem(
            details, contentPadding, navController, season, selectedIndex, lastWatched, isFavorite, library, onPlay
        )
        scope.item(key = "header", content = composableLambdaInstance(-1731346387, true, header))
        val plot = details.plot
        // A null plot adds no "plot" item, so the season selector follows the header directly.
        if (plot != null) {
            val plotItem = TextItem(contentPadding, 0, plot)
            scope.item(key = "plot", content = composableLambdaInstance(575240525, true, plotItem))
        }
        val seasons = SeasonSelectorItem(contentPadding, details, selectedSeason, viewModel)
        scope.item(key = "seasons", content = composableLambdaInstance(1917534422, true, seasons))
        // A null season gives an empty list and zero episode rows, while the header and the
        // selector remain.
        val episodes: List<*>? = if (season != null) season.episodes else null
        val list = episodes ?: emptyList<Any?>()
        val keyLambda = KeyLambdas(29)
        val size = list.size
        val key = IndexedKey(8, keyLambda, list)
        val contentType = IndexedContentType(6, list)
        val row = EpisodeRowItem(
            list, onPlay, library, selectedIndex, navController, details, focusState, focusedEpisode, episodeFocus
        )
        scope.items(size, key, contentType, composableLambdaInstance(802480018, true, row))
        return Unit
    }
}
