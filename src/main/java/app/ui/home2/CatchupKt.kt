/*
 * Shows a replay screen: it loads catchup channels from the repository, hides those in hidden
 * categories and lets the user pick one to browse its archived programs by day. The chosen stream
 * id lives in saveable state in CatchupScreen; ReplayDaysContent then loads that stream's
 * programs, offers day chips and lists the finished archived programs of the chosen day through
 * ProgramRow, handing the stream and program to onPlayCatchup on click. Compact layouts swap
 * between the channel grid and the guide, while wide layouts show a fixed channel column beside
 * the guide. The helper functions at the end compute local midnights and build the day and time
 * labels.
 */
package app.ui.home2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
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
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.priletia.app.data.LiveStream
import app.core.AppServices
import app.core.CatchupProgram
import app.core.ContentFilters
import app.core.TimeZoneManager
import app.ui.CompactTextButton
import app.theme.AccentColor
import app.theme.CardColor
import app.theme.CardFocusedColor
import ui.gridColumnCount
import app.ui.util.isCompactLayout
import ui.screenHorizontalPadding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shared formatter instances: each use first calls useDisplayZone on the instance, so its zone is
 * set on every call rather than once here.
 */
private val timeFormat12h = SimpleDateFormat("h:mm a", Locale.US)
private val timeFormat24h = SimpleDateFormat("HH:mm", Locale.US)
val dayDateFormat = SimpleDateFormat("EEE d MMM", Locale.US)

/**
 * Picks one of four views from the loaded channel list: a spinner while it is null, a message when
 * it is empty, a single pane on compact layouts, or two panes otherwise.
 */
