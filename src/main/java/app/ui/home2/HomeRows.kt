/*
 * Builds the row content of the home, catalog and sports lists as LazyListScope lambdas, plus
 * small handlers for restoring catalog focus, loading categories and locking or unlocking adult
 * categories with the PIN. The builders read Compose State passed in by the caller and write
 * selections back into the caller's MutableState (pendingMovie, pendingSeries, pendingItem,
 * pendingResume, pendingCategory) before launching or flagging a dialog. Before a title is opened,
 * its key is stored in AppServices.pendingFocusKey; the same key goes to
 * HomeContent.focusRequesterIf for the card, and RestoreCatalogFocus clears it after focus
 * returns. Titled horizontal rows share cardRow.
 */
package app.ui.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core.AppServices
import app.core.ContentFilters
import app.core.SettingsStore
import app.core.SportsEvent
import app.core.TmdbItem
import app.ui2.InfoTextItem
import app.ui.MediaDetailsContent
import app.ui.SettingItem
import app.viewmodel.MainUiState
import app.viewmodel.SportsUiState
import app.viewmodel.SportsViewModel
import app.viewmodel.TmdbHomeState
import app.viewmodel.TmdbHomeViewModel
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.WatchProgress
import com.priletia.app.data.XtreamCategory
import kotlinx.coroutines.CoroutineScope
import theme.Palette
import ui.cleanCategoryName
import widgets.DetailLauncher

/** A titled row of cards; the row is left out when [items] is empty. */
private fun <T> LazyListScope.cardRow(key: String, title: String, padding: Int, items: List<T>, card: @Composable (T) -> Unit) {
    // Returning before item() means an empty list adds no title and no key, so the row takes no
    // space.
    if (items.isEmpty()) return
    // Keys must be unique within the list; each call site passes its own fixed key.
    item(key) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, Modifier.padding(horizontal = padding.dp), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            LazyRow(contentPadding = PaddingValues(horizontal = padding.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The cards are added without keys, so the LazyRow tracks them by position.
                items(items) { card(it) }
            }
        }
    }
}

/**
 * The home rows: the #1 trending title, continue watching, TMDB's trending movies and series, the
 * server's newest titles (its featured ones when TMDB is unavailable) and, while Recent Live TV
 * is on, the channels watched last.
 */
