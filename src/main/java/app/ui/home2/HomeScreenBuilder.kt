/*
 * Builds the home screen's lazy list from the current TmdbHomeState, adding keyed rows in a fixed
 * order: hero, setup notice, error, recent live channels, continue watching, featured rows, top 10
 * rows and recent rows. Every row except the hero is added only when its backing data is present
 * or loading, so the list grows and shrinks as the state changes. uiState is re-read and cast at
 * each check and must hold a TmdbHomeState; continueState must hold a List and top10Enabled a
 * Boolean, or the casts throw.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.data.CategorySink
import app.ui.HomeRowContent
import app.ui.StateHolder
import app.ui.compose.ComposeSwitchLambda
import app.ui.compose.SectionContentFactory
import app.viewmodel.TmdbHomeState
import app.viewmodel.TmdbHomeViewModel
import kotlinx.coroutines.CoroutineScope

class HomeScreenBuilder(
    private val items: List<Any?>,
    private val uiState: MutableState<Any?>,
    private val onHeroClick: Function1<Any?, Unit>,
    private val scope: CoroutineScope,
    private val holder: LazyListState,
    private val onPlay: Function1<Any?, Unit>,
    private val channelState: TmdbHomeViewModel,
    private val onChannelClick: Function3<Any?, Any?, Any?, Unit>,
    private val title: String,
    private val navigator: CategorySink,
    private val continueState: MutableState<Any?>,
    private val onContinueClick: Function1<Any?, Unit>,
    private val featuredMoviesState: MutableState<Any?>,
    private val heroState: State<Any?>,
    private val navController: StateHolder,
    private val featuredSeriesState: MutableState<Any?>,
    private val onSeriesClick: Function1<Any?, Unit>,
    private val top10MoviesState: MutableState<Any?>,
    private val top10Enabled: State<Any?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Both hero branches use the key "hero", so switching between them keeps the same list
        // slot.
        val homeState = uiState.value as TmdbHomeState
        // In effect the featured hero is chosen only when movies is empty and featuredMovies is
        // not; for example, no movies and 3 featured movies gives the hero wired to onHeroClick,
        // while 5 movies gives the other one wired to onPlay.
        if (homeState.movies.isEmpty() && (homeState.featuredMovies.isNotEmpty() || homeState.featuredSeries.isNotEmpty()) && (uiState.value as TmdbHomeState).featuredMovies.isNotEmpty()) {
            lazyListScope.item(key = "hero", content = composableLambdaInstance(1854143552, true, StreamRowItem(uiState, onHeroClick, scope, holder)))
        } else {
            lazyListScope.item(key = "hero", content = composableLambdaInstance(1765952265, true, StreamRowItem(onPlay, scope, holder, uiState)))
        }
        if (!(uiState.value as TmdbHomeState).configured) {
            val currentState = uiState.value as TmdbHomeState
            val movies = currentState.movies
            // The notice shows unless movies is empty and some featured content exists; with no
            // movies and only featured series, neither the notice nor the featured hero appears.
            if (movies.isNotEmpty() || (currentState.featuredMovies.isEmpty() && currentState.featuredSeries.isEmpty())) {
                lazyListScope.item(key = "tmdb_unconfigured", content = HomeContent.tmdbUnconfiguredItem)
            }
        }
        // Read once into a local so the non-null smart cast holds inside the lambda.
        val errorMessage = (uiState.value as TmdbHomeState).error
        if (errorMessage != null) {
            lazyListScope.item(key = "tmdb_error", content = composableLambdaInstance(2069225797, true, ComposeSwitchLambda(6, errorMessage, channelState)))
        }

        val channelItems = items
        if (channelItems.isNotEmpty()) {
            lazyListScope.item(key = "recent_live_tv", content = composableLambdaInstance(781476024, true, SectionContentFactory(channelItems, onChannelClick, title, navigator)))
        }
        // An empty list skips the row.
        val continueWatching = continueState.value as List<*>
        if (continueWatching.isNotEmpty()) {
            lazyListScope.item(key = "continue_watching", content = composableLambdaInstance(-487194055, true, HomeRowContent(continueState, onContinueClick, title, navigator, featuredMoviesState)))
        }
        // Featured and recent rows share CategoryRowItems with modes 2, 3, 0 and 1; movie rows
        // pass onHeroClick and featuredSeriesState, series rows onSeriesClick and
        // top10MoviesState.
        if ((uiState.value as TmdbHomeState).featuredMovies.isNotEmpty()) {
            lazyListScope.item(key = "featured_movies", content = composableLambdaInstance(-1755864134, true, CategoryRowItems(2, navigator, navController, onHeroClick, uiState, featuredSeriesState, heroState, title)))
        }
        if ((uiState.value as TmdbHomeState).featuredSeries.isNotEmpty()) {
            lazyListScope.item(key = "featured_series", content = composableLambdaInstance(1270433083, true, CategoryRowItems(3, navigator, navController, onSeriesClick, uiState, top10MoviesState, heroState, title)))
        }
        // Top 10 rows are added while loading even before any items arrive; both pass onPlay, with
        // mode 0 for movies and 1 for series.
        if (top10Enabled.value as Boolean && ((uiState.value as TmdbHomeState).isLoading || (uiState.value as TmdbHomeState).movies.isNotEmpty())) {
            lazyListScope.item(key = "top10_movies") {
                Top10Item(uiState, onPlay, title, navigator, 0)
            }
        }
        if (top10Enabled.value as Boolean && ((uiState.value as TmdbHomeState).isLoading || (uiState.value as TmdbHomeState).series.isNotEmpty())) {
            lazyListScope.item(key = "top10_series") {
                Top10Item(uiState, onPlay, title, navigator, 1)
            }
        }
        if ((uiState.value as TmdbHomeState).recentMovies.isNotEmpty()) {
            lazyListScope.item(key = "recent_movies", content = composableLambdaInstance(1759390142, true, CategoryRowItems(0, navigator, navController, onHeroClick, uiState, featuredSeriesState, heroState, title)))
        }
        if ((uiState.value as TmdbHomeState).recentSeries.isNotEmpty()) {
            lazyListScope.item(key = "recent_series", content = composableLambdaInstance(490720063, true, CategoryRowItems(1, navigator, navController, onSeriesClick, uiState, top10MoviesState, heroState, title)))
        }
    }
}