@Composable
fun CatchupScreen(onPlayCatchup: (LiveStream, CatchupProgram) -> Unit) {
  val repository = AppServices.repository
  val horizontalPadding = screenHorizontalPadding()
  val compact = isCompactLayout()
  val channelsState = remember { mutableStateOf<List<LiveStream>?>(null) }
  val errorMessage = remember { mutableStateOf<String?>(null) }
  // Stream id of the channel whose replay guide is open; -1 when none is selected
  val selectedIdState = rememberSaveable { mutableIntStateOf(-1) }
  // Reading favoritesState gives the load effect below a key, so any change to the favorites runs
  // getCatchupChannels again.
  val myListVersion = AppServices.library.favoritesState.collectAsState().value
  // On failure the list becomes empty rather than staying null, so the spinner gives way to the
  // empty view showing the exception message; a null message falls back to the default text.
  LaunchedEffect(myListVersion) {
    try {
      channelsState.value = repository.getCatchupChannels()
      errorMessage.value = null
    } catch (e: Exception) {
      errorMessage.value = e.message
      channelsState.value = emptyList()
    }
  }
  val channelFilter = AppServices.settings!!.hiddenCategoriesFlow.collectAsState()
  // Recomputed when either the raw list or the hidden categories change; a null raw list stays
  // null, so the spinner remains until the first load ends.
  val channels = remember(channelsState.value, channelFilter.value) {
    channelsState.value?.let { ContentFilters.filterStreams(channelFilter.value, it) }
  }
  val channelList = channels ?: emptyList()
  // Null when nothing is chosen (-1) or when the saved id is no longer in the filtered list, so
  // either case shows the grid or the prompt; the stale id itself is kept.
  val selectedStream = channels?.firstOrNull { it.streamId == selectedIdState.intValue }

  val header: @Composable () -> Unit = {
    Text(
      "Replay",
      modifier = Modifier.padding(start = 24.dp, top = 16.dp, bottom = 8.dp),
      color = Color.White,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.headlineSmall
    )
  }

  if (channels == null) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      CircularProgressIndicator(color = AccentColor)
    }
  } else if (channels.isEmpty()) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
          Icons.Default.History,
          contentDescription = null,
          modifier = Modifier.size(44.dp),
          tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(12.dp))
        Text(
          errorMessage.value ?: "No catchup channels available on this server",
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodyLarge
        )
      }
    }
  } else if (compact) {
    // Single pane: channel grid, or the replay guide of the chosen channel
    if (selectedStream == null) {
      Column(Modifier.fillMaxSize()) {
        header()
        if (channelList.isEmpty()) {
          EmptySavedChannels()
        } else {
          LazyVerticalGrid(
            columns = GridCells.Fixed(gridColumnCount()),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = horizontalPadding, top = 8.dp, end = horizontalPadding, bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
          ) {
            items(channelList) { stream ->
              ChannelItem(
                stream = stream,
                selected = stream.streamId == selectedIdState.intValue,
                onClick = { selectedIdState.intValue = stream.streamId }
              )
            }
          }
        }
      }
    } else {
      // Only composed while a channel is open on a compact layout, so Back returns to the grid
      // instead of leaving the screen.
      BackHandler { selectedIdState.intValue = -1 }
      Column(Modifier.fillMaxSize()) {
        Row(
          Modifier.padding(start = 4.dp, top = 4.dp, end = horizontalPadding),
          verticalAlignment = Alignment.CenterVertically
        ) {
          CompactTextButton(Icons.AutoMirrored.Filled.ArrowBack, "Back to channels", { selectedIdState.intValue = -1 })
          Text(
            selectedStream.name,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
          )
        }
        // weight(1f) gives the guide all the height left under the back row.
        ReplayDaysContent(selectedStream, horizontalPadding, onPlayCatchup, Modifier.weight(1f))
      }
    }
  } else {
    Column(Modifier.fillMaxSize()) {
      header()
      Row(Modifier.fillMaxSize().padding(start = horizontalPadding, end = horizontalPadding)) {

        // Left column — saved channels list
        if (channelList.isEmpty()) {
          // Fixed 300dp channel column; the guide pane to its right takes the remaining width
          // through weight(1f).
          Box(Modifier.width(300.dp).fillMaxSize()) {
            EmptySavedChannels()
          }
        } else {
          LazyColumn(
            modifier = Modifier.width(300.dp).fillMaxSize(),
            contentPadding = PaddingValues(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
          ) {
            items(channelList) { stream ->
              ChannelItem(
                stream = stream,
                selected = stream.streamId == selectedIdState.intValue,
                onClick = { selectedIdState.intValue = stream.streamId }
              )
            }
          }
        }

        Spacer(Modifier.width(20.dp))

        // Right column — replay guide or prompt
        Box(Modifier.weight(1f)) {
          if (selectedStream == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
              Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                  Icons.Default.History,
                  contentDescription = null,
                  modifier = Modifier.size(44.dp),
                  tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(Modifier.height(12.dp))
                Text(
                  "Select a channel to browse its replay guide",
                  color = MaterialTheme.colorScheme.onSurfaceVariant,
                  style = MaterialTheme.typography.bodyLarge
                )
              }
            }
          } else {
            // Zero padding because the enclosing Row already applies the screen's horizontal
            // padding.
            ReplayDaysContent(selectedStream, 0.dp, onPlayCatchup, Modifier.fillMaxSize())
          }
        }
      }
    }
  }
}

/**
 * Clickable channel card whose look depends on both focus and selection.
 */
@Composable
fun ChannelItem(
  stream: LiveStream,
  selected: Boolean,
  onClick: () -> Unit
) {
  val interactionSource = remember { MutableInteractionSource() }
  val isFocused by interactionSource.collectIsFocusedAsState()
  // Focus outranks selection: a focused card gets the accent border, a selected but unfocused one
  // a 35% white border, any other card none.
  val borderColor by animateColorAsState(
    if (isFocused) AccentColor else if (selected) Color.White.copy(alpha = 0.35f) else Color.Transparent,
    label = "catchupChannelBorder"
  )
  // The focused background is used when the card is focused, selected or both; only a card that is
  // neither uses the plain card colour.
  val background by animateColorAsState(
    if (!isFocused && !selected) CardColor else CardFocusedColor,
    label = "catchupChannelBg"
  )
  // Passing the same interactionSource to Surface is what lets collectIsFocusedAsState above see
  // its focus changes.
  Surface(
    onClick = onClick,
    modifier = Modifier.fillMaxWidth().border(2.dp, borderColor, RoundedCornerShape(10.dp)),
    shape = RoundedCornerShape(10.dp),
    color = background,
    interactionSource = interactionSource
  ) {
    Row(
      Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        stream.name,
        modifier = Modifier.weight(1f),
        color = Color.White,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.titleSmall
      )
      Spacer(Modifier.width(8.dp))
      ReplayBadge()
    }
  }
}

