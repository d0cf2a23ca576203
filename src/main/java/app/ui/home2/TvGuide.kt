/*
 * Draws the live TV guide as a grid: GuideScreen filters and sorts the live categories, settles on
 * one selected category, asks for its channels and fetches each channel's programme list into a
 * map kept while the screen stays composed. The time window is fixed when the screen first
 * composes. guideCells turns one channel's programmes into weighted cells over that window.
 * ChannelList lays the cells out with Row weights, so their widths line up with TimeHeaderRow's
 * six equal half-hour labels after the shared CHANNEL_COLUMN_WIDTH.
 */
package app.ui.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.AppServices
import app.core.ContentFilters
import app.core.EpgProgram
import app.core.zapListOf
import app.theme.AppColors
import app.viewmodel.MainUiState
import com.priletia.app.data.LiveStream
import components.CategoryChip
import components.liveCategorySortKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import ui.cleanCategoryName

/**
 * 30 × 60,000 = 1,800,000 ms; six of these make the three-hour window.
 */
private const val HALF_HOUR_MS = 30 * 60_000L
/**
 * Both formats use Locale.US and the default time zone: 19:30 reads "7:30 PM" here and "19:30"
 * with the 24-hour format below.
 */
private val timeFormat12h = SimpleDateFormat("h:mm a", Locale.US)
private val timeFormat24h = SimpleDateFormat("HH:mm", Locale.US)

/**
 * The TV Guide tab: the live categories as chips, then one row per channel of the chosen one,
 * its programmes laid out against a three-hour window that starts at the current half hour.
 * Hidden categories are left out, and so are adult ones while parental control is locked.
 */
