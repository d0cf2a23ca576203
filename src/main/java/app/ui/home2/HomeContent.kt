/*
 * Composable screens and widgets for the home, movies, series, my-list and sports views, gathered
 * in one object with a few time and label helpers. Each screen collects settings and library flows
 * from AppServices as Compose state. Dialogs and pending selections are kept in remembered
 * holders. A remembered row builder is handed to a LazyColumn, or in slider mode a CategoryGrid is
 * used instead. Focus restoration reads AppServices.pendingFocusKey once on entry and acts only on
 * keys with the screen's own prefix, and the catalog grids get a callback that writes a key back.
 * The sports widgets share formatClock, MatchStatusBadge and ScoreLabel, so a match card and its
 * detail dialog show the same status and score text.
 */
package app.ui.home2

import ui.cleanCategoryName
import ui.horizontalScreenPadding
import ui.isCompactScreen
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.rounded.EmojiEvents
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.WatchProgress
import com.priletia.app.data.XtreamCategory
import app.core.AppServices
import app.core.ContentFilters
import app.core.ChannelMatch
import app.core.LeagueBoard
import app.core.SportsEvent
import app.core.EventStatus
import app.core.SportsStanding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import screens.DismissPassword
import screens.LaunchCategory
import shared.OpenLaunchedItem
import shared.RestoreHomeFocus
import theme.Palette
import uikit.FavoriteRows
import app.viewmodel.MainUiState
import app.viewmodel.TmdbHomeViewModel
import app.viewmodel.MatchDetailState
import app.core.TmdbItem
import app.viewmodel.SportsViewModel
import app.ui.CategoryGrid
import widgets.DetailLauncherEffect
import widgets.OpenFromLauncher
import components.PasswordDialog
import widgets.UnlockedCategoryBanner
import widgets.rememberDetailLauncher
import widgets.rememberLiveStreams
import widgets.rememberTrending

/**
 * Every member is a plain or composable function, so nothing is shared between calls except what
 * the composables read from AppServices and from their own remembered state.
 */
object HomeContent {

    /**
     * A new SimpleDateFormat is built on each call, so it follows the current default locale and
     * time zone. A time at 21:05 local gives "21:05" with use24Hour and "9:05 PM" without, with
     * the AM/PM marker taken from the locale.
     */
    fun formatClock(time: Long, use24Hour: Boolean): String =
        SimpleDateFormat(if (use24Hour) "HH:mm" else "h:mm a", Locale.getDefault()).format(Date(time))