/**
 * Day picker plus program list for one stream; it owns its own program loading and day choice, so
 * the caller only supplies the stream, padding and play callback.
 */
@Composable
fun ReplayDaysContent(
  stream: LiveStream,
  horizontalPadding: Dp,
  onPlayCatchup: (LiveStream, CatchupProgram) -> Unit,
  modifier: Modifier
) {
  val repository = AppServices.repository
  // Keyed by stream id and kept for as long as this composable stays composed, so on going back to
  // a channel its earlier list shows while the effect below fetches it again and overwrites it.
  val programsByStream = remember { mutableStateMapOf<Int, List<CatchupProgram>>() }
  // Saved per stream id, so opening a different channel starts on offset 0 (Today).
  val dayOffsetState = rememberSaveable(stream.streamId) { mutableIntStateOf(0) }
  LaunchedEffect(stream.streamId) {
    programsByStream[stream.streamId] = repository.getCatchupPrograms(stream)
  }
  val programs = programsByStream[stream.streamId]
  // Number of day chips: archiveDays 0 yields 1 chip (Today only) and 14 yields 7 chips, offsets 0
  // through 6.
  val dayCount = stream.archiveDays.coerceIn(1, 7)
  // Half-open window [midnight, midnight + 24h) for the chosen offset; offset 1 covers yesterday
  // 00:00 up to, but not including, today 00:00.
  val dayStart = startOfDayMillis(dayOffsetState.intValue)
  val dayEnd = dayStart + 86_400_000L

  // Only archived programs that have already stopped (replay-able) and started on the chosen day
  val dayProgrammes = remember(dayOffsetState.intValue, programs) {
    // The current time is read only when the offset or the list changes, so a program that ends
    // while the guide is open appears only after one of those changes.
    programs
      ?.filter { it.hasArchive && it.stopMs <= System.currentTimeMillis() && it.startMs >= dayStart && it.startMs < dayEnd }
      ?.sortedBy { it.startMs }
      ?: emptyList()
  }

  Column(modifier = modifier) {
    LazyRow(
      contentPadding = PaddingValues(start = horizontalPadding, top = 8.dp, end = horizontalPadding, bottom = 8.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // One chip per offset from 0 to dayCount - 1; tapping a chip sets the offset, which reruns
      // the day filter above.
      items(dayCount) { dayOffset ->
        val selected = dayOffsetState.intValue == dayOffset
        Surface(
          onClick = { dayOffsetState.intValue = dayOffset },
          shape = RoundedCornerShape(8.dp),
          color = if (selected) AccentColor else CardColor
        ) {
          Text(
            getDayLabel(dayOffset),
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            color = Color.White,
            style = MaterialTheme.typography.labelLarge
          )
        }
      }
    }

    // A null entry means this stream's fetch has not finished yet, so the chips show above a
    // spinner; a loaded but empty list falls to the message branch.
    if (programs == null) {
      Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AccentColor)
      }
    } else if (dayProgrammes.isEmpty()) {
      Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
          "No replays available for " + getDayLabel(dayOffsetState.intValue),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodyLarge
        )
      }
    } else {
      LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = horizontalPadding, top = 4.dp, end = horizontalPadding, bottom = 48.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
      ) {
        // Each row hands both the stream and the program back, since playback needs the two
        // together.
        items(dayProgrammes) { program ->
          ProgramRow(
            program = program,
            onClick = { onPlayCatchup(stream, program) }
          )
        }
      }
    }
  }
}

/**
 * Focusable program row showing the start time and the title; unlike ChannelItem it has no
 * selected state, only focus.
 */