@Composable
fun GuideScreen(
    state: MainUiState,
    onSelectCategory: (String) -> Unit,
    onEnsureLive: (String) -> Unit,
    onPlay: (LiveStream) -> Unit
) {
    // AppServices.settings must be set before this screen composes, because `!!` throws on null.
    val settings = AppServices.settings!!
    val hiddenCategories by settings.hiddenCategoriesFlow.collectAsState()
    val parentalUnlocked by settings.adultUnlockedFlow.collectAsState()
    val use24h by settings.use24HourFormatFlow.collectAsState()
    // Recomputed only when the category list, the hidden set or the parental flag changes. Hidden
    // categories are removed first, then adult ones while locked, and the rest are sorted by
    // liveCategorySortKey.
    val categories = remember(state.liveCategories, hiddenCategories, parentalUnlocked) {
        state.liveCategories.filterNot { category ->
            ContentFilters.containsCategory("live", category.categoryId, hiddenCategories) ||
                !parentalUnlocked && ContentFilters.containsAdultKeyword(category.categoryName)
        }.sortedWith(compareBy(liveCategorySortKey))
    }
    // The stored selection is used only if it survived the filter; otherwise the first visible
    // category is used, or null when none is left. For example, an adult category stays selected
    // in state but falls back to the first category once parental control locks again.
    val categoryId = state.selectedLiveCategory?.takeIf { selected -> categories.any { it.categoryId == selected } }
        ?: categories.firstOrNull()?.categoryId
    // Keyed on the resolved id, so channels are requested on each change of category and not on
    // recomposition.
    LaunchedEffect(categoryId) {
        categoryId?.let(onEnsureLive)
    }
    // Integer division floors to a half hour of epoch time: 4,000,000 / 1,800,000 = 2, giving
    // 3,600,000, and the end is 3,600,000 + 10,800,000 = 14,400,000. Being remembered, the window
    // does not move while the screen stays composed.
    val windowStart = remember { System.currentTimeMillis() / HALF_HOUR_MS * HALF_HOUR_MS }
    val windowEnd = windowStart + 6 * HALF_HOUR_MS
    // Keyed by streamId. A snapshot map, so storing a channel's programmes recomposes its row.
    val programsByChannel = remember { mutableStateMapOf<Int, List<EpgProgram>>() }
    // Also a key of each row's fetch effect, so a new tick restarts every visible row's fetch.
    val epgRevision by AppServices.refreshTick.collectAsState()
    // A refresh empties the cache, so each row loads its programmes again.
    LaunchedEffect(epgRevision) {
        // A tick of 0 leaves the map alone.
        if (epgRevision > 0) programsByChannel.clear()
    }
    Column(Modifier.fillMaxSize()) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Categories with a null id cannot be selected, because of the ?.let below.
            items(categories) { category ->
                CategoryChip(
                    label = cleanCategoryName(category.categoryName),
                    selected = category.categoryId == categoryId,
                    onClick = { category.categoryId?.let(onSelectCategory) }
                )
            }
        }
        // The header shows above the spinner and the empty message as well.
        TimeHeaderRow(windowStart, use24h)
        val channels = categoryId?.let { state.liveByCategory[it] }
        when {
            // Branch order matters. A chosen category with no entry yet shows the spinner. A
            // loaded but empty list, or no category at all (channels then null), shows the empty
            // message.
            categoryId != null && channels == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.accent)
            }
            channels.isNullOrEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No channels in this category", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            else -> LazyColumn(
                contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The number shown is the position in this category, plus one, not the stream id.
                itemsIndexed(channels) { index, stream ->
                    // A failed fetch is stored as no programmes, so the row is not fetched again.
                    LaunchedEffect(stream.streamId, epgRevision) {
                        // A stored entry, even an empty one, blocks another fetch until a refresh
                        // clears the map. A CancellationException is rethrown so that a row
                        // leaving composition mid-fetch stores nothing and fetches again when it
                        // returns.
                        if (!programsByChannel.containsKey(stream.streamId)) {
                            programsByChannel[stream.streamId] = runCatching { AppServices.repository.getLongEpg(stream.streamId) }
                                .onFailure { if (it is CancellationException) throw it }
                                .getOrDefault(emptyList())
                        }
                    }
                    // Null means not fetched yet. This becomes hasEpg = false and shows the
                    // loading placeholder, not "No programme info".
                    val programs = programsByChannel[stream.streamId]
                    // now is read during composition, so the airing dot changes only when the row
                    // recomposes. Before playing, the whole category's channels are stored as
                    // AppServices.pendingToken.
                    ChannelList(
                        index + 1,
                        stream,
                        guideCells(programs.orEmpty(), windowStart, windowEnd),
                        programs != null,
                        System.currentTimeMillis(),
                        onPlay = { AppServices.pendingToken = zapListOf(channels); onPlay(stream) }
                    )
                }
            }
        }
    }
}

/**
 * Splits the window into gaps and programme cells, each weighted by its share of the window. A
 * programme that began before the window is clipped and marked; cells of 1.5% of the window or
 * less are dropped. A row without programmes is one empty cell.
 */
fun guideCells(programs: List<EpgProgram>, windowStart: Long, windowEnd: Long): List<GuideCell> {
    // Float, so each weight is the fraction of the window a cell covers.
    val windowMs = (windowEnd - windowStart).toFloat()
    // A programme is kept when it overlaps the window at all; sorting by start lets one pass fill
    // left to right.
    val visible = programs.filter { it.stopMs > windowStart && it.startMs < windowEnd }.sortedBy { it.startMs }
    // With nothing in the window, the row is a single empty cell of weight 1.
    if (visible.isEmpty()) return listOf(GuideCell(null, 1f, false))
    val cells = ArrayList<GuideCell>()
    // cursor marks where the last placed cell ended; a programme starting after it first gets a
    // gap cell.
    var cursor = windowStart
    for (program in visible) {
        if (program.startMs > cursor) cells.add(GuideCell(null, (program.startMs - cursor) / windowMs, false))
        // An overlapping programme is cut to start at the cursor. One wholly covered by an earlier
        // one has end ≤ start, adds no cell and leaves the cursor in place.
        val start = maxOf(program.startMs, cursor)
        val end = minOf(program.stopMs, windowEnd)
        if (end > start) {
            // The clipped flag compares the original start with the window, so only a programme
            // already running at the window's start is marked.
            cells.add(GuideCell(program, (end - start) / windowMs, program.startMs < windowStart))
            cursor = end
        }
    }
    // A trailing gap fills the window to its end.
    if (cursor < windowEnd) cells.add(GuideCell(null, (windowEnd - cursor) / windowMs, false))
    // 1.5% of 180 minutes is 2.7 minutes. For a window of 10:30–13:30 with A 10:00–11:00, B
    // 11:00–11:02 and C 11:30–13:00, the cells are A 0.167 (clipped), B 0.011, a gap of 0.156, C
    // 0.5 and a gap of 0.167. B is dropped, and the Row weights share the freed width among the
    // rest.
    return cells.filter { it.weight > 0.015f }
}

