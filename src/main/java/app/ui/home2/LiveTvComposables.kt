/*
 * Renders the live TV tab: a row of category chips above either a grid of channel cards (touch
 * layouts) or a two-pane browser with a focusable guide list and a preview panel. LiveTvScreen
 * works out the effective category from the UI state, the hidden categories and My List, and asks
 * for its channels through onEnsureLive. It then applies parental locking and the chosen sort, and
 * hands the sorted list to the grid or to LiveChannelBrowser. The browser loads EPG programmes per
 * composed row into a shared map, tracks which row has focus, and feeds that channel's programmes
 * to NowPlayingPanel. Rows and panel each pick the current and next programme by wall-clock time,
 * recomputed when a 30-second tick changes.
 */
package app.ui.home2

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items as gridItems
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.priletia.app.data.LiveStream
import com.priletia.app.data.XtreamCategory
import components.CategoryChip
import components.ChannelOptionsDialog
import components.EmbeddedPlayer
import components.HideCategoryDialog
import components.LiveChannelCard
import components.LoadStatusHeader
import components.PasswordDialog
import components.liveCategorySortKey
import app.ui.rememberMyListChannels
import components.tvClickable
import app.core.AppServices
import app.core.ContentFilters
import app.core.TimeZoneManager
import app.core.EpgProgram
import app.core.zapListOf
import images.ChannelLogo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.Accent
import theme.GuideRowBackground
import theme.GuideRowBackgroundFocused
import ui.cleanCategoryName
import ui.gridColumnCount
import ui.isTouchLayout
import ui.screenHorizontalPadding
import app.viewmodel.MainUiState

/**
 * Both formatters are shared by every formatTime call. Their time zone is set just before each
 * format rather than here, and Locale.US keeps the hour and AM/PM text the same whatever the
 * device locale.
 */
private val timeFormat12h = SimpleDateFormat("h:mm a", Locale.US)
private val timeFormat24h = SimpleDateFormat("HH:mm", Locale.US)

/**
 * Draws a small accent pill reading LIVE, shown next to a channel name only when its EPG has a
 * programme airing now.
 */
