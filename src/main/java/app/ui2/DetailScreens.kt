/*
 * Builds the detail pages for a server movie, a server series and a trending TMDB title. Movie and
 * TMDB pages describe the title as a PlayerDetails (name, facts, plot and an actions slot) and
 * pass it to DetailPage. DetailPage loads the poster through Coil and chooses between the layout,
 * a spinner and an error text. Play actions call SupaFlixUtils.navigateToPlayer with media ids
 * such as "vod:12" or "ep:40". The library's progress list is looked up under those same ids to
 * offer Resume. The series page draws its own LazyColumn from SeriesDetailViewModel. The TMDB page
 * first searches the server through DetailStore.
 */
package app.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.core.AppServices
import app.core.Episode
import app.core.TmdbItem
import app.supaflix.util.SupaFlixUtils
import app.theme.AppColors
import app.ui.MyListButton
import app.ui.TvButton
import app.ui.formatDuration
import app.ui.util.isCompactLayout
import app.viewmodel.DetailStore
import app.viewmodel.MovieAvailable
import app.viewmodel.MovieDetailUiState
import app.viewmodel.SeriesAvailable
import app.viewmodel.SeriesDetailLoader
import app.viewmodel.SeriesDetailViewModel
import app.viewmodel.TmdbDetailAvailability
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import com.priletia.app.data.FavoriteItem
import components.CategoryChip
import kotlinx.coroutines.flow.update

/** What a detail page shows of a title: its name, facts, plot and the actions under them. */
class PlayerDetails(
    val name: String,
    val facts: List<String>,
    val plot: String?,
    val actions: @Composable () -> Unit,
)