/** The half-hour marks of the window, over the programme cells. */
@Composable
fun TimeHeaderRow(windowStart: Long, use24h: Boolean) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp)) {
        // Same width as the channel column in ChannelList, so the labels start where the cells do.
        Spacer(Modifier.width(CHANNEL_COLUMN_WIDTH))
        // Six equal weights match the six half hours of the window.
        for (slot in 0 until 6) {
            // Each label is windowStart plus slot × 30 minutes, formatted with the clock style
            // chosen in settings.
            Text(
                (if (use24h) timeFormat24h else timeFormat12h).format(Date(windowStart + slot * HALF_HOUR_MS)),
                Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Shared by the header spacer and each row's channel column so the two stay aligned.
 */
private val CHANNEL_COLUMN_WIDTH = 180.dp

/**
 * One guide row: the channel's number and name, then its cells. A programme airing now has a dot
 * before its title; a cell without a programme reads "No programme info" once the channel's
 * guide has loaded. Choosing any cell plays the channel.
 */
@Composable
fun ChannelList(channelIndex: Int, stream: LiveStream, cells: List<GuideCell>, hasEpg: Boolean, now: Long, onPlay: () -> Unit) {
    // Every row has the same fixed height, whatever the title length.
    Row(Modifier.fillMaxWidth().height(52.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            Modifier.width(CHANNEL_COLUMN_WIDTH).fillMaxHeight().background(AppColors.cardBackground, RoundedCornerShape(8.dp)).padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("$channelIndex", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            Spacer(Modifier.width(8.dp))
            Text(stream.name, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        }
        for (cell in cells) {
            // Remembered inside the loop, so each interaction source is tied to the cell's
            // position and tracks that cell's focus alone.
            val interactionSource = remember { MutableInteractionSource() }
            val focused by interactionSource.collectIsFocusedAsState()
            val program = cell.program
            // Half-open interval: a programme ending exactly at now no longer counts as airing.
            val airing = program != null && program.startMs <= now && now < program.stopMs
            // Every cell, gap or programme, calls the same onPlay for the channel.
            Surface(
                onClick = onPlay,
                modifier = Modifier.weight(cell.weight).fillMaxHeight(),
                shape = RoundedCornerShape(8.dp),
                color = if (focused) AppColors.accent else AppColors.cardBackground,
                interactionSource = interactionSource
            ) {
                Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The dot turns white when focused, because the focused background is the
                    // accent colour.
                    if (airing) {
                        Box(Modifier.size(6.dp).background(if (focused) Color.White else AppColors.accent, CircleShape))
                        Spacer(Modifier.width(5.dp))
                    }
                    // A clipped programme gets a prefix marker before its title; a gap shows the
                    // loading placeholder until hasEpg is true.
                    Text(
                        if (program != null) (if (cell.clippedStart) "\u2039 " else "") + program.title
                        else if (hasEpg) "No programme info" else "\u2026",
                        color = when {
                            // Focus takes precedence over the colour for an empty cell.
                            focused -> Color.White
                            program == null -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
                            else -> Color.White.copy(alpha = 0.92f)
                        },
                        fontWeight = if (airing) FontWeight.SemiBold else FontWeight.Normal,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