    /**
     * Prefixes the clock time with a relative day word or a date label. The target and today are
     * both cut to local midnight before the difference is taken, so the offset counts calendar
     * days rather than elapsed 24-hour spans: 23:50 today against 00:10 the next day gives 1,
     * "Tomorrow". Offsets of 2 or more, or -2 or less, use the weekday and day-month pattern, with
     * full names when longDate is set and three-letter ones otherwise.
     */
    fun formatDayAndTime(time: Long, use24Hour: Boolean, longDate: Boolean): String {
        val target = Calendar.getInstance()
        target.timeInMillis = time
        val now = Calendar.getInstance()
        val targetDay = Calendar.getInstance()
        targetDay.timeInMillis = time
        targetDay.set(Calendar.HOUR_OF_DAY, 0)
        targetDay.set(Calendar.MINUTE, 0)
        targetDay.set(Calendar.SECOND, 0)
        targetDay.set(Calendar.MILLISECOND, 0)
        // today is a clone of now, so truncating it leaves now untouched. targetDay is likewise
        // separate from target, which keeps the full time for the date label.
        val today = now.clone() as Calendar
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)
        // Rounded so days of 23 or 25 hours around a DST change still count as one day.
        val dayOffset = ((targetDay.timeInMillis - today.timeInMillis) / 86_400_000.0).roundToInt()
        val day = when (dayOffset) {
            -1 -> "Yesterday"
            0 -> "Today"
            1 -> "Tomorrow"
            else -> SimpleDateFormat(if (longDate) "EEEE d MMMM" else "EEE d MMM", Locale.getDefault()).format(target.time)
        }
        // The separator is a middle dot padded by two spaces on each side, for example "Today  ·
        // 21:05".
        return day + "  \u00b7  " + formatClock(time, use24Hour)
    }

    /**
     * Labels the round by sport: "Week" for American Football, "Round" for Motorsport, and
     * "Matchweek" for every other sport, including a null one. Fighting events return the event
     * title and never read the round value.
     */
    fun roundLabel(match: SportsEvent): String {
        val round = match.round
        return when (match.sport) {
            "American Football" -> "Week $round"
            "Fighting" -> match.title
            "Motorsport" -> "Round $round"
            else -> "Matchweek $round"
        }
    }

    /**
     * A full-width channel button whose colours invert on focus. Focused, it has a white
     * background and black text; unfocused, a 6% white tint and white text. A 2% scale-up runs
     * over 120 ms.
     */
    @Composable
    fun channelOption(entry: ChannelMatch, onClick: () -> Unit, requestFocus: Boolean) {
        val stream = entry.stream
        // The same interaction source is passed to the Surface below, so its focus events drive
        // focused, and through it both the colours and the scale.
        val interactionSource = remember { MutableInteractionSource() }
        val focused = interactionSource.collectIsFocusedAsState()
        val focusRequester = remember { FocusRequester() }
        // The effect is keyed on Unit, so it asks for focus once when this branch enters
        // composition. Effects run after the composition is applied, so the focusRequester
        // modifier below is already attached, which requestFocus needs. If requestFocus turns
        // false the effect leaves composition; turning it true again asks for focus anew.
        if (requestFocus) {
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
        }
        val scale = animateFloatAsState(
            targetValue = if (focused.value) 1.02f else 1f,
            animationSpec = tween(120),
            label = "channelOptionScale",
        )
        val shape = RoundedCornerShape(10.dp)
        val containerColor = if (focused.value) Color.White else Color.White.copy(alpha = 0.06f)
        val contentColor = if (focused.value) Color.Black else Color.White
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().scale(scale.value).focusRequester(focusRequester),
            shape = shape,
            color = containerColor,
            contentColor = contentColor,
            interactionSource = interactionSource,
        ) {
            Text(stream.name, Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
        }
    }

    /**
     * Offers resume, two WatchProgressAction choices and dismissal for one progress entry. Cancel
     * and Dismiss only call onDismiss. Resume only calls onResume, so closing the dialog after
     * resuming is left to the caller.
     */
    @Composable
    fun ResumeDialog(progress: WatchProgress, onResume: () -> Unit, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
            title = { Text("Resume playback?") },
            text = {
                Column {
                    TextButton(onClick = onResume) { Text("Resume") }
                    // The two progress actions differ only in their last argument, and both
                    // receive onDismiss.
                    TextButton(onClick = WatchProgressAction(progress, onDismiss, 0)) { Text("Mark as watched") }
                    TextButton(onClick = WatchProgressAction(progress, onDismiss, 1)) { Text("Remove from Continue Watching") }
                    TextButton(onClick = onDismiss) { Text("Dismiss") }
                }
            },
        )
    }

    /**
     * A 64 dp team crest above the team name; a long name wraps to two lines and then ends in an
     * ellipsis.
     */
    @Composable
    fun TeamBadgeTitle(name: String, logo: String?, modifier: Modifier) {
        Column(
            modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TeamLogo(logo, 64)
            Text(
                name,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }

    /**
     * Draws one coloured circle per character from the last five characters of form, so older
     * results are dropped: "WWDLWLW" shows D, L, W, L, W. Characters are uppercased before
     * matching, so "w" counts as a win. W gets the win colour, L the accent colour, and any other
     * character the grey fallback, with its letter printed inside.
     */
    @Composable
    fun FormGuide(form: String) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
            for (result in form.takeLast(5)) {
                val color = when (result.uppercaseChar()) {
                    'W' -> Palette.win
                    'L' -> Palette.accent
                    else -> Color(0xFF8A8A8A)
                }
                Box(
                    Modifier.size(18.dp).clip(CircleShape).background(color),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        result.uppercaseChar().toString(),
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }

    /**
     * A static notice shown in place of the trending rows; it takes no input.
     */
    @Composable
    fun TrendingUnavailable() {
        Text(
            "Trending titles are unavailable \u2014 catalogue access is not configured.",
            Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Home feed. It collects the TMDB view model state, continue-watching progress, watched ids
     * and two settings flows, builds the row content with HomeRows, and lays it out in a
     * LazyColumn. pendingResume is handed to HomeRows, and whenever it holds an entry this screen
     * shows a ResumeDialog for it. pendingSeries and pendingMovie are shared between
     * OpenLaunchedItem and HomeRows. AppServices.settings is dereferenced with !!, so composing
     * this screen while it is null throws a NullPointerException.
     */
    @Composable
    fun HomeScreen(
        onOpenLive: (LiveStream, List<LiveStream>, String?) -> Unit,
        onOpenTmdb: (TmdbItem) -> Unit,
        onOpenMovie: (VodStream) -> Unit,
        onOpenSeries: (SeriesItem) -> Unit,
        onResumeWatch: (WatchProgress) -> Unit,
    ) {
        val viewModel: TmdbHomeViewModel = viewModel()
        val state = viewModel.uiState.collectAsState()
        val continueWatching = AppServices.library.progressState.collectAsState()
        val trendingEnabled = AppServices.settings!!.showTrendingRowsFlow.collectAsState()
        AppServices.library.statsState.collectAsState()
        val watched = AppServices.library.watchedIdsState.collectAsState()
        // rememberTrending is called on every recomposition with a count of 15 and the current
        // value of the trending setting.
        val trending = rememberTrending(15, trendingEnabled.value)
        // homeLayout carries the recent-live-TV setting holder into HomeRows.
        val homeLayout = AppServices.settings!!.recentLiveTvEnabledFlow.collectAsState()
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        val pendingResume = remember { mutableStateOf<WatchProgress?>(null) }
        val launcher = rememberDetailLauncher()
        val pendingSeries = remember { mutableStateOf<SeriesItem?>(null) }
        val pendingMovie = remember { mutableStateOf<VodStream?>(null) }
        // The handler is remembered on the two open callbacks, so a new callback from the caller
        // rebuilds it. Otherwise DetailLauncherEffect keeps getting the same instance.
        val onLaunched = remember(onOpenSeries, onOpenMovie) {
            OpenLaunchedItem(onOpenSeries, onOpenMovie, pendingMovie, pendingSeries, 7)
        }
        DetailLauncherEffect(launcher, onLaunched)
        LaunchedEffect(Unit) { AppServices.profiles.refresh() }
        // The key is read once, on first composition. restoringFocus starts true only for a key
        // with the "home|" prefix, so keys saved by other screens are left alone.
        val focusKey = remember { AppServices.pendingFocusKey }
        val focusRequester = remember { FocusRequester() }
        val restoringFocus = remember { mutableStateOf(focusKey != null && focusKey.startsWith("home|")) }
        val restoreFocus = remember(trending, continueWatching, state) {
            RestoreHomeFocus(focusKey, trending, focusRequester, restoringFocus, continueWatching, state, null, 4)
        }
        LaunchedEffect(state.value, continueWatching.value, restoringFocus.value, restoreFocus)
        // The keys are callbacks, the scope, the list state and State holders such as state,
        // continueWatching and watched, not their values. collectAsState keeps the same holder
        // across recompositions, so a new value does not rebuild rows. HomeRows receives the
        // holders themselves and can read their current values later.
        val rows = remember(
            state, onOpenMovie, scope, listState, onOpenTmdb, viewModel, trending, onOpenLive,
            continueWatching, onResumeWatch, watched, launcher, onOpenSeries, homeLayout,
        ) {
            HomeRows(
                trending, state, onOpenMovie, scope, listState, onOpenTmdb, viewModel, onOpenLive, focusKey,
                focusRequester, continueWatching, onResumeWatch, pendingResume, watched, launcher, pendingSeries,
                onOpenSeries, pendingMovie, homeLayout,
            )
        }
        // Uses the same 28 dp row spacing and 48 dp bottom padding as the movies, series and
        // my-list screens, but no top padding.
        LazyColumn(
            Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            content = rows,
        )
        // Copying the state into a local lets the null check smart-cast, and the lambdas capture
        // this entry rather than whatever pendingResume holds later. Dismissing clears
        // pendingResume, which removes the dialog on the next recomposition.
        val resume = pendingResume.value
        if (resume != null) {
            ResumeDialog(resume, { onResumeWatch(resume) }, { pendingResume.value = null })
        }
    }

    /**
     * Banner card for a league. It layers optional fanart behind a dark gradient, then a badge or
     * trophy icon, the sport, the league name, country and season, a live count and the update
     * time. detail may be null, and so may any league field. With a null detail, only
     * fallbackName, sport and a positive updatedAt produce text.
     */
    @Composable
    fun LeagueHeader(detail: LeagueBoard?, fallbackName: String, sport: String, updatedAt: Long, use24Hour: Boolean) {
        val league = detail?.info
        val padding = horizontalScreenPadding()
        // The card is 170 dp tall on compact screens and 210 dp otherwise.
        val height = if (isCompactScreen()) 170 else 210
        Box(
            Modifier.fillMaxWidth()
                .padding(horizontal = padding.dp)
                .height(height.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Palette.surface),
        ) {
            val banner = league?.fanart
            // A null or blank banner draws nothing, leaving the surface colour behind the
            // gradient. A non-blank value gets "/medium" appended to form the image address.
            if (banner != null && !banner.isBlank()) {
                AsyncImage(
                    model = "$banner/medium",
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // The gradient runs from the background colour at 96% opacity on the left, through 70%
            // at 55% of the width, to transparent on the right. The text column sits over the
            // darkest part while the banner image shows through on the right.
            Box(
                Modifier.fillMaxSize().background(
                    Brush.horizontalGradient(
                        0f to Palette.background.copy(alpha = 0.96f),
                        0.55f to Palette.background.copy(alpha = 0.7f),
                        1f to Color.Transparent,
                    ),
                ),
            )
            Row(
                Modifier.fillMaxSize().padding(24.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    Modifier.size(if (isCompactScreen()) 72.dp else 104.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White.copy(alpha = 0.08f))
                        .padding(10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    val badge = league?.badge
                    // Follows the same rule as the banner but appends "/small". A null or blank
                    // badge falls back to the trophy icon at 60% white.
                    if (badge != null && !badge.isBlank()) {
                        AsyncImage(
                            model = "$badge/small",
                            contentDescription = league.name,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                    } else {
                        Icon(
                            Icons.Rounded.EmojiEvents,
                            null,
                            Modifier.size(40.dp),
                            tint = Color.White.copy(alpha = 0.6f),
                        )
                    }
                }
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        sport.uppercase(Locale.getDefault()),
                        color = Palette.accent,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // A null or blank league name falls back to fallbackName.
                    val name = league?.name?.takeUnless { it.isBlank() } ?: fallbackName
                    Text(
                        name,
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = if (isCompactScreen()) MaterialTheme.typography.headlineSmall
                        else MaterialTheme.typography.headlineMedium,
                    )
                    val country = league?.country
                    // A missing country or season is simply left out of the joined line, and when
                    // both are missing the line is not drawn. With both present it reads
                    // "<country>  ·  Season <season>".
                    val season = league?.currentSeason?.let { "Season ".plus(it) }
                    val details = listOfNotNull(country, season)
                    if (details.isNotEmpty()) {
                        Text(
                            details.joinToString("  \u00b7  "),
                            color = Color.White.copy(alpha = 0.75f),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // The size of detail.live gives the badge count, for example "3 LIVE". Zero,
                    // or a null detail or live list, hides the badge.
                    val liveCount = detail?.live?.size ?: 0
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (liveCount > 0) {
                            LiveBadge("$liveCount LIVE")
                        }
                        // An updatedAt of 0 or less is taken as no known update time and hides the
                        // label.
                        if (updatedAt > 0L) {
                            Text(
                                "Updated ".plus(formatClock(updatedAt, use24Hour)),
                                color = Color.White.copy(alpha = 0.5f),
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a header row and one StandingsRow per standing, at most 760 dp wide. The title appears
     * only when it is non-null and non-blank. Each standing becomes six strings in the order
     * played, won, drawn, lost, goal difference, points, matching the header labels. StandingsRow
     * relies on that order when it trims columns on compact screens.
     */
    @Composable
    fun StandingsTable(rows: List<SportsStanding>, title: String?) {
        Column(Modifier.padding(horizontal = horizontalScreenPadding().dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Table",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                if (title != null && !title.isBlank()) {
                    Text(title, color = Palette.muted, style = MaterialTheme.typography.labelMedium)
                }
            }
            Spacer(Modifier.height(10.dp))
            Column(
                Modifier.widthIn(max = 760.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Palette.surface)
                    .padding(vertical = 6.dp),
            ) {
                // The header row passes the column labels as values, with no badge or form, and
                // sets the header flag.
                StandingsRow("#", "Team", null, listOf("P", "W", "D", "L", "GD", "Pts"), null, true)
                for (row in rows) {
                    // Positive goal differences get an explicit plus sign, while negative ones
                    // already carry a minus from toString: 5 gives "+5", -3 gives "-3" and 0 stays
                    // "0".
                    val goalDifference = row.goalDifference
                    StandingsRow(
                        row.rank.toString(),
                        row.team,
                        row.badge,
                        listOf(
                            row.played.toString(),
                            row.win.toString(),
                            row.draw.toString(),
                            row.loss.toString(),
                            if (goalDifference > 0) "+$goalDifference" else goalDifference.toString(),
                            row.points.toString(),
                        ),
                        row.form,
                        false,
                    )
                }
            }
        }
    }

    /**
     * Accent pill with a pulsing white dot. The dot's alpha falls from 1 to 0.25 over 800 ms and
     * then reverses, so one full pulse takes 1.6 s. The pulse repeats for as long as the badge is
     * composed.
     */
    @Composable
    fun LiveBadge(text: String) {
        val transition = rememberInfiniteTransition(label = "livePulse")
        val dotAlpha = transition.animateFloat(
            initialValue = 1f,
            targetValue = 0.25f,
            animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
            label = "liveDot",
        )
        Row(
            Modifier.clip(CircleShape).background(Palette.accent).padding(horizontal = 10.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(7.dp).alpha(dotAlpha.value).clip(CircleShape).background(Color.White))
            Text(
                text,
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }

    /**
     * Focusable card for one match, 250 dp wide on compact screens and 290 dp otherwise. Focus
     * scales it by 5% over 140 ms with FastOutSlowIn easing. The optional sport and round lines
     * come first, then the shared status badge and score, so the card matches MatchDetailDialog's
     * text.
     */
    @Composable
    fun MatchCard(
        match: SportsEvent,
        use24Hour: Boolean,
        onClick: () -> Unit,
        showRound: Boolean = false,
        showSport: Boolean = false,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val focused = interactionSource.collectIsFocusedAsState()
        val scale = animateFloatAsState(
            targetValue = if (focused.value) 1.05f else 1f,
            animationSpec = tween(140, easing = FastOutSlowInEasing),
            label = "matchScale",
        )
        // Focus is checked before the live phase, so a focused live card shows a white border. An
        // unfocused live card keeps a 70% accent border, and every other phase has a transparent
        // one.
        val borderColor = animateColorAsState(
            targetValue = if (focused.value) Color.White
            else if (match.phase == EventStatus.LIVE) Palette.accent.copy(alpha = 0.7f)
            else Color.Transparent,
            label = "matchBorder",
        )
        val width = if (isCompactScreen()) 250 else 290
        val shape = RoundedCornerShape(12.dp)
        Surface(
            onClick = onClick,
            modifier = Modifier.width(width.dp).scale(scale.value).border(2.dp, borderColor.value, shape),
            shape = shape,
            color = Palette.surface,
            interactionSource = interactionSource,
        ) {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (showSport) {
                    // A null sport still takes a line, printed as empty text.
                    Text(match.sport ?: "", color = Palette.muted, style = MaterialTheme.typography.labelSmall)
                }
                if (showRound) {
                    Text(roundLabel(match), color = Palette.muted, style = MaterialTheme.typography.labelSmall)
                }
                MatchStatusBadge(match, use24Hour)
                ScoreLabel(match, use24Hour)
            }
        }
    }

    /**
     * Full-width dialog, with the platform default width turned off, showing the round label,
     * status and score of detail.event. Watch passes the match to onPlay without closing the
     * dialog; only a dismiss request reaches onClose.
     */
    @Composable
    fun MatchDetailDialog(detail: MatchDetailState, use24Hour: Boolean, onPlay: (SportsEvent) -> Unit, onClose: () -> Unit) {
        val match = detail.event
        Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(shape = RoundedCornerShape(16.dp), color = Palette.panel) {
                Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(roundLabel(match), color = Palette.muted, style = MaterialTheme.typography.labelMedium)
                    MatchStatusBadge(match, use24Hour)
                    ScoreLabel(match, use24Hour)
                    TextButton(onClick = { onPlay(match) }) { Text("Watch") }
                }
            }
        }
    }

    /**
     * Movie catalog, in one of two layouts chosen by the slider-mode setting: a CategoryGrid with
     * an "All Movies" entry, or CatalogRows in a LazyColumn. Categories in the hidden list for
     * "vod" are dropped first. An unlocked category gets a banner with a relock action, and a
     * password dialog is shown while showPassword is set. AppServices.settings is dereferenced
     * with !!, so it must be non-null when this screen is composed.
     */
    @Composable
    fun MoviesScreen(state: MainUiState, onEnsureVod: (String) -> Unit, onOpenMovie: (VodStream) -> Unit) {
        val error = state.error
        val loading = state.isLoading
        val categories = state.vodCategories
        val itemsByCategory = state.vodByCategory
        val settings = AppServices.settings!!
        val showAdult = settings.adultUnlockedFlow.collectAsState()
        val sortOrder = settings.sortMoviesFlow.collectAsState()
        val browserLayout = settings.sliderModeFlow.collectAsState()
        val watched = AppServices.library.watchedIdsState.collectAsState()
        val showPassword = remember { mutableStateOf(false) }
        val passwordError = remember { mutableStateOf<String?>(null) }
        // Held with rememberSaveable, so the chosen category id survives configuration changes. In
        // the grid layout, null selects the merged all-items view.
        val selectedCategory = rememberSaveable { mutableStateOf<String?>(null) }
        val hiddenCategories = settings.hiddenCategoriesFlow.collectAsState()
        val unlockedCategory = remember { mutableStateOf<XtreamCategory?>(null) }
        // pendingItem and pendingCategory are shared between the launcher handlers below and
        // CatalogRows, which receives both holders.
        val launcher = rememberDetailLauncher()
        val pendingItem = remember { mutableStateOf<VodStream?>(null) }
        val pendingCategory = remember { mutableStateOf<String?>(null) }
        val onLaunched = remember(onOpenMovie) { OpenFromLauncher(onOpenMovie, pendingItem, 3) }
        val onLaunchCategory = remember { LaunchCategory(pendingCategory, unlockedCategory, 3) }
        DetailLauncherEffect(launcher, onLaunched, onLaunchCategory)
        val lockedCategory = remember { mutableStateOf<XtreamCategory?>(null) }
        val hidden = hiddenCategories.value
        // Keyed on the hidden set and the category list, so editing hidden categories reruns the
        // filter. The lambda reads hiddenCategories.value, which equals hidden during this
        // composition.
        val visibleCategories = remember(hidden, categories) {
            categories.filter { !ContentFilters.containsCategory("vod", it.categoryId, hiddenCategories.value) }
        }
        // When a category is unlocked, the banner offers RelockCategory or a plain close. The
        // plain close only clears unlockedCategory.
        val unlocked = unlockedCategory.value
        if (unlocked != null) {
            val name = cleanCategoryName(unlocked.categoryName)
            val onRelock = remember(settings, unlocked, selectedCategory) {
                RelockCategory(settings, unlocked, selectedCategory, unlockedCategory, 0)
            }
            UnlockedCategoryBanner(name, onRelock, { unlockedCategory.value = null })
        }
        // The pending key is read once, when this screen enters composition. Later changes to
        // AppServices.pendingFocusKey are not picked up here.
        val focusKey = remember { AppServices.pendingFocusKey }
        val focusRequester = remember { FocusRequester() }
        // Restoration starts only for keys with the "movie|" prefix; the slider layout further
        // narrows this to "movie|slider|" keys below.
        val restoringFocus = remember { mutableStateOf(focusKey != null && focusKey.startsWith("movie|")) }
        val restoring = restoringFocus.value
        val restoreFocus = remember(state) {
            RestoreCatalogFocus(focusKey, state, focusRequester, restoringFocus, null, 0)
        }
        LaunchedEffect(itemsByCategory, restoring, restoreFocus)
        // showEmpty is true once loading has finished without an error and either there are no
        // categories or at least one category's items are loaded. statusContent shows the error
        // text when there is one, a spinner while showEmpty is false, and nothing otherwise. For
        // example, a finished load with no error, ten categories and nothing loaded yet gives
        // showEmpty false, so the spinner shows.
        val showEmpty = !loading && error == null && (categories.isEmpty() || !itemsByCategory.isEmpty())
        val showError = !loading && error != null
        val statusContent: @Composable () -> Unit = {
            if (showError) {
                Text(error.orEmpty(), color = Palette.accent, style = MaterialTheme.typography.bodyMedium)
            } else if (!showEmpty) {
                CircularProgressIndicator(color = Color.White)
            }
        }
        // The grid's lock callback sets lockedCategory, clears any earlier error and raises
        // showPassword. UnlockCategory and DismissPassword are given those same holders.
        if (showPassword.value) {
            val onSubmit = remember(settings, selectedCategory) {
                UnlockCategory(settings, lockedCategory, selectedCategory, showPassword, passwordError, 0)
            }
            PasswordDialog(
                "Locked Category",
                "Enter password to continue",
                passwordError.value,
                onSubmit,
                remember { DismissPassword(lockedCategory, showPassword, passwordError, 4) },
            )
        }
        // Slider layout. The grid receives the visible categories, the selected id with a setter
        // for it, and an item list that depends on the selection.
        if (browserLayout.value) {
            val browserCategories = remember(showAdult.value, visibleCategories) { visibleCategories }
            val selectedId = selectedCategory.value
            val ensureLoaded = remember(selectedCategory, onEnsureVod, visibleCategories) {
                EnsureCategoryLoaded(onEnsureVod, visibleCategories, selectedCategory, null, 0)
            }
            LaunchedEffect(selectedId, visibleCategories, ensureLoaded)
            // Builds the "All Movies" list from the loaded items of each visible category, in
            // category order. A category whose name has an adult keyword is skipped unless adult
            // content is unlocked. Only the first occurrence of each streamId is kept, so a movie
            // in categories A and B appears once, taken from A. The result is sorted by the
            // current sort order, and unloaded categories add nothing.
            val allItems = remember(showAdult.value, itemsByCategory, visibleCategories, sortOrder.value) {
                val allowedCategories = visibleCategories.filterNot {
                    ContentFilters.containsAdultKeyword(it.categoryName) && !showAdult.value
                }
                val merged = ArrayList<VodStream>()
                for (category in allowedCategories) {
                    merged.addAll(itemsByCategory[category.categoryId] ?: emptyList())
                }
                val seen = HashSet<Any?>()
                val unique = merged.filter { seen.add(it.streamId) }
                ContentFilters.sortByName(sortOrder.value, unique)
            }
            // A selected category whose items are not loaded yet maps to null here, and so does
            // its sorted list.
            val categoryItems = selectedId?.let { itemsByCategory[it] }
            val sortedCategoryItems = remember(sortOrder.value, categoryItems) {
                categoryItems?.let { ContentFilters.sortByName(sortOrder.value, it) }
            }
            // With no selection, the merged list is shown once any category has loaded items;
            // before that, and for an unloaded selected category, the grid gets null. If
            // categories are loaded but every item is filtered out, the grid gets an empty list
            // instead of null.
            val shownItems = if (selectedId == null) {
                if (!itemsByCategory.isEmpty()) allItems else null
            } else {
                sortedCategoryItems
            }
            // Only keys saved from this grid, with the "movie|slider|" prefix, are forwarded to
            // it; a key saved by the row layout is not.
            val sliderFocusKey = if (focusKey != null && focusKey.startsWith("movie|slider|")) focusKey else null
            // total is null rather than 0 when the merged list is empty.
            val total = allItems.size.takeIf { it > 0 }
            // The accessors give each item's id, icon, title and "movie|slider|" focus key. The
            // lock predicate is true for a category with an adult keyword while adult content is
            // not unlocked. Watched ids are looked up as "vod:" plus the stream id. Progress
            // divides position by duration, with the duration raised to at least 1 ms so a zero
            // never divides: 30 of 90 minutes gives 0.33. The last callback stores the item's
            // slider key in AppServices.pendingFocusKey, in the form sliderFocusKey accepts on
            // return.
            CategoryGrid(
                browserCategories,
                "All Movies",
                selectedId,
                remember(selectedCategory) { { id: String? -> selectedCategory.value = id } },
                shownItems,
                remember { { item: VodStream -> item.streamId } },
                remember { { item: VodStream -> item.streamIcon } },
                remember { { item: VodStream -> item.name } },
                remember { { item: VodStream -> "movie|slider|" + item.streamId } },
                sliderFocusKey,
                onOpenMovie,
                { id -> unlockedCategory.value = categories.firstOrNull { it.categoryId == id } },
                { id -> categories.any { it.categoryId == id && ContentFilters.containsAdultKeyword(it.categoryName) } && !showAdult.value },
                { id -> lockedCategory.value = categories.firstOrNull { it.categoryId == id }; passwordError.value = null; showPassword.value = true },
                Modifier,
                total,
                { id -> state.vodByCategory[id]?.size },
                { item -> if ("vod:" + item.streamId in watched.value) "Watched" else null },
                { item -> AppServices.library.findProgress("vod:" + item.streamId)?.let { it.positionMs.toFloat() / it.durationMs.coerceAtLeast(1L) } },
                { statusContent() },
                { item, _ -> AppServices.pendingFocusKey = "movie|slider|" + item.streamId },
            )
        } else {
            // Row layout, where CatalogRows builds the LazyColumn content. state is a key, so each
            // new MainUiState rebuilds the rows. sortOrder, showAdult and watched are passed as
            // holders, so their changes reach the rows without a rebuild.
            val padding = horizontalScreenPadding()
            val rows = remember(
                padding, visibleCategories, state, sortOrder, showAdult, onEnsureVod, watched, onOpenMovie, launcher,
            ) {
                CatalogRows(
                    visibleCategories, padding, statusContent, state, onEnsureVod, watched, onOpenMovie, launcher,
                    sortOrder, showAdult, passwordError, showPassword, focusKey, focusRequester, pendingItem,
                    pendingCategory, 0,
                )
            }
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 16.dp, bottom = 48.dp),
                verticalArrangement = Arrangement.spacedBy(28.dp),
                content = rows,
            )
        }
    }

    /**
     * Favorites screen. It splits the favorites by id prefix into live, movie and series groups
     * and indexes the current live streams by id. It then shows FavoriteRows, or an empty-state
     * message when there are no favorites. selected is handed to FavoriteRows, and while it holds
     * an item this screen shows FavoriteDialog for it.
     */
    @Composable
    fun MyListScreen(onOpenLive: (LiveStream) -> Unit, onOpenRoute: (String) -> Unit) {
        val favorites = AppServices.library.favoritesState.collectAsState()
        LaunchedEffect(Unit) { AppServices.profiles.refresh() }
        val watched = AppServices.library.watchedIdsState.collectAsState()
        // Each group is recomputed only when the favorites list changes. A favorite whose id has
        // none of the three prefixes falls into no group, but it still keeps the empty-state
        // message away.
        val liveFavorites = remember(favorites.value) { favorites.value.filter { it.streamId.startsWith("live/") } }
        val movieFavorites = remember(favorites.value) { favorites.value.filter { it.streamId.startsWith("movie/") } }
        val seriesFavorites = remember(favorites.value) { favorites.value.filter { it.streamId.startsWith("series/") } }
        val liveStreams = rememberLiveStreams()
        // Indexing by streamId gives the dialog title a direct lookup of a live favorite's
        // channel. If two streams share an id, associateBy keeps the last one.
        val streamsById = remember(liveStreams) { liveStreams.associateBy { it.streamId } }
        val selected = remember { mutableStateOf<FavoriteItem?>(null) }
        val item = selected.value
        if (item != null) {
            val streamId = liveStreamId(item)
            // A live favorite uses the current channel name when its id parses, the channel is
            // found and the name is non-blank. Every other case uses the name stored with the
            // favorite.
            val title = if (streamId != null) {
                streamsById[streamId]?.name?.takeUnless { it.isBlank() } ?: item.name
            } else {
                item.name
            }
            FavoriteDialog(item, title, { selected.value = null })
        }
        // The return skips only the list; the dialog composed above it is unaffected.
        if (favorites.value.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        Icons.Outlined.BookmarkBorder,
                        null,
                        Modifier.size(56.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(
                        "Your list is empty",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        "Add movies and series from their detail page,\nor hold OK on a channel in Live TV, the TV Guide or fullscreen.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            return
        }
        val rows = remember(liveFavorites, streamsById, onOpenLive, movieFavorites, watched, onOpenRoute, seriesFavorites) {
            FavoriteRows(liveFavorites, movieFavorites, seriesFavorites, streamsById, onOpenLive, selected, watched, onOpenRoute)
        }
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 16.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            content = rows,
        )
    }

    /**
     * Confirms removal of one favorite. The kind word in the message comes from the id prefix, and
     * any id that is neither live nor movie is called a series. Remove calls toggleFavorite on the
     * item and then closes the dialog.
     */
    @Composable
    fun FavoriteDialog(item: FavoriteItem, title: String, onDismiss: () -> Unit) {
        val kind = if (item.streamId.startsWith("live/")) {
            "channel"
        } else if (item.streamId.startsWith("movie/")) {
            "movie"
        } else {
            "series"
        }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    AppServices.library.toggleFavorite(item)
                    onDismiss()
                }) { Text("Remove") }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
            icon = { Icon(Icons.Rounded.Favorite, null) },
            title = { Text(title) },
            text = { Text("Remove this $kind from your list?") },
            containerColor = Palette.panel,
            titleContentColor = Color.White,
            textContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * For matches that are neither live nor finished (upcoming or postponed), shows the start
     * time, or "vs" when no start time is known. Live and finished matches show both scores, with
     * a missing score shown as "0": home 2 and away null gives "2  -  0".
     */
    @Composable
    fun ScoreLabel(match: SportsEvent, use24Hour: Boolean) {
        val status = match.phase
        val text = if (status != EventStatus.LIVE && status != EventStatus.FINISHED) {
            val startTime = match.startMs
            if (startTime != null) formatClock(startTime, use24Hour) else "vs"
        } else {
            (match.homeScore ?: "0") + "  -  " + (match.awayScore ?: "0")
        }
        Text(
            text,
            Modifier.padding(horizontal = 12.dp),
            color = Color.White,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineMedium,
        )
    }

    /**
     * A small accent icon beside a bold title, with 6 dp of space above.
     */
    @Composable
    fun SectionTitle(title: String, icon: ImageVector) {
        Row(
            Modifier.padding(top = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, null, Modifier.size(18.dp), tint = Palette.accent)
            Text(
                title,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }

    /**
     * Series counterpart of MoviesScreen, with the same state, lock, banner, focus and layout
     * flow. It reads the series categories, items and sort setting, keys items by seriesId, and
     * checks "series" hidden ids and "series|" focus prefixes. Watched ids are looked up with the
     * "series:" prefix. Unlike the movie grid, it passes visibleCategories straight to the grid
     * and gives no progress callback.
     */
    @Composable
    fun SeriesScreen(state: MainUiState, onEnsureSeries: (String) -> Unit, onOpenSeries: (SeriesItem) -> Unit) {
        val error = state.error
        val loading = state.isLoading
        val categories = state.seriesCategories
        val itemsByCategory = state.seriesByCategory
        val settings = AppServices.settings!!
        val showAdult = settings.adultUnlockedFlow.collectAsState()
        val sortOrder = settings.sortSeriesFlow.collectAsState()
        val browserLayout = settings.sliderModeFlow.collectAsState()
        val watched = AppServices.library.watchedIdsState.collectAsState()
        val showPassword = remember { mutableStateOf(false) }
        val passwordError = remember { mutableStateOf<String?>(null) }
        val selectedCategory = rememberSaveable { mutableStateOf<String?>(null) }
        val hiddenCategories = settings.hiddenCategoriesFlow.collectAsState()
        val unlockedCategory = remember { mutableStateOf<XtreamCategory?>(null) }
        val launcher = rememberDetailLauncher()
        val pendingItem = remember { mutableStateOf<SeriesItem?>(null) }
        val pendingCategory = remember { mutableStateOf<String?>(null) }
        val onLaunched = remember(onOpenSeries) { OpenFromLauncher(onOpenSeries, pendingItem, 4) }
        val onLaunchCategory = remember { LaunchCategory(pendingCategory, unlockedCategory, 4) }
        DetailLauncherEffect(launcher, onLaunched, onLaunchCategory)
        val lockedCategory = remember { mutableStateOf<XtreamCategory?>(null) }
        val hidden = hiddenCategories.value
        val visibleCategories = remember(hidden, categories) {
            categories.filter { !ContentFilters.containsCategory("series", it.categoryId, hiddenCategories.value) }
        }
        val unlocked = unlockedCategory.value
        if (unlocked != null) {
            val name = cleanCategoryName(unlocked.categoryName)
            val onRelock = remember(settings, unlocked, selectedCategory) {
                RelockCategory(settings, unlocked, selectedCategory, unlockedCategory, 1)
            }
            UnlockedCategoryBanner(name, onRelock, { unlockedCategory.value = null })
        }
        // Read once on entry, as in the movies screen, so later writes to the pending key are not
        // seen here.
        val focusKey = remember { AppServices.pendingFocusKey }
        val focusRequester = remember { FocusRequester() }
        val restoringFocus = remember { mutableStateOf(focusKey != null && focusKey.startsWith("series|")) }
        val restoring = restoringFocus.value
        val restoreFocus = remember(state) {
            RestoreCatalogFocus(focusKey, state, focusRequester, restoringFocus, null, 1)
        }
        LaunchedEffect(itemsByCategory, restoring, restoreFocus)
        val showEmpty = !loading && error == null && (categories.isEmpty() || !itemsByCategory.isEmpty())
        val showError = !loading && error != null
        val statusContent: @Composable () -> Unit = {
            if (showError) {
                Text(error.orEmpty(), color = Palette.accent, style = MaterialTheme.typography.bodyMedium)
            } else if (!showEmpty) {
                CircularProgressIndicator(color = Color.White)
            }
        }
        if (showPassword.value) {
            val onSubmit = remember(settings, selectedCategory) {
                UnlockCategory(settings, lockedCategory, selectedCategory, showPassword, passwordError, 1)
            }
            PasswordDialog(
                "Locked Category",
                "Enter password to continue",
                passwordError.value,
                onSubmit,
                remember { DismissPassword(lockedCategory, showPassword, passwordError, 5) },
            )
        }
        if (browserLayout.value) {
            val selectedId = selectedCategory.value
            val ensureLoaded = remember(selectedCategory, onEnsureSeries, visibleCategories) {
                EnsureCategoryLoaded(onEnsureSeries, visibleCategories, selectedCategory, null, 1)
            }
            LaunchedEffect(selectedId, visibleCategories, ensureLoaded)
            // The same merge as the movie list: allowed categories in order, the first occurrence
            // of each seriesId kept, then sorted with sortSeriesOrder.
            val allItems = remember(showAdult.value, itemsByCategory, visibleCategories, sortOrder.value) {
                val allowedCategories = visibleCategories.filterNot {
                    ContentFilters.containsAdultKeyword(it.categoryName) && !showAdult.value
                }
                val merged = ArrayList<SeriesItem>()
                for (category in allowedCategories) {
                    merged.addAll(itemsByCategory[category.categoryId] ?: emptyList())
                }
                val seen = HashSet<Any?>()
                val unique = merged.filter { seen.add(it.seriesId) }
                ContentFilters.sortSeriesOrder(sortOrder.value, unique)
            }
            val categoryItems = selectedId?.let { itemsByCategory[it] }
            val sortedCategoryItems = remember(sortOrder.value, categoryItems) {
                categoryItems?.let { ContentFilters.sortSeriesOrder(sortOrder.value, it) }
            }
            // null until any category is loaded, or while the selected category is unloaded. The
            // grid gets an empty list only when loaded items are all filtered out.
            val shownItems = if (selectedId == null) {
                if (!itemsByCategory.isEmpty()) allItems else null
            } else {
                sortedCategoryItems
            }
            val sliderFocusKey = if (focusKey != null && focusKey.startsWith("series|slider|")) focusKey else null
            val total = allItems.size.takeIf { it > 0 }
            // The null in the progress position means no progress fraction is supplied for series
            // items.
            CategoryGrid(
                visibleCategories,
                "All Series",
                selectedId,
                remember(selectedCategory) { { id: String? -> selectedCategory.value = id } },
                shownItems,
                remember { { item: SeriesItem -> item.seriesId } },
                remember { { item: SeriesItem -> item.cover } },
                remember { { item: SeriesItem -> item.name } },
                remember { { item: SeriesItem -> "series|slider|" + item.seriesId } },
                sliderFocusKey,
                onOpenSeries,
                { id -> unlockedCategory.value = categories.firstOrNull { it.categoryId == id } },
                { id -> categories.any { it.categoryId == id && ContentFilters.containsAdultKeyword(it.categoryName) } && !showAdult.value },
                { id -> lockedCategory.value = categories.firstOrNull { it.categoryId == id }; passwordError.value = null; showPassword.value = true },
                Modifier,
                total,
                { id -> state.seriesByCategory[id]?.size },
                { item -> if ("series:" + item.seriesId in watched.value) "Watched" else null },
                null,
                { statusContent() },
                { item, _ -> AppServices.pendingFocusKey = "series|slider|" + item.seriesId },
            )
        } else {
            val padding = horizontalScreenPadding()
            val rows = remember(
                padding, visibleCategories, state, sortOrder, showAdult, onEnsureSeries, watched, onOpenSeries, launcher,
            ) {
                CatalogRows(
                    visibleCategories, padding, statusContent, state, onEnsureSeries, watched, onOpenSeries, launcher,
                    sortOrder, showAdult, passwordError, showPassword, focusKey, focusRequester, pendingItem,
                    pendingCategory, 1,
                )
            }
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 16.dp, bottom = 48.dp),
                verticalArrangement = Arrangement.spacedBy(28.dp),
                content = rows,
            )
        }
    }

    /**
     * Bold white label on a round pill of the given colour.
     */
    @Composable
    fun StatusPill(text: String, color: Color) {
        Text(
            text,
            Modifier.clip(CircleShape).background(color).padding(horizontal = 10.dp, vertical = 3.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
    }

    /**
     * Sports view. It collects the view model's board state and selected match, then hands the
     * state holders to SportsRows for the LazyColumn content.
     */
    @Composable
    fun SportsScreen(onPlayLive: (LiveStream) -> Unit) {
        val viewModel: SportsViewModel = viewModel()
        val state = viewModel.state.collectAsState()
        val selectedMatch = viewModel.event.collectAsState()
        val use24HourClock = AppServices.settings!!.use24HourFormatFlow.collectAsState()
        val padding = horizontalScreenPadding()
        val detail = selectedMatch.value
        // The match's sheet stays up while the view model holds a selected match, and closing it
        // goes through closeMatch; choosing one of its channels closes it and plays the channel.
        if (detail != null) {
            Dialog(onDismissRequest = viewModel::closeMatch, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                MatchSheetContent(detail.event, is24Hour(use24HourClock), detail, { viewModel.closeMatch(); onPlayLive(it.stream) }, viewModel::closeMatch)
            }
        }
        // Keyed on holders, the view model and the padding, so new board data flows through state
        // without rebuilding rows; only a change of padding or a new holder rebuilds them.
        val rows = remember(padding, state, viewModel, use24HourClock) {
            SportsRows(padding, state, viewModel, use24HourClock)
        }
        LazyColumn(
            Modifier.fillMaxSize().background(Palette.background),
            contentPadding = PaddingValues(bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            content = rows,
        )
    }

    /**
     * Reads the holder's value where it is called, so calling it during composition subscribes
     * that scope to the clock setting.
     */
    fun is24Hour(state: State<Boolean>): Boolean = state.value

    /**
     * Chooses one badge per phase. Upcoming shows the start time or "TBC", live a pulsing
     * LiveBadge, finished a pill with the short status, and postponed a fixed "Postponed" pill.
     */
    @Composable
    fun MatchStatusBadge(match: SportsEvent, use24Hour: Boolean) {
        val statusText = match.status
        when (match.phase) {
            EventStatus.UPCOMING -> {
                val startTime = match.startMs
                StatusPill(
                    if (startTime != null) formatClock(startTime, use24Hour) else "TBC",
                    Color.White.copy(alpha = 0.12f),
                )
            }
            EventStatus.LIVE -> {
                // A blank progress, or "0", counts as no minute.
                val minute = match.progress?.takeUnless { it.isBlank() || it == "0" }
                // Uppercased with Locale.US so status codes compare the same under any default
                // locale, such as one with dotted and dotless i.
                val status = statusText?.uppercase(Locale.US)
                // The first matching case wins. Half time shows "HT". An all-digit minute such as
                // "67" gives "LIVE 67'". Otherwise a non-blank status of up to three letters other
                // than "NS" is appended, so "2h" gives "LIVE 2H". A minute like "45+2" is not all
                // digits, so it falls through to the status rule, and then to plain "LIVE".
                val label = when {
                    status == "HT" -> "HT"
                    minute != null && minute.all { it.isDigit() } -> "LIVE " + minute + "'"
                    status != null && !status.isBlank() && status.length <= 3 && status != "NS" -> "LIVE ".plus(status)
                    else -> "LIVE"
                }
                LiveBadge(label)
            }
            // A null status, or one longer than four characters, becomes "FT"; a short one such as
            // "AET" is shown as is.
            EventStatus.FINISHED -> StatusPill(statusText?.takeUnless { it.length > 4 } ?: "FT", Palette.panel)
            EventStatus.POSTPONED -> StatusPill("Postponed", Color(0xFF6B4E00))
        }
    }

    /**
     * One table row, used for both the header and team rows. The header is not focusable and has
     * no logo, while a focused team row gets a 12% white background. values must follow the
     * played, won, drawn, lost, goal difference, points order. On compact screens it needs at
     * least five entries, since index 4 is read. The last column is wider and extra bold.
     */
    @Composable
    fun StandingsRow(
        position: String,
        team: String,
        badge: String?,
        values: List<String>,
        form: String?,
        header: Boolean,
    ) {
        var columns = values
        val interactionSource = remember { MutableInteractionSource() }
        val focused = interactionSource.collectIsFocusedAsState()
        val compact = isCompactScreen()
        val textColor = if (header) Palette.muted else Color.White
        Row(
            Modifier.fillMaxWidth()
                .then(if (header) Modifier else Modifier.focusable(interactionSource = interactionSource))
                .background(if (focused.value) Color.White.copy(alpha = 0.12f) else Color.Transparent)
                .padding(horizontal = 14.dp, vertical = if (header) 6.dp else 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                position,
                Modifier.width(28.dp),
                color = if (header) textColor else Palette.accent,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge,
            )
            if (!header) {
                TeamLogo(badge, 22)
                Spacer(Modifier.width(10.dp))
            }
            Text(
                team,
                Modifier.weight(1f),
                color = textColor,
                fontWeight = if (header) FontWeight.SemiBold else FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The 110 dp form column is kept on wide screens even when form is missing or blank,
            // so the number columns line up with the header.
            if (!compact) {
                Box(Modifier.width(110.dp)) {
                    if (form != null && !form.isBlank()) {
                        FormGuide(form)
                    }
                }
            }
            if (compact) {
                // Compact screens only show played, goal difference and points.
                columns = listOf(values.first(), values[4], values.last())
            }
            // Values are right-aligned in fixed 36 dp columns, 44 dp for the last, so digits line
            // up across rows.
            columns.forEachIndexed { index, value ->
                val last = index == columns.lastIndex
                Text(
                    value,
                    Modifier.width(if (last) 44.dp else 36.dp),
                    color = textColor,
                    fontWeight = if (last) FontWeight.ExtraBold else FontWeight.Medium,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }

    /**
     * Circular slot of the given size in dp. A null or blank url shows a shield icon at half the
     * size, for example 32 dp inside a 64 dp slot.
     */
    @Composable
    fun TeamLogo(url: String?, size: Int) {
        Box(
            Modifier.size(size.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.06f)),
            contentAlignment = Alignment.Center,
        ) {
            if (url != null && !url.isBlank()) {
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().padding(2.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                Icon(
                    Icons.Rounded.Shield,
                    null,
                    Modifier.size((size / 2).dp),
                    tint = Color.White.copy(alpha = 0.3f),
                )
            }
        }
    }

    /**
     * One team's line in a match view. Before the match is live or finished, it shows the name
     * only, in full white and medium weight. After that the score appears, "-" when missing. The
     * team counts as winning when its score is strictly greater than the opponent's, with missing
     * or non-numeric scores counted as -1: 2 against 1 wins, while 1 against 1 and null against
     * null leave both teams not winning.
     */
    @Composable
    fun TeamLine(name: String, logo: String?, score: String?, match: SportsEvent) {
        val started = match.phase == EventStatus.LIVE || match.phase == EventStatus.FINISHED
        // The opponent is chosen by comparing the name with homeTeam, so any name other than the
        // home team's is treated as the away side.
        val opponentScore = if (name == match.homeTeam) match.awayScore else match.homeScore
        val winning = if (started) {
            (score?.toIntOrNull() ?: -1) > (opponentScore?.toIntOrNull() ?: -1)
        } else {
            false
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            TeamLogo(logo, 28)
            Text(
                name,
                Modifier.weight(1f),
                color = if (started && !winning) Color.White.copy(alpha = 0.75f) else Color.White,
                fontWeight = if (winning) FontWeight.Bold else FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
            if (started) {
                // During a live match both scores stay white; once it is finished, only the
                // winner's score is white and the others are muted.
                Text(
                    score ?: "-",
                    color = if (match.phase == EventStatus.LIVE || winning) Color.White else Palette.muted,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }

    /**
     * Attaches the requester only to the element whose key equals target; a null target attaches
     * it to none.
     */
    fun focusRequesterIf(key: String, requester: FocusRequester, target: String?): Modifier =
        if (target == key) Modifier.focusRequester(requester) else Modifier

    /**
     * Parses the number after "live/": "live/123" gives 123, "live/abc" gives null, and an id
     * without that prefix gives null.
     */
    fun liveStreamId(item: FavoriteItem): Int? {
        if (item.streamId.startsWith("live/")) {
            return item.streamId.removePrefix("live/").toIntOrNull()
        }
        return null
    }
}