/** The details column: the name, the facts, the plot (all of it once expanded) and the actions. */
@Composable
fun PlayerSelector(item: PlayerDetails, title: String, isWide: Boolean, expandedState: State<Boolean>) {
    /**
     * When isWide is true the column adds no padding of its own; the narrow form adds 24 dp on
     * every side.
     */
    Column(Modifier.padding(if (isWide) 0.dp else 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(title, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
        // Facts are joined with a spaced middle dot: ["2019", "Drama"] gives "2019  ·  Drama". An
        // empty list draws no line at all.
        if (item.facts.isNotEmpty()) Text(item.facts.joinToString("  \u00b7  "), color = Color.White.copy(alpha = 0.7f))
        // Until expandedState is true, the plot is cut to 5 lines with an ellipsis. A null plot
        // draws nothing.
        item.plot?.let { Text(it, color = Color.White.copy(alpha = 0.85f), maxLines = if (expandedState.value) Int.MAX_VALUE else 5, overflow = TextOverflow.Ellipsis) }
        item.actions()
    }
}

/** A narrow screen's details: the same, without the poster. */
@Composable
fun CompactPlayerDetails(item: PlayerDetails) {
    // The remembered state starts true, so the narrow page always shows the full plot.
    PlayerSelector(item, item.name, false, remember { mutableStateOf(true) })
}

/** The poster, [width] wide in its 2:3 frame. */
@Composable
fun PosterImage(poster: Bitmap, width: Dp, name: String) {
    // Height comes from the width at 2:3, so a 200 dp poster is 300 dp tall. Crop fills that frame
    // and trims any overflow.
    Image(poster.asImageBitmap(), name, Modifier.width(width).aspectRatio(2f / 3f).clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Crop)
}

/** Room under the poster at the end of a narrow page. */
@Composable
fun DetailsFooter() {
    Spacer(Modifier.height(32.dp))
}

/** The poster at [url], once loaded. */
@Composable
private fun rememberPoster(url: String?): Bitmap? {
    val context = LocalContext.current
    // Keyed on url, loading restarts when the URL changes. A null or blank URL, or any request
    // that does not end in a SuccessResult, leaves the value null, so the page is drawn without a
    // poster.
    return produceState<Bitmap?>(null, url) {
        if (!url.isNullOrBlank()) {
            value = (SingletonImageLoader.get(context).execute(ImageRequest.Builder(context).data(url).build()) as? SuccessResult)?.image?.toBitmap()
        }
    }.value
}

/** A detail page: the layout over the app background, or a spinner, or what went wrong. */
@Composable
private fun DetailPage(loading: Boolean, error: String?, poster: String?, details: PlayerDetails?) {
    // The poster starts loading at once, while the details may still be loading.
    val posterBitmap = rememberPoster(poster)
    Box(Modifier.fillMaxSize().background(AppColors.background).padding(32.dp), contentAlignment = Alignment.Center) {
        // Details win over the loading flag: once they exist, the layout shows. The error text
        // appears only when there are neither details nor loading, with a generic message if error
        // is null.
        when {
            details != null -> PlayerLayoutContent(isCompactLayout(), details, details.name, remember { mutableStateOf(false) }, posterBitmap)
            loading -> CircularProgressIndicator(color = AppColors.accent)
            else -> Text(error ?: "Something went wrong", color = Color.White)
        }
    }
}

/**
 * Play and, when the title was left part-way, Resume at that point (Play then starts over), and
 * My List.
 */
@Composable
private fun TitleActions(mediaId: String, itemId: Int, route: String, name: String, poster: String?, onPlay: () -> Unit) {
    val library = AppServices.library
    // Followed, so coming back from the player shows the point it kept.
    val progress = library.progressState.collectAsState().value.firstOrNull { it.mediaId == mediaId }?.takeIf { it.positionMs > 0 }
    // A title counts as on My List when any favourite has the same id as its media id, for example
    // "vod:12".
    val inMyList = library.favoritesState.collectAsState().value.any { it.id == mediaId }
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // With saved progress, Resume takes the first focus and calls onPlay with the progress
        // left in place.
        if (progress != null) TvButton("Resume \u00b7 ${formatDuration(progress.positionMs)}", onPlay, autoFocus = true)
        // Play clears the saved progress before calling onPlay. Progress at 0 ms was filtered out
        // above, so in that case Play only plays.
        TvButton("Play", { if (progress != null) library.removeProgress(mediaId); onPlay() }, autoFocus = progress == null)
        // The favourite carries the media id, the route back to this page, the name, the poster
        // and the current time in milliseconds.
        MyListButton(inMyList, itemId, FavoriteItem(mediaId, route, name, poster, System.currentTimeMillis()), name,
            {}, remember { mutableStateOf(false) })
    }
}

/** The route "movie/{vodId}?ext={ext}": the movie's details from the server, to play or resume. */
@Composable
fun VodDetailScreen(id: Int, ext: String, navigator: NavHostController) {
    val repository = AppServices.repository
    // The state starts as loading and reloads when id changes. A thrown error gives "couldn't be
    // loaded", a null result gives "isn't available", and otherwise the details are kept.
    val state by produceState(MovieDetailUiState(true, null, null), id) {
        value = runCatching { repository.getVodInfo(id) }.fold(
            { MovieDetailUiState(false, if (it == null) "This title isn't available on your service." else null, it) },
            { MovieDetailUiState(false, "This title couldn't be loaded. Please try again.", null) },
        )
    }
    val movie = state.details
    DetailPage(state.isLoading, state.error, movie?.poster, movie?.let {
        // Missing facts are dropped. A release date of "2019-05-01" contributes "2019", and a
        // rating of 7.4 shows as "★ 7.4".
        PlayerDetails(it.name, listOfNotNull(it.releaseDate?.take(4), it.duration, it.genre, it.rating?.let { r -> "\u2605 $r" }), it.plot) {
            // The route's extension is the one passed in, else the movie's container extension,
            // else "mp4" when both are blank.
            TitleActions("vod:$id", id, "movie/$id?ext=" + ext.ifEmpty { it.containerExtension }.ifBlank { "mp4" }, it.name, it.poster) {
                // "vod:$id" is the same media id that TitleActions reads progress under, so
                // playback and Resume refer to the same entry.
                SupaFlixUtils.navigateToPlayer(navigator, repository.getMovieUrl(id, ext.ifEmpty { it.containerExtension }), it.name, false, null, null, null, "vod:$id", null, it.poster, false)
            }
            // The cast is drawn inside the actions slot, below the buttons.
            it.cast?.let { cast -> Text("Cast: $cast", color = Color.White.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall) }
        }
    })
}

/** The route "series/{seriesId}": the series, its seasons and their episodes, each to play. */
@Composable
fun SeriesDetailScreen(id: Int, navigator: NavHostController) {
    // The "series-$id" key gives each series its own view model, so opening another series does
    // not reuse this one's state.
    val viewModel: SeriesDetailViewModel = viewModel(key = "series-$id")
    // The view model (and the season picked in it) outlives the page: the series loads once.
    LaunchedEffect(id) { if (viewModel.uiState.value.details == null) SeriesDetailLoader(viewModel, id).run() }
    val state by viewModel.uiState.collectAsState()
    val series = state.details
    // Until the series and at least one season are there, the page shows the spinner or error of
    // DetailPage with no poster. A loaded series with no seasons and no error shows "Something
    // went wrong".
    if (series == null || series.seasons.isEmpty()) {
        DetailPage(state.isLoading, state.error, null, null)
        return
    }
    // If selectedSeason matches no season number, the first season is shown, and its chip is
    // highlighted.
    val season = series.seasons.firstOrNull { it.seasonNumber == state.selectedSeason } ?: series.seasons.first()
    // An episode 3 of season 1 titled "Pilot" is shown as "S1 E3 · Pilot". Its id "ep:<episode
    // id>" is the one each row's Resume label looks up.
    val play = { episode: Episode ->
        SupaFlixUtils.navigateToPlayer(
            navigator, AppServices.repository.getEpisodeUrl(episode.id, episode.containerExtension),
            "S${episode.seasonNumber} E${episode.episodeNum} \u00b7 ${episode.title}", false, id, episode.seasonNumber, episode.episodeNum,
            "ep:${episode.id}", null, series.cover, false,
        )
    }
    // The progress list is collected once here, and every episode row reads from it.
    val progressList = AppServices.library.progressState.collectAsState().value
    LazyColumn(Modifier.fillMaxSize().background(AppColors.background), contentPadding = PaddingValues(32.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The header calls PlayerSelector directly with isWide true, so the list's 32 dp content
        // padding is its only inset.
        item("header") {
            PlayerSelector(PlayerDetails(series.name, listOfNotNull(series.releaseDate?.take(4), series.genre, series.rating?.let { "\u2605 $it" }), series.plot) {
                // Membership comes from library.isFavorite("series:$id") at composition time, not
                // from a collected flow.
                MyListButton(AppServices.library.isFavorite("series:$id"), id, FavoriteItem("series:$id", "series/$id", series.name, series.cover, System.currentTimeMillis()),
                    series.name, {}, remember { mutableStateOf(false) })
            }, series.name, true, remember { mutableStateOf(false) })
        }
        item("seasons") {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(series.seasons) { s ->
                    CategoryChip(s.title, s.seasonNumber == season.seasonNumber, {
                        // The choice is written into the state first, so the chip highlight moves
                        // at once, and then loadSeason is asked for that season's episodes.
                        viewModel._uiState.update { it.copy(selectedSeason = s.seasonNumber) }
                        viewModel.loadSeason(s.seasonNumber)
                    })
                }
            }
        }
        // Keying rows by episode id keeps each row tied to its episode when the list changes.
        items(season.episodes, key = { it.id }) { episode ->
            val progress = progressList.firstOrNull { it.mediaId == "ep:${episode.id}" }
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(AppColors.cardBackground).clickable { play(episode) }.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("E${episode.episodeNum}", color = AppColors.accent, fontWeight = FontWeight.Bold)
                Column(Modifier.weight(1f)) {
                    Text(episode.title, color = Color.White, fontWeight = FontWeight.SemiBold)
                    episode.plot?.let { Text(it, color = Color.White.copy(alpha = 0.7f), maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall) }
                }
                // The Resume label appears only for a position above zero. Tapping the row calls
                // play either way.
                if (progress != null && progress.positionMs > 0) Text("Resume \u00b7 ${formatDuration(progress.positionMs)}", color = Color.White.copy(alpha = 0.7f))
            }
        }
    }
}