@Composable
fun ProgramRow(program: CatchupProgram, onClick: () -> Unit) {
  val interactionSource = remember { MutableInteractionSource() }
  val isFocused by interactionSource.collectIsFocusedAsState()
  // Collected per row, so switching the 24-hour setting redraws each visible time at once.
  val use24h = AppServices.settings!!.use24HourFormatFlow.collectAsState()
  val borderColor by animateColorAsState(
    if (isFocused) AccentColor else Color.Transparent,
    label = "catchupProgramBorder"
  )
  val background by animateColorAsState(
    if (isFocused) CardFocusedColor else CardColor,
    label = "catchupProgramBg"
  )
  Surface(
    onClick = onClick,
    modifier = Modifier.fillMaxWidth().border(2.dp, borderColor, RoundedCornerShape(10.dp)),
    shape = RoundedCornerShape(10.dp),
    color = background,
    interactionSource = interactionSource
  ) {
    Row(
      Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        formatTime(program.startMs, use24h.value),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge
      )
      Spacer(Modifier.width(12.dp))
      Text(
        program.title,
        modifier = Modifier.weight(1f),
        color = Color.White,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyLarge
      )
    }
  }
}

/**
 * Centered icon and hint text, filling whatever box it is placed in.
 */
@Composable
fun EmptySavedChannels() {
  Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(
      Modifier.padding(horizontal = 24.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Icon(
        Icons.Default.History,
        contentDescription = null,
        modifier = Modifier.size(40.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
      )
      Spacer(Modifier.height(12.dp))
      Text(
        "No saved channels with catchup yet.\nHold OK on a channel in Live TV or the TV Guide and choose Add to My List.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
      )
    }
  }
}

/**
 * Small accent-coloured label placed at the trailing end of each channel card.
 */
@Composable
fun ReplayBadge() {
  Box(
    Modifier
      .clip(RoundedCornerShape(4.dp))
      .background(AccentColor)
      .padding(horizontal = 6.dp, vertical = 2.dp)
  ) {
    Text(
      "REPLAY",
      color = Color.White,
      fontSize = 9.sp,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.labelSmall
    )
  }
}

/**
 * Offsets 0 and 1 get fixed words; any other offset formats its local midnight, so offset 3 gives
 * the weekday abbreviation, day number and month abbreviation of three days ago.
 */
fun getDayLabel(dayOffset: Int): String {
  if (dayOffset == 0) return "Today"
  if (dayOffset == 1) return "Yesterday"
  // useDisplayZone is called on the shared formatter before each format, while the midnight itself
  // comes from startOfDayMillis and its default Calendar.
  with(TimeZoneManager) { dayDateFormat.useDisplayZone() }
  val date = Date(startOfDayMillis(dayOffset))
  return dayDateFormat.format(date)
}

/**
 * Chooses the 24-hour or the 12-hour formatter from the flag, then formats the instant after the
 * same useDisplayZone call.
 */
private fun formatTime(timestampMs: Long, use24h: Boolean): String {
  val fmt = if (use24h) timeFormat24h else timeFormat12h
  with(TimeZoneManager) { fmt.useDisplayZone() }
  return fmt.format(Date(timestampMs))
}

/**
 * Midnight that starts the day daysAgo days before now, in milliseconds: 0 gives today
 * 00:00:00.000 and 1 gives yesterday's.
 */
fun startOfDayMillis(daysAgo: Int): Long {
  val cal = Calendar.getInstance()
  // Calendar.add carries over month and year limits, so going back across the start of a year
  // lands on the right day of the previous year.
  cal.add(Calendar.DAY_OF_YEAR, -daysAgo)
  // Zeroing hour, minute, second and millisecond after the shift moves the instant to that day's
  // start.
  cal.set(Calendar.HOUR_OF_DAY, 0)
  cal.set(Calendar.MINUTE, 0)
  cal.set(Calendar.SECOND, 0)
  cal.set(Calendar.MILLISECOND, 0)
  return cal.timeInMillis
}