fun HomeRows(
    trending: State<List<TmdbItem>>,
    state: State<TmdbHomeState>,
    onOpenMovie: (VodStream) -> Unit,
    scope: CoroutineScope,
    listState: LazyListState,
    onOpenTmdb: (TmdbItem) -> Unit,
    viewModel: TmdbHomeViewModel,
    onOpenLive: (LiveStream, List<LiveStream>, String?) -> Unit,
    focusKey: String?,
    focusRequester: FocusRequester,
    continueWatching: State<List<WatchProgress>>,
    onResumeWatch: (WatchProgress) -> Unit,
    pendingResume: MutableState<WatchProgress?>,
    watched: State<Set<String>>,
    launcher: DetailLauncher,
    pendingSeries: MutableState<SeriesItem?>,
    onOpenSeries: (SeriesItem) -> Unit,
    pendingMovie: MutableState<VodStream?>,
    homeLayout: State<Boolean>,
): LazyListScope.() -> Unit = {
    val home = state.value
    val padding = 32
    fun remember(key: String) { AppServices.pendingFocusKey = key }
    trending.value.firstOrNull()?.let { top ->
        item("hero") { MediaDetailsContent(top, { remember("home|hero"); onOpenTmdb(it) }, HomeContent.focusRequesterIf("home|hero", focusRequester, focusKey)) }
    }
    cardRow("continue", "Continue Watching", padding, continueWatching.value) { progress ->
        SettingItem(progress.poster, progress.title, { pendingResume.value = progress }, HomeContent.focusRequesterIf("home|cw|" + progress.mediaId, focusRequester, focusKey))
    }
    if (!home.configured) item("trending_unavailable") { HomeContent.TrendingUnavailable() }
    cardRow("trending_movies", "Trending Movies", padding, home.movies) { item ->
        SettingItem(item.posterUrl, item.title, { remember("home|tm|" + item.id); onOpenTmdb(item) }, HomeContent.focusRequesterIf("home|tm|" + item.id, focusRequester, focusKey), rating = item.rating)
    }
    cardRow("trending_series", "Trending Series", padding, home.series) { item ->
        SettingItem(item.posterUrl, item.title, { remember("home|ts|" + item.id); onOpenTmdb(item) }, HomeContent.focusRequesterIf("home|ts|" + item.id, focusRequester, focusKey), rating = item.rating)
    }
    val movies = home.recentMovies.ifEmpty { home.featuredMovies }
    cardRow("recent_movies", "New Movies", padding, movies) { movie ->
        SettingItem(movie.streamIcon, movie.name, {
            // The local remember (which shadows Compose's remember) stores "home|rm|<streamId>"
            // before launching; this is the same key given to focusRequesterIf for this card, so
            // focus can come back to it.
            remember("home|rm|" + movie.streamId)
            // The chosen movie is stored in the caller's state first, and only then is the
            // launcher called.
            pendingMovie.value = movie
            // isWatched below tests the "vod:<streamId>" form, so a movie with streamId 42 counts
            // as watched when "vod:42" is in the watched set.
            launcher.launch()
        }, HomeContent.focusRequesterIf("home|rm|" + movie.streamId, focusRequester, focusKey), isWatched = "vod:" + movie.streamId in watched.value, rating = movie.ratingText)
    }
    val series = home.recentSeries.ifEmpty { home.featuredSeries }
    cardRow("recent_series", "New Series", padding, series) { show ->
        SettingItem(show.cover, show.name, {
            // Same pattern as the movie row, with "home|rs|" keys and "series:<seriesId>" as the
            // watched id.
            remember("home|rs|" + show.seriesId)
            pendingSeries.value = show
            // The launcher is called only after pendingSeries holds the chosen show.
            launcher.launch()
        }, HomeContent.focusRequesterIf("home|rs|" + show.seriesId, focusRequester, focusKey), isWatched = "series:" + show.seriesId in watched.value, rating = show.ratingText)
    }
    if (homeLayout.value) {
        // Only stats of type "live" count. The id loses its "live:" prefix and must parse as an
        // Int: "live:123" gives stream 123, "live:abc" is dropped by mapNotNull, and "123" without
        // the prefix also parses because removePrefix leaves it unchanged.
        val channels = AppServices.library.statsState.value.filter { it.type == "live" }
            .mapNotNull { stat -> stat.id.removePrefix("live:").toIntOrNull()?.let { LiveStream(stat.title, it, stat.poster) } }
        // The whole channel list goes to onOpenLive with the chosen stream and a null third
        // argument. These cards pass no focus key and have a fixed 160.dp width.
        cardRow("recent_live", "Recently Watched Channels", padding, channels) { stream ->
            SettingItem(stream.streamIcon, stream.name, { onOpenLive(stream, channels, null) }, width = 160.dp)
        }
    }
}