@Composable
fun LiveBadge() {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(Accent)
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        Text(
            "LIVE",
            color = Color.White,
            fontSize = 9.sp,
            fontWeight = FontWeight.Black,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Right-hand preview pane of the browser, with three layers. The embedded player shows whenever
 * something is playing, with a label when the playing channel differs from the focused one.
 * Otherwise the focused channel's logo appears with a hint. Below that come the name, the current
 * programme with its time range and progress, and the next programme. The programs argument is
 * null while that channel's EPG has not been loaded, and every programme line is then hidden.
 */
@Composable
fun NowPlayingPanel(
    stream: LiveStream?,
    programs: List<EpgProgram>?,
    epgRefreshTick: Int,
    modifier: Modifier
) {
    // Collected as state, so switching the 12/24-hour setting recomposes the panel and reformats
    // every time shown below.
    val use24h by AppServices.settings!!.use24HourFormatFlow.collectAsState()
    val nowPlaying by AppServices.sessionLock.nowPlaying.collectAsState()
    // Finds the first programme whose half-open window [startMs, stopMs) holds the current time.
    // At exactly 11:00, a 10:00–11:00 slot fails because now < stopMs is false, and an 11:00–12:00
    // slot matches. The clock is read only when the remember keys change, so epgRefreshTick is
    // what moves the choice forward as time passes.
    val current = remember(programs, epgRefreshTick) {
        programs?.firstOrNull {
            val now = System.currentTimeMillis()
            it.startMs <= now && now < it.stopMs
        }
    }
    // First programme in list order that starts strictly after now; this is the earliest upcoming
    // one only if programs is ordered by startMs.
    val next = remember(programs, epgRefreshTick) {
        programs?.firstOrNull { it.startMs > System.currentTimeMillis() }
    }
    // With no current programme the target is 0f, so the bar animates back to empty rather than
    // jumping.
    val progress by animateFloatAsState(current?.progress ?: 0f, label = "previewProgress")
    Column(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(8.dp).clip(CircleShape).background(Accent))
            Spacer(Modifier.width(8.dp))
            Text(
                "NOW PLAYING",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Spacer(Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.Black)
                .border(1.dp, Color.White.copy(alpha = 0.15f), RoundedCornerShape(12.dp))
        ) {
            // Copying the delegated state into a local lets the null check below smart-cast it for
            // playing.streamId and playing.title.
            val playing = nowPlaying
            val session = AppServices.sessionLock
            // The player is embedded only when a session is playing and the session lock holds an
            // ExoPlayer or VLC player; with neither, the box falls back to the focused channel's
            // logo, and stays plain black when no channel is focused either.
            if (playing != null && (session.exoPlayer != null || session.vlcPlayer != null)) {
                EmbeddedPlayer("LiveTab")
                // Shows which channel is actually playing when the focused one differs
                if (stream != null && playing.streamId != stream.streamId) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(8.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color.Black.copy(alpha = 0.65f))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(Modifier.size(6.dp).clip(CircleShape).background(Accent))
                        Spacer(Modifier.width(6.dp))
                        Text(
                            playing.title,
                            color = Color.White,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            } else if (stream != null) {
                // Placeholder while nothing plays; the OK press itself is handled by the focused
                // LiveGuideRow's click, not by this panel.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ChannelLogo(stream.streamIcon, stream.name, Modifier.size(120.dp, 72.dp), ContentScale.Fit)
                    Spacer(Modifier.height(12.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(6.dp).clip(CircleShape).background(Accent))
                        Spacer(Modifier.width(6.dp))
                        Text(
                            "Press OK to watch",
                            color = Color.White.copy(alpha = 0.75f),
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(14.dp))
        // Name, badge and programme details all need a focused stream; the current and next blocks
        // are independent, so a gap in the guide can still show a Next line.
        if (stream != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stream.name,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                // The badge follows the EPG, so a channel with no programme airing now gets no
                // LIVE badge.
                if (current != null) {
                    Spacer(Modifier.width(8.dp))
                    LiveBadge()
                }
            }
            if (current != null) {
                Spacer(Modifier.height(6.dp))
                Text(
                    current.title,
                    color = Color.White.copy(alpha = 0.95f),
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        formatTimeRange(current, use24h),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                    Spacer(Modifier.width(10.dp))
                    // The bar takes whatever width is left after the time range text.
                    previewProgressBar(progress, Modifier.weight(1f).height(4.dp))
                }
                // Blank descriptions skip the spacer as well, so no empty gap is left under the
                // progress row.
                if (!current.description.isNullOrBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        current.description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // Shown even when current is null, for example when the guide has a gap before the
            // next show.
            if (next != null) {
                Spacer(Modifier.height(10.dp))
                Text(
                    "Next: ${next.title} · ${formatTime(next.startMs, use24h)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Hosts the whole live tab. It resolves the category to show and loads its channels through
 * onEnsureLive. It gates adult categories behind a password and sorts the channels. It then shows
 * a locked notice, a spinner, an empty message, a touch grid or the TV browser, in that priority.
 * Dialogs for channel options, hiding a category and the parental password are driven by nullable
 * state held here; each one is shown while its state is non-null and clears it to close.
 */
@Composable
fun LiveTvScreen(
    state: MainUiState,
    onSelectCategory: (String) -> Unit,
    onEnsureLive: (String) -> Unit,
    onPlayLive: (LiveStream) -> Unit
) {
    // Hidden categories are removed with the "live" scope. The result is recomputed when either
    // the loaded categories or the hidden set changes, so a newly hidden category drops out at
    // once.
    val hiddenCategories by AppServices.settings!!.hiddenCategoriesFlow.collectAsState()
    val allCategories = remember(state.liveCategories, hiddenCategories) {
        state.liveCategories.filterNot { category ->
            ContentFilters.containsCategory("live", category.categoryId, hiddenCategories)
        }
    }
    // Order comes from liveCategorySortKey; the My List chip is added separately in front of
    // these.
    val displayCategories = remember(allCategories) {
        allCategories.sortedWith(compareBy(liveCategorySortKey))
    }
    val favoriteStreams = rememberMyListChannels()
    // Falls back to My List when it has entries, otherwise to the first visible category
    val effectiveCategoryId = state.selectedLiveCategory
        ?.takeIf { selected -> displayCategories.any { it.categoryId == selected } }
        ?: (if (favoriteStreams.isNotEmpty()) "__supaflix_my_list__"
        else allCategories.firstOrNull()?.categoryId ?: "__supaflix_my_list__")
    // A stored selection is kept only while it is still among displayCategories, so a hidden or
    // vanished category falls back. Unless a real category uses the My List sentinel id, choosing
    // My List also goes through the fallback: with an empty My List and at least one visible
    // category, the first category is shown instead.
    val isMyList = effectiveCategoryId == "__supaflix_my_list__"
    // Runs once per distinct effective id, the My List sentinel included; the header and channel
    // lookup below read state.liveByCategory under that same id.
    LaunchedEffect(effectiveCategoryId) {
        onEnsureLive(effectiveCategoryId)
    }
    val horizontalPadding = screenHorizontalPadding()
    val touchLayout = isTouchLayout()
    // One requester shared by both halves: each chip points its down focus at it, and
    // LiveChannelBrowser attaches it to row 0, so pressing down from the chips lands on the first
    // channel.
    val channelListFocus = remember { FocusRequester() }
    // Only non-touch layouts host the embedded player, through NowPlayingPanel. There the session
    // lock is released both when this screen leaves composition and whenever the lifecycle reaches
    // ON_STOP.
    if (!touchLayout) {
        // Keyed on Unit, so the release runs only on final disposal, not on recomposition.
        DisposableEffect(Unit) {
            onDispose { AppServices.sessionLock.release() }
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner, so the observer is re-registered if the owner changes; it is removed
        // on dispose so no stale observer stays on the lifecycle.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    AppServices.sessionLock.release()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }
    val settings = AppServices.settings!!
    val parentalUnlocked by settings.adultUnlockedFlow.collectAsState()
    val sortMode by settings.sortLiveFlow.collectAsState()
    // Each of these holds a dialog open while non-null. The password dialog also remembers which
    // locked category to select once the password is accepted.
    var pendingLockedCategoryId by remember { mutableStateOf<String?>(null) }
    var passwordError by remember { mutableStateOf<String?>(null) }
    var optionsStream by remember { mutableStateOf<LiveStream?>(null) }
    // Opened by a long press on a guide row in the browser.
    optionsStream?.let { stream ->
        ChannelOptionsDialog(stream, onDismiss = { optionsStream = null })
    }
    // Set by a long press on a category chip. Confirming hides the category, hiddenCategoriesFlow
    // then drops it from allCategories, and if it was selected the effective id falls back as
    // described above.
    var categoryForAction by remember { mutableStateOf<XtreamCategory?>(null) }
    categoryForAction?.let { category ->
        HideCategoryDialog(
            cleanCategoryName(category.categoryName),
            onConfirm = {
                settings.setHiddenCategory("live", category.categoryId, category.categoryName)
                categoryForAction = null
            },
            onDismiss = { categoryForAction = null }
        )
    }
    // Opened only by a click on an adult category while parental control is locked.
    pendingLockedCategoryId?.let { categoryId ->
        PasswordDialog(
            "Locked Category",
            "Enter password to continue",
            passwordError,
            onSubmit = { password ->
                if (settings.unlockParental(password)) {
                    pendingLockedCategoryId = null
                    passwordError = null
                    // The category is selected only after unlockParental accepts the password;
                    // dismissing the dialog leaves the current selection unchanged.
                    onSelectCategory(categoryId)
                } else {
                    // pendingLockedCategoryId is left set, so the dialog stays open and shows this
                    // error on the next composition.
                    passwordError = "Incorrect password"
                }
            },
            onDismiss = {
                pendingLockedCategoryId = null
                passwordError = null
            }
        )
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The second flag means loaded: no load in progress, no error, and either My List or
            // an entry for this id in liveByCategory. The third flag means the load failed; the
            // error text is passed lazily.
            LoadStatusHeader(
                "channels",
                !state.isLoading && state.error == null && (isMyList || state.liveByCategory.containsKey(effectiveCategoryId)),
                !state.isLoading && state.error != null,
                { state.error },
                Modifier.padding(start = horizontalPadding),
                false
            )
            // The chip row takes the width left beside the status header, with My List first and
            // the sorted categories after it.
            LazyRow(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(start = 10.dp, top = 8.dp, end = horizontalPadding, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                item {
                    CategoryChip(
                        label = "My List",
                        selected = isMyList,
                        onClick = { onSelectCategory("__supaflix_my_list__") },
                        modifier = Modifier.focusProperties { down = channelListFocus }
                    )
                }
                // A chip whose categoryId is null ignores clicks. An adult-keyword category while
                // locked opens the password dialog instead of selecting, and the error is cleared
                // first so an old message is not shown again.
                items(displayCategories) { category ->
                    CategoryChip(
                        label = cleanCategoryName(category.categoryName),
                        selected = category.categoryId == effectiveCategoryId,
                        onClick = {
                            val categoryId = category.categoryId
                            if (categoryId != null) {
                                if (ContentFilters.containsAdultKeyword(category.categoryName) && !parentalUnlocked) {
                                    passwordError = null
                                    pendingLockedCategoryId = categoryId
                                } else {
                                    onSelectCategory(categoryId)
                                }
                            }
                        },
                        onLongClick = { categoryForAction = category },
                        modifier = Modifier.focusProperties { down = channelListFocus }
                    )
                }
            }
        }
        // Checked on the effective category, not only on chip clicks. This covers an adult
        // category becoming effective without a click, for example as the first-category fallback
        // or as a restored selection.
        val selectedCategory = displayCategories.firstOrNull { it.categoryId == effectiveCategoryId }
        val selectedCategoryName = selectedCategory?.categoryName
        val categoryLocked = selectedCategoryName != null &&
            ContentFilters.containsAdultKeyword(selectedCategoryName) &&
            !parentalUnlocked
        // Built from all live categories, hidden ones included, so My List entries from a hidden
        // adult category are still filtered while locked.
        val lockedCategoryIds = remember(state.liveCategories) {
            state.liveCategories
                .filter { ContentFilters.containsAdultKeyword(it.categoryName) }
                .map { it.categoryId }
                .toSet()
        }
        // For My List, favourites from adult categories are dropped until parental control is
        // unlocked. For a category, the loaded list is used, and null means not loaded yet.
        val channels = if (isMyList) {
            remember(parentalUnlocked, favoriteStreams, lockedCategoryIds) {
                if (parentalUnlocked) {
                    favoriteStreams
                } else {
                    favoriteStreams.filterNot { it.categoryId in lockedCategoryIds }
                }
            }
        } else {
            state.liveByCategory[effectiveCategoryId]
        }
        // A null channel list stays null, which the when below shows as the spinner.
        val sortedChannels = remember(sortMode, channels) {
            channels?.let { ContentFilters.sortChannels(sortMode, it) }
        }
        // A channel opened here hands the player this list, in the order shown, to step through.
        val playFromList: (LiveStream) -> Unit = { stream ->
            AppServices.pendingToken = zapListOf(sortedChannels.orEmpty())
            onPlayLive(stream)
        }
        when {
            // The branch order matters: the lock check comes first, so a locked category shows
            // neither its spinner nor its channels.
            categoryLocked -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "This category is locked",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
            sortedChannels == null -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Accent)
                }
            }
            // The empty message depends on whether My List or a category is showing.
            sortedChannels.isEmpty() -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        if (isMyList) "No channels in My List yet \u2014 hold OK on any channel to add it"
                        else "No channels in this category",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
            touchLayout -> {
                // The grid hosts no NowPlayingPanel, so the session lock is released once when the
                // grid first appears.
                LaunchedEffect(Unit) {
                    AppServices.sessionLock.release()
                }
                // Column count comes from gridColumnCount, and the extra bottom padding keeps the
                // last cards clear of the screen edge.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(gridColumnCount()),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = horizontalPadding,
                        top = 8.dp,
                        end = horizontalPadding,
                        bottom = 48.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    gridItems(sortedChannels) { stream ->
                        LiveChannelCard(stream, onClick = { playFromList(stream) })
                    }
                }
            }
            else -> {
                // TV layout. Playing a channel goes through playFromList so the player receives
                // the sorted list, and a long press opens the channel options dialog.
                LiveChannelBrowser(
                    sortedChannels,
                    horizontalPadding,
                    channelListFocus,
                    playFromList,
                    onLongPress = { optionsStream = it }
                )
            }
        }
    }
}

/**
 * Two-pane TV browser: a LazyColumn of LiveGuideRows on the left and NowPlayingPanel for the
 * focused channel on the right. EPG programmes are fetched lazily by each composed row into
 * programsByStream, a map both panes read. That map is emptied whenever AppServices.refreshTick
 * changes. Focus is put back on the last played channel when the list arrives, and Up/Down at the
 * ends of the list wrap around.
 */
@Composable
fun LiveChannelBrowser(
    channels: List<LiveStream>,
    horizontalPadding: Dp,
    listFocusRequester: FocusRequester,
    onPlay: (LiveStream) -> Unit,
    onLongPress: (LiveStream) -> Unit
) {
    val epgRepository = AppServices.repository
    // Keyed by streamId. A missing entry means not fetched yet, and the row and panel then show no
    // programmes. An empty list means the fetch returned nothing or failed.
    val programsByStream = remember { mutableStateMapOf<Int, List<EpgProgram>>() }
    val epgRevision by AppServices.refreshTick.collectAsState()
    // Clearing the map on a new revision works with the row effects below, which are keyed on
    // epgRevision too: they restart, find no entry, and fetch again.
    LaunchedEffect(epgRevision) {
        programsByStream.clear()
    }
    // focusedStream is re-created from the first channel whenever channels changes; rows report
    // focus through pendingFocusStream, which the effect below copies in.
    var pendingFocusStream by remember { mutableStateOf<LiveStream?>(null) }
    var focusedStream by remember(channels) { mutableStateOf(channels.firstOrNull()) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val firstItemFocus = remember { FocusRequester() }
    val lastItemFocus = remember { FocusRequester() }
    val restoreFocus = remember { FocusRequester() }
    // Read once on first composition; a channel played later is not picked up until the browser is
    // composed again.
    val lastPlayedStreamId = remember { AppServices.lastPlayedLiveStreamId }
    // Returns focus to the channel that was played last
    LaunchedEffect(channels) {
        // If the last played channel is in the list, preview it and scroll its row into view
        // before requesting focus. Only a composed row has restoreFocus attached, so the scroll
        // has to come first. When the channel is absent, focus and preview are left as they are.
        val index = channels.indexOfFirst { it.streamId == lastPlayedStreamId }
        if (index >= 0) {
            focusedStream = channels[index]
            listState.scrollToItem(index)
            restoreFocus.requestFocus()
        }
    }
    LaunchedEffect(pendingFocusStream) {
        // Copies the row reported by onFocused into focusedStream, which drives each row's preview
        // outline and the panel's content.
        pendingFocusStream?.let { focusedStream = it }
    }
    // Periodic tick so current-programme lookups and progress stay fresh
    val epgTick = remember { mutableIntStateOf(0) }
    // Increments every 30 s for as long as the browser is composed; the delay is cancellable, so
    // the loop ends with the effect. A programme that ends at 10:15:20 stops being current at the
    // first tick after that, up to 30 s late.
    LaunchedEffect(Unit) {
        while (true) {
            delay(30_000)
            epgTick.intValue++
        }
    }
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = horizontalPadding, top = 8.dp, end = horizontalPadding),
        verticalAlignment = Alignment.Top
    ) {
        // Guide list and panel split the width 62/38, with a 24 dp gap between them.
        LazyColumn(
            modifier = Modifier.weight(0.62f).fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            itemsIndexed(channels) { index, stream ->
                LaunchedEffect(stream.streamId, epgRevision) {
                    if (programsByStream[stream.streamId] == null) {
                        programsByStream[stream.streamId] = runCatching { epgRepository.getEpgForChannel(stream.streamId, false) }
                            .onFailure { if (it is CancellationException) throw it }
                            .getOrDefault(emptyList())
                    }
                }
                // Row 0 carries both firstItemFocus and the screen's chip-down target, the last
                // row carries lastItemFocus, and the last played row carries restoreFocus. With a
                // single channel, one row carries the first, last and chip-down requesters.
                val rowModifier = Modifier
                    .then(
                        if (index == 0) Modifier.focusRequester(firstItemFocus).focusRequester(listFocusRequester)
                        else Modifier
                    )
                    .then(if (index == channels.lastIndex) Modifier.focusRequester(lastItemFocus) else Modifier)
                    .then(if (stream.streamId == lastPlayedStreamId) Modifier.focusRequester(restoreFocus) else Modifier)
                // isPreviewed compares stream ids, so the outline follows focusedStream even when
                // focus has moved up to the chips.
                LiveGuideRow(
                    stream = stream,
                    programs = programsByStream[stream.streamId],
                    epgRefreshTick = epgTick.intValue,
                    isPreviewed = stream.streamId == focusedStream?.streamId,
                    onFocused = { pendingFocusStream = stream },
                    onBack = {
                        scope.launch {
                            // Same ordering as the wraps below: row 0 is composed before it takes
                            // focus, and the chips above it are next.
                            listState.scrollToItem(0)
                            firstItemFocus.requestFocus()
                            focusManager.moveFocus(FocusDirection.Up)
                        }
                    },
                    onClick = { onPlay(stream) },
                    onLongClick = { onLongPress(stream) },
                    isFirst = index == 0,
                    isLast = index == channels.lastIndex,
                    onWrapToFirst = {
                        scope.launch {
                            // Scrolling first makes row 0 composed, so firstItemFocus is attached
                            // before focus is requested.
                            listState.scrollToItem(0)
                            firstItemFocus.requestFocus()
                        }
                    },
                    onWrapToLast = {
                        scope.launch {
                            // Same ordering for the bottom end: scroll the last index into view,
                            // then focus the row that carries lastItemFocus.
                            listState.scrollToItem(channels.lastIndex)
                            lastItemFocus.requestFocus()
                        }
                    },
                    modifier = rowModifier
                )
            }
        }
        Spacer(Modifier.width(24.dp))
        // Read once into a local so the stream and its programme lookup below use the same value.
        val previewStream = focusedStream
        NowPlayingPanel(
            previewStream,
            previewStream?.let { programsByStream[it.streamId] },
            epgTick.intValue,
            Modifier.weight(0.38f).fillMaxSize()
        )
    }
}

/**
 * Draws a rounded track with an accent fill whose width is progress clamped to 0..1, so 0.4 fills
 * 40% and values like 1.3 or -0.2 show full or empty.
 */
@Composable
fun previewProgressBar(progress: Float, modifier: Modifier) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.18f))
    ) {
        // The inner clip keeps the fill's rounded ends inside the track's rounded shape.
        Box(Modifier.fillMaxSize().clip(CircleShape)) {
            // fillMaxWidth(fraction) fixes the width first, and the later fillMaxSize then only
            // fills the height within that width.
            Box(
                Modifier
                    .fillMaxWidth(progress.coerceIn(0f, 1f))
                    .fillMaxSize()
                    .background(Accent)
            )
        }
    }
}

/**
 * Picks the 12- or 24-hour shared formatter and formats millis in the zone TimeZoneManager
 * applies.
 */
private fun formatTime(millis: Long, use24h: Boolean): String {
    val formatter = if (use24h) timeFormat24h else timeFormat12h
    // The shared formatter is configured before every use
    with(TimeZoneManager) { formatter.useDisplayZone() }
    return formatter.format(Date(millis))
}

/**
 * Joins the start and stop times of one programme with a hyphen, for example "9:00 PM - 10:30 PM"
 * in 12-hour mode or "21:00 - 22:30" in 24-hour mode, both in the display zone.
 */
fun formatTimeRange(program: EpgProgram, use24h: Boolean): String {
    val start = formatTime(program.startMs, use24h)
    val end = formatTime(program.stopMs, use24h)
    return "$start - $end"
}

/**
 * Draws one channel row of the guide: logo, name, the programme airing now with its time range,
 * and the next programme. Focus shows as an accent border and a brighter background, and a gained
 * focus is reported through onFocused. Key handling in preview wraps Up and Down at the list ends
 * and routes Back, leaving other keys to default focus movement and tvClickable.
 */
@Composable
fun LiveGuideRow(
    stream: LiveStream,
    programs: List<EpgProgram>?,
    epgRefreshTick: Int,
    isPreviewed: Boolean,
    onFocused: () -> Unit,
    onBack: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    isFirst: Boolean,
    isLast: Boolean,
    onWrapToFirst: () -> Unit,
    onWrapToLast: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same source goes to tvClickable and to the focus state read here, so the highlight
    // follows the clickable's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val use24h by AppServices.settings!!.use24HourFormatFlow.collectAsState()
    val focusManager = LocalFocusManager.current
    // Only gaining focus is reported; losing it leaves the browser's focused stream unchanged
    // until another row reports.
    LaunchedEffect(isFocused) {
        if (isFocused) onFocused()
    }
    // Focused rows get the accent border. A previewed row that is not focused, for instance while
    // focus sits on the chips, keeps a faint white outline, and all others have none.
    val borderColor by animateColorAsState(
        when {
            isFocused -> Accent
            isPreviewed -> Color.White.copy(alpha = 0.35f)
            else -> Color.Transparent
        },
        label = "guideRowBorder"
    )
    val bgColor by animateColorAsState(
        if (isFocused) GuideRowBackgroundFocused else GuideRowBackground,
        label = "guideRowBg"
    )
    // The same current and next lookup as in NowPlayingPanel, refreshed by the same tick from the
    // browser.
    val current = remember(programs, epgRefreshTick) {
        programs?.firstOrNull {
            val now = System.currentTimeMillis()
            it.startMs <= now && now < it.stopMs
        }
    }
    val next = remember(programs, epgRefreshTick) {
        programs?.firstOrNull { it.startMs > System.currentTimeMillis() }
    }
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, borderColor, RoundedCornerShape(12.dp))
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) {
                    false
                } else {
                    // Only KeyDown events reach here, so matching KeyUp events pass through.
                    // Returning false lets Compose's default focus traversal move between rows;
                    // true consumes the key after the wrap callback runs.
                    when (event.key) {
                        // Down on the last row wraps to the top instead of leaving the list.
                        Key.DirectionDown -> if (isLast) {
                            onWrapToFirst()
                            true
                        } else {
                            false
                        }
                        // Up on the first row wraps to the bottom, so the chips above are not
                        // reachable with Up from row 0.
                        Key.DirectionUp -> if (isFirst) {
                            onWrapToLast()
                            true
                        } else {
                            false
                        }
                        // On the first row, returns whether focus actually moved up, so Back is
                        // consumed only when a target exists above the list (normally the category
                        // chips). Otherwise the key goes on to the default back handling. Further
                        // down, the list goes back to the top and focus moves up from there.
                        Key.Back -> if (isFirst) {
                            focusManager.moveFocus(FocusDirection.Up)
                        } else {
                            onBack()
                            true
                        }
                        else -> false
                    }
                }
            }
            .tvClickable(interactionSource, onClick, onLongClick),
        shape = RoundedCornerShape(12.dp),
        color = bgColor
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ChannelLogo(stream.streamIcon, stream.name, Modifier.size(56.dp, 36.dp), ContentScale.Fit)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    stream.name,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall
                )
                // The current programme line carries the title and its time range, and the next
                // line only the start time.
                if (current != null) {
                    Text(
                        "${current.title} · ${formatTimeRange(current, use24h)}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                if (next != null) {
                    Text(
                        "Next: ${next.title} · ${formatTime(next.startMs, use24h)}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