/**
 * The route "tmdb/{token}": a trending title from TMDB. Once the signed-in server is searched for
 * it, a movie it holds plays and a series it holds opens; one it lacks says so.
 */
@Composable
fun TmdbDetailScreen(item: TmdbItem, navigator: NavHostController) {
    // Remembered without keys, the store survives recomposition, and its state flow drives the
    // action below.
    val store = remember { DetailStore(AppServices.repository) }
    // Keyed on item, checked is false until check() returns and true afterwards. This separates
    // "still looking" from "not found".
    val checked = produceState(false, item) {
        TmdbDetailAvailability(item, store).check()
        value = true
    }
    val availability = store.state.collectAsState().value.availability
    DetailPage(false, null, item.posterUrl, PlayerDetails(item.title, listOfNotNull(item.year, if (item.isSeries) "Series" else "Movie", item.rating?.let { "\u2605 $it" }), item.overview) {
        // A found movie or series shows its button even before checked turns true. Otherwise the
        // page says it is looking until the check ends, and then that the title is not available.
        when {
            availability is MovieAvailable -> TvButton("Play", {
                val vod = availability.vod
                SupaFlixUtils.navigateToPlayer(navigator, AppServices.repository.getMovieUrl(vod.streamId, vod.containerExtension), vod.name, false,
                    null, null, null, "vod:${vod.streamId}", null, vod.streamIcon, false)
            }, autoFocus = true)
            // A series held on the server opens its own page through the route
            // "series/{seriesId}".
            availability is SeriesAvailable -> TvButton("Episodes", { navigator.navigate("series/${availability.series.seriesId}") }, autoFocus = true)
            !checked.value -> Text("Looking for it on your service\u2026", color = Color.White.copy(alpha = 0.7f))
            else -> Text("This title isn't available on your service.", color = Color.White.copy(alpha = 0.7f))
        }
    })
}