/**
 * One row per category of a movie ([kind] 0) or series (1) list, after the loading or error line.
 * A row loads its titles when it is shown; an adult category stays locked behind the PIN until
 * adult content is unlocked.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CatalogRows(
    categories: List<XtreamCategory>,
    padding: Int,
    statusContent: @Composable () -> Unit,
    state: MainUiState,
    onEnsure: (String) -> Unit,
    watched: State<Set<String>>,
    onOpen: (T) -> Unit,
    launcher: DetailLauncher,
    sortOrder: State<String>,
    showAdult: State<Boolean>,
    passwordError: MutableState<String?>,
    showPassword: MutableState<Boolean>,
    focusKey: String?,
    focusRequester: FocusRequester,
    pendingItem: MutableState<T?>,
    pendingCategory: MutableState<String?>,
    kind: Int,
): LazyListScope.() -> Unit = {
    val prefix = if (kind == 0) "movie|" else "series|"
    item("status") { Box(Modifier.padding(horizontal = padding.dp)) { statusContent() } }
    for (category in categories) {
        // Category ids are the item keys, so each id may appear only once in categories.
        item(category.categoryId) {
            val id = category.categoryId
            // Keyed on the id, so onEnsure runs when the lazy list first composes this row (when
            // it scrolls into view) and not on later recompositions; rows far below stay unloaded
            // until reached.
            LaunchedEffect(id) { onEnsure(id) }
            // showAdult is read inside the item, so unlocking recomposes the row from the lock
            // tile into its titles.
            val locked = ContentFilters.containsAdultKeyword(category.categoryName) && !showAdult.value
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(cleanCategoryName(category.categoryName), Modifier.padding(horizontal = padding.dp), color = Color.White,
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                if (locked) {
                    // Tapping the lock tile records the category, clears any earlier PIN error and
                    // opens the password dialog. The PIN check is in UnlockCategory.
                    Surface(
                        onClick = { pendingCategory.value = id; passwordError.value = null; showPassword.value = true },
                        modifier = Modifier.padding(horizontal = padding.dp).width(160.dp).aspectRatio(16f / 9f),
                        shape = RoundedCornerShape(8.dp),
                        color = Palette.panel,
                    ) {
                        Box(contentAlignment = Alignment.Center) { Icon(Icons.Filled.Lock, "Locked", tint = Color.White) }
                    }
                } else {
                    // kind picks both the map and the sort. A category not loaded yet gives an
                    // empty list through orEmpty, so the row shows only its title until the data
                    // arrives. List<Any> lets both title types share one LazyRow.
                    val titles: List<Any> = if (kind == 0) ContentFilters.sortByName(sortOrder.value, state.vodByCategory[id].orEmpty())
                    else ContentFilters.sortSeriesOrder(sortOrder.value, state.seriesByCategory[id].orEmpty())
                    LazyRow(contentPadding = PaddingValues(horizontal = padding.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Each title becomes four strings by destructuring a listOf. Anything that
                        // is not a VodStream is cast to SeriesItem, so with kind 1 every title
                        // must be a SeriesItem. The components are nullable, hence name.orEmpty()
                        // below.
                        items(titles) { title ->
                            val (itemId, poster, name, watchedId) = when (title) {
                                is VodStream -> listOf(title.streamId.toString(), title.streamIcon, title.name, "vod:" + title.streamId)
                                else -> (title as SeriesItem).let { listOf(it.seriesId.toString(), it.cover, it.name, "series:" + it.seriesId) }
                            }
                            // For example "movie|42" for kind 0 and "series|7" for kind 1; the
                            // same key is stored as pendingFocusKey and passed to
                            // focusRequesterIf.
                            val key = prefix + itemId
                            SettingItem(poster, name.orEmpty(), {
                                AppServices.pendingFocusKey = key
                                // Unchecked cast: T must be VodStream for kind 0 and SeriesItem
                                // for kind 1.
                                pendingItem.value = title as T
                                launcher.launch()
                            }, HomeContent.focusRequesterIf(key, focusRequester, focusKey), isWatched = watchedId in watched.value)
                        }
                    }
                }
            }
        }
    }
}

/** Puts focus back on the title the user left from, once its category has loaded; the key is used once. */
fun RestoreCatalogFocus(
    focusKey: String?,
    state: MainUiState,
    focusRequester: FocusRequester,
    restoringFocus: MutableState<Boolean>,
    continuation: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    val loaded = if (kind == 0) state.vodByCategory.isNotEmpty() else state.seriesByCategory.isNotEmpty()
    if (restoringFocus.value && loaded && runCatching { focusRequester.requestFocus() }.isSuccess) {
        // Reached only while a restore is pending, at least one category of this kind has loaded,
        // and requestFocus did not throw. A failed request leaves restoringFocus true, so a later
        // run tries again. A success turns it off so later runs do not steal focus.
        restoringFocus.value = false
        // Cleared only if unchanged, so a newer key stored in the meantime survives.
        if (AppServices.pendingFocusKey == focusKey) AppServices.pendingFocusKey = null
    }
}

/** Loads the chosen category, or every visible one while "All" is chosen. */
fun EnsureCategoryLoaded(
    onEnsure: (String) -> Unit,
    categories: List<XtreamCategory>,
    selectedCategory: MutableState<String?>,
    continuation: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    val id = selectedCategory.value
    if (id != null) onEnsure(id) else categories.forEach { onEnsure(it.categoryId) }
}

/** The parental PIN for a locked category: the right one opens it, a wrong one is refused. */
fun UnlockCategory(
    settings: SettingsStore,
    lockedCategory: MutableState<XtreamCategory?>,
    selectedCategory: MutableState<String?>,
    showPassword: MutableState<Boolean>,
    passwordError: MutableState<String?>,
    kind: Int,
): (String) -> Unit = { password ->
    if (settings.unlockParental(password)) {
        // With the right PIN, the locked category, if any, becomes the selection and then stops
        // being pending. The dialog closes and the error is cleared. A null lockedCategory just
        // closes the dialog.
        lockedCategory.value?.let { selectedCategory.value = it.categoryId }
        lockedCategory.value = null
        showPassword.value = false
        passwordError.value = null
    } else {
        // A wrong PIN leaves showPassword and lockedCategory untouched, so the dialog stays open
        // and a retry still opens the same category.
        passwordError.value = "Incorrect password"
    }
}

