/*
 * Builds the channel row for the player overlay as an object that can be passed where
 * AnimatedVisibility content is expected. Each composition reads the timeshift snapshot, channel
 * name, paused flag and progress from its state holders. From the snapshot it derives a
 * behind-live label, and it adds timeshift actions only when a snapshot exists.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.EpgProgram
import app.core.PlaybackController
import app.core.PlayerUiState
import app.core.TimeshiftSnapshot
import app.ui.ChannelRow
import app.ui.formatTime

/**
 * Implementing the composable AnimatedVisibilityScope extension function type lets an instance be
 * used directly as an animated-visibility content lambda.
 */
class PlaybackStatusContent(
    val title: String,
    val primaryColor: EpgProgram,
    val secondaryColor: EpgProgram,
    val playerState: MutableState<TimeshiftSnapshot?>,
    val subtitleState: MutableState<PlayerUiState>,
    val pausedState: MutableState<Boolean>,
    val progressState: MutableLongState,
    val actionState: MutableState<Any?>,
    val timeState: PlaybackController,
    val iconState: MutableIntState,
    val mode: Int
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
      when (mode) {
          0 -> {
              // Reading these values during composition makes the row recompose whenever any of
              // them changes.
              val ts = playerState.value
              val t = subtitleState.value.channelName
              val p = pausedState.value
              val prog = progressState.longValue
              // Full width, with 24 dp on each side and 28 dp below.
              val modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 28.dp)
              // Shows how far playback is behind live, unless it is at the live edge
              val timeshiftText = ts?.let { if (it.isAtLiveEdge) null else if (it.isPaused) "Paused" else "−" + formatTime(it.behindLiveMs) }
              // With no snapshot, ChannelRow gets no action slot; otherwise the slot renders
              // TimeshiftActions for the snapshot read in this composition.
              val onResume: (@Composable () -> Unit)? = if (ts == null) null else { { TimeshiftActions(ts, actionState, timeState, iconState, pausedState) } }
              ChannelRow(title, t, primaryColor, secondaryColor, p, prog, modifier, timeshiftText, onResume)
          }
          else -> {
              // Any mode other than 0 takes this branch.
              val ts = playerState.value
              val t = subtitleState.value.channelName
              val p = pausedState.value
              val prog = progressState.longValue
              val modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 28.dp)
              val timeshiftText = ts?.let { if (it.isAtLiveEdge) null else if (it.isPaused) "Paused" else "−" + formatTime(it.behindLiveMs) }
              val onResume: (@Composable () -> Unit)? = if (ts == null) null else { { TimeshiftActions(ts, actionState, timeState, iconState, pausedState) } }
              ChannelRow(title, t, primaryColor, secondaryColor, p, prog, modifier, timeshiftText, onResume)
          }
      }
    }
}