/** Locks adult content again and leaves the category it opened. */
fun RelockCategory(
    settings: SettingsStore,
    unlocked: XtreamCategory,
    selectedCategory: MutableState<String?>,
    unlockedCategory: MutableState<XtreamCategory?>,
    kind: Int,
): () -> Unit = {
    settings._adultUnlocked.value = false
    if (selectedCategory.value == unlocked.categoryId) selectedCategory.value = null
    unlockedCategory.value = null
}

/**
 * The sports tab: the league chips, the league's header, its live matches, fixtures and results,
 * the table, and the data source.
 */
fun SportsRows(
    padding: Int,
    state: State<SportsUiState>,
    viewModel: SportsViewModel,
    use24HourClock: State<Boolean>,
): LazyListScope.() -> Unit = {
    val sports = state.value
    val board = sports.board
    val use24Hour = HomeContent.is24Hour(use24HourClock)
    item("leagues") {
        // The chips scroll horizontally inside a single list item.
        LazyRow(contentPadding = PaddingValues(horizontal = padding.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip shows as selected when its id equals the selected league's id; tapping it
            // passes the league to selectLeague.
            items(sports.leagues) { league ->
                components.CategoryChip(league.shortName, league.id == sports.selected.id, { viewModel.selectLeague(league) })
            }
        }
    }
    item("header") { HomeContent.LeagueHeader(board, sports.selected.shortName, sports.selected.sport, sports.lastUpdatedMs, use24Hour) }
    // A board once loaded stays during a reload or after a failure; loading wins over an error.
    if (board == null && sports.isLoading) {
        item("loading") { Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = Palette.accent) } }
    } else if (board == null && sports.error != null) {
        item("error") {
            Column(Modifier.fillMaxWidth().padding(horizontal = padding.dp, vertical = 32.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(sports.error, color = Palette.muted)
                // Retry goes straight to the view model; while the board is still null and loading
                // starts again, the spinner branch above replaces this row.
                Button(viewModel::retry, colors = ButtonDefaults.buttonColors(containerColor = Palette.accent, contentColor = Color.White)) { Text("Retry") }
            }
        }
    } else if (board != null) {
        // Events whose leagueId is the selected league's id are removed from the "other leagues"
        // row.
        sportsBoardRows(board, padding, use24Hour, viewModel, sports.liveAcrossLeagues.filter { it.leagueId != sports.selected.id })
        // The empty message depends only on live, upcoming and results, so it can appear together
        // with the other-league row and a non-empty table.
        if (board.live.isEmpty() && board.upcoming.isEmpty() && board.results.isEmpty()) item("empty", content = InfoTextItem(padding.dp, 1, state).content)
        // The credit row follows whenever a board exists, including a board kept after a failed
        // reload.
        item("credit", content = SportsAttribution(padding.dp))
    }
}

/**
 * Emits the board's rows in fixed order; cardRow drops each empty one, and every match card passes
 * its event to selectEvent when chosen.
 */
private fun LazyListScope.sportsBoardRows(board: app.core.LeagueBoard, padding: Int, use24Hour: Boolean, viewModel: SportsViewModel, liveElsewhere: List<SportsEvent>) {
    cardRow("live", "Live now", padding, board.live) { HomeContent.MatchCard(it, use24Hour, { viewModel.selectEvent(it) }) }
    cardRow("live-other", "Live in other leagues", padding, liveElsewhere) { HomeContent.MatchCard(it, use24Hour, { viewModel.selectEvent(it) }) }
    // Only upcoming matches show their round.
    cardRow("upcoming", "Upcoming", padding, board.upcoming) { HomeContent.MatchCard(it, use24Hour, { viewModel.selectEvent(it) }, showRound = true) }
    cardRow("results", "Results", padding, board.results) { HomeContent.MatchCard(it, use24Hour, { viewModel.selectEvent(it) }) }
    // The season comes from board.info and is null when info is null.
    if (board.table.isNotEmpty()) item("table") { HomeContent.StandingsTable(board.table, board.info?.currentSeason) }
}
