/*
 * Draws the timeshift overlay's transport row and timeline in Compose, and turns TV remote keys
 * into timeshift playback commands. handleKeyEvent is the key path. It stops unless
 * TimeshiftManager has an active recording for the player's current URL. Otherwise it either only
 * wakes the overlay, moves the highlighted TransportAction, sends media commands to the
 * PlaybackController, or passes the highlighted action to performAction. TransportButtons and
 * Timeline both render from one TimeshiftSnapshot, so icons, dimming, progress and status text
 * describe the same moment. The highlighted action is owned by the caller and comes in through
 * selected and moveSelection.
 */
package app.ui

import android.view.KeyEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FastForward
import androidx.compose.material.icons.rounded.FastRewind
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.PlaybackController
import app.core.TimeshiftManager
import app.core.TimeshiftSnapshot
import app.theme.AccentColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * activeColor (amber) colours the status text whenever playback is not at live; inactiveColor
 * (green) colours the Live status and tints the Live button while at live.
 */
private val activeColor = Color(0xFFFFB020)
private val inactiveColor = Color(0xFF4CD964)

/**
 * Truncates to whole seconds and shows hours only from one hour up: 3 725 000 ms gives s=3725,
 * h=1, m=2, sc=5, so "1:02:05"; 65 000 ms gives "1:05".
 */
private fun formatTime(ms: Long): String {
    val s  = ms / 1000
    val h  = s / 3600
    val m  = (s % 3600) / 60
    val sc = s % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, sc) else "%d:%02d".format(m, sc)
}

// ── TV key forwarding ───────────────────────────────────────────────────────
/**
 * Routes remote keys to the timeshift player. No-op (returns false, so the
 * default handler keeps behaviour) when there's no active timeshift window.
 *
 * [interactive] tells whether the overlay is shown:
 *  • false — overlay hidden: media keys only bring up the controls.
 *  • true  — overlay visible: media keys control playback, DPAD L/R moves the
 *    highlight and OK performs the highlighted action on release, or calls
 *    [onHoldSelect] when held for three seconds or longer.
 */
internal fun handleKeyEvent(
    event: KeyEvent,
    player: PlaybackController,
    interactive: Boolean,
    selected: TransportAction,
    moveSelection: (TransportAction) -> Unit,
    onInteraction: () -> Unit,
    onHoldSelect: () -> Unit,   // OK held for three seconds or longer
): Boolean {
    // isPaused is a state holder whose value is read inside the branches below, so PLAY and PAUSE
    // act on the state current at the moment of the key press.
    val isPaused = player.isPaused
    // Without an active recording for the current URL, every key returns false so the default
    // handlers keep working.
    if (TimeshiftManager.isRecordableUrl(player.currentUrl) == null) return false
    val isDown = event.action == KeyEvent.ACTION_DOWN
    val code = event.keyCode

    val mediaKey = code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
        code == KeyEvent.KEYCODE_MEDIA_PLAY || code == KeyEvent.KEYCODE_MEDIA_PAUSE ||
        code == KeyEvent.KEYCODE_MEDIA_REWIND || code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ||
        code == KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD || code == KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD

    // While hidden, media keys are consumed on both down and up so nothing else handles them, but
    // only the first down, not auto-repeats, wakes the overlay.
    if (!interactive) {
        if (!mediaKey) return false
        // Overlay hidden: a media key only brings up the controls.
        if (isDown && event.repeatCount == 0) {
            onInteraction()
        }
        return true
    }

    val actions = TransportAction.entries

    when (code) {
        // ── Select: perform the highlighted action on release, or hold for the menu ──
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER,
        KeyEvent.KEYCODE_NUMPAD_ENTER -> {
            // Select acts only on release, and downs and repeats are still consumed, so holding OK
            // never fires repeated actions. Example: down at 10 000 ms and up at 13 200 ms gives
            // 3200 ≥ 3000, so onHoldSelect runs and the action is skipped; an up at 12 500 ms
            // performs the action instead.
            if (event.action == KeyEvent.ACTION_UP) {
                if (event.eventTime - event.downTime >= 3000L) {
                    onHoldSelect()
                    return true
                }
                performAction(player, selected)
                onInteraction()
            }
            return true
        }

        // repeatCount == 0 stops a held key from toggling over and over; PLAY and PAUSE also
        // toggle only when the state differs from the one they ask for.
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
            if (isDown && event.repeatCount == 0) player.togglePlayPause()
        }
        KeyEvent.KEYCODE_MEDIA_PLAY -> {
            if (isDown && event.repeatCount == 0 && isPaused.value) player.togglePlayPause()
        }
        KeyEvent.KEYCODE_MEDIA_PAUSE -> {
            if (isDown && event.repeatCount == 0 && !isPaused.value) player.togglePlayPause()
        }
        // Seeks run on every down, auto-repeats included, so holding the key steps 30 s per
        // repeat.
        KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
            if (isDown) player.seekBy(-30_000L)
        }
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
            if (isDown) player.seekBy(30_000L)
        }

        // ── Navigation between transport buttons; the edges fall through ──────────
        KeyEvent.KEYCODE_DPAD_LEFT -> {
            // At either end of TransportAction.entries the key returns false for both down and up,
            // so focus can leave the row. Inside the range it moves one step in entry order on
            // down, and the up is consumed.
            if (selected.ordinal == 0) return false
            if (isDown) moveSelection(actions[selected.ordinal - 1])
        }
        KeyEvent.KEYCODE_DPAD_RIGHT -> {
            if (selected.ordinal == actions.lastIndex) return false
            if (isDown) moveSelection(actions[selected.ordinal + 1])
        }

        else -> return false
    }

    // Only the media and in-range DPAD branches fall out of the when to reach here, and their
    // downs, repeats included, count as interaction; the select branch calls onInteraction itself.
    if (isDown) {
        onInteraction()   // reset the auto-hide timer on any other interaction
    }
    return true
}

/** The transport row's buttons, in their order on screen. */
enum class TransportAction { REWIND, PLAY_PAUSE, FORWARD, LIVE }

/** Performs the timeshift action for the given highlighted transport action. */
internal fun performAction(player: PlaybackController, button: TransportAction) {
    // REWIND and FORWARD seek 30 000 ms relative to the current position. LIVE first cancels any
    // sync job and clears the pending seek position, then asks for the largest possible position.
    when (button) {
        TransportAction.REWIND     -> player.seekBy(-30_000L)
        TransportAction.PLAY_PAUSE -> player.togglePlayPause()
        TransportAction.FORWARD    -> player.seekBy(30_000L)
        TransportAction.LIVE       -> { player.syncJob?.cancel(); player.seekPositionMs.value = null; player.seekTo(Long.MAX_VALUE) }
    }
}

// ── Transport buttons ──────────────────────────────────────────────────────────

@Composable
internal fun TransportButtons(
    snap: TimeshiftSnapshot,
    selected: TransportAction,
    interactable: Boolean,
    onAction: (TransportAction) -> Unit,
    modifier: Modifier,
) {
    // The icon and label show the action a press would take: Pause while playing, Play while
    // paused.
    val playing = !snap.isPaused

    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        ControlButton(Icons.Rounded.FastRewind, "30s", isSelected = selected == TransportAction.REWIND, onClick = { onAction(TransportAction.REWIND) })
        Spacer(Modifier.width(8.dp))
        ControlButton(
            if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, if (playing) "Pause" else "Play",
            isSelected = selected == TransportAction.PLAY_PAUSE, onClick = { onAction(TransportAction.PLAY_PAUSE) },
        )
        Spacer(Modifier.width(8.dp))
        // While at live, FORWARD and LIVE are drawn dimmed but stay clickable, and LIVE gets the
        // green tint unless it is highlighted.
        ControlButton(Icons.Rounded.FastForward, "30s", isSelected = selected == TransportAction.FORWARD, onClick = { onAction(TransportAction.FORWARD) }, editable = !snap.isNearLive)
        Spacer(Modifier.width(8.dp))
        ControlButton(Icons.Rounded.SkipNext, "Live", isSelected = selected == TransportAction.LIVE, onClick = { onAction(TransportAction.LIVE) }, editable = !snap.isNearLive, tintOverride = if (snap.isNearLive) inactiveColor else null)
        Spacer(Modifier.width(18.dp))
        // The start label of the Timeline uses the 24-hour pattern only while interactable is
        // true.
        Timeline(snap, use24Hour = interactable, modifier = Modifier.weight(1f))
    }
}

@Composable
private fun ControlButton(
    icon: ImageVector,
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    editable: Boolean = true,
    tintOverride: Color? = null,
) {
    // Background and scale animate between their two targets, so a highlight change fades and
    // grows instead of jumping.
    val bg by animateColorAsState(
        targetValue = if (isSelected) AccentColor else Color.White.copy(alpha = 0.1f),
        label = "tsBtnBg",
    )
    // Slightly larger when selected so the active button stands out.
    val scale by animateFloatAsState(
        targetValue = if (isSelected) 1.08f else 1f,
        label = "tsBtnScale",
    )
    // When highlighted the button is always white. Otherwise the tint override takes priority over
    // the dimmed not-editable colour.
    val fg = when {
        tintOverride != null && !isSelected -> tintOverride
        !editable && !isSelected            -> Color.White.copy(alpha = 0.4f)
        else                                -> Color.White
    }

    // Scale comes before clip, so the whole pill grows. The clickable has a remembered source and
    // no indication, so there is no ripple, and the highlight shows only through background, scale
    // and border. Padding comes last, so it lies inside the clickable area.
    Row(
        modifier = Modifier
            .scale(scale)
            .clip(CircleShape)
            .background(bg)
            .border(2.dp, if (isSelected) Color.White else Color.Transparent, CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, label, Modifier.size(20.dp), tint = fg)
        Spacer(Modifier.width(4.dp))
        Text(label, color = fg, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
    }
}

// ── Playback timeline (progress track over the time labels) ───────────────────────

@Composable
internal fun Timeline(
    snap: TimeshiftSnapshot,
    use24Hour: Boolean,
    modifier: Modifier,
) {
    // span is clamped to at least 1 ms, so an empty window (start == end) never divides by zero.
    val start = snap.oldestWallMs
    val end   = snap.liveWallMs
    val span  = (end - start).coerceAtLeast(1L)
    val pos   = snap.positionWallMs
    val seek  = snap.pendingTargetMs

    // Both fractions are clamped to 0..1. Example: start 0, end 600 000, position 450 000 gives
    // 0.75; a pending seek to 300 000 gives seekFrac 0.5, so progress follows the seek target.
    val boundaryFrac = ((pos - start).toFloat() / span).coerceIn(0f, 1f)
    val seekFrac     = seek?.let { ((it - start).toFloat() / span).coerceIn(0f, 1f) }
    val progress     = seekFrac ?: boundaryFrac

    val pattern = if (use24Hour) "HH:mm" else "h:mm a"
    // Locale.US fixes the AM/PM text. The time is formatted in the default time zone.
    val startLabel = SimpleDateFormat(pattern, Locale.US).format(Date(start))

    Column(modifier) {
        // The thin track on top is the playback progress; below it the timeline
        // start sits on the left and the live status on the right.
        BoxWithConstraints(Modifier.fillMaxWidth().height(12.dp), contentAlignment = Alignment.CenterStart) {
            // Layers, bottom to top: the full-width faint track; during a pending seek only, a
            // dimmer bar up to the actual position; then the bright bar up to progress. Only the
            // background track has rounded corners.
            Canvas(Modifier.fillMaxWidth().height(4.dp)) {
                drawRoundRect(Color.White.copy(alpha = 0.2f), cornerRadius = CornerRadius(2f))
                if (seekFrac != null) {
                    drawRoundRect(Color.White.copy(alpha = 0.35f), size = Size(boundaryFrac * size.width, size.height))
                }
                drawRoundRect(Color.White, size = Size(progress * size.width, size.height))
            }
        }
        Spacer(Modifier.height(3.dp))
        Row(Modifier.fillMaxWidth()) {
            Text(
                text     = startLabel,
                color    = Color.White.copy(alpha = 0.55f),
                fontSize = 11.sp,
                style    = MaterialTheme.typography.labelSmall,
            )
            Spacer(Modifier.weight(1f))
            val lagMs = snap.behindLiveMs
            // Paused is checked before live, so a paused player at live still shows "Paused ·
            // −0:00", not "Live".
            val status = if (snap.isPaused) {
                "Paused \u00b7 \u2212" + formatTime(lagMs)
            } else if (snap.isNearLive) {
                "Live"
            } else {
                "\u2212" + formatTime(lagMs) + " behind live"
            }
            // Green only at live; paused and behind-live states both use amber.
            Text(
                text       = status,
                color      = if (snap.isNearLive && !snap.isPaused) inactiveColor else activeColor,
                fontSize   = 11.sp,
                fontWeight = FontWeight.SemiBold,
                style      = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

// ── Backdrop ─────────────────────────────────────────────────────────────────────────

@Composable
internal fun Backdrop(snap: TimeshiftSnapshot, modifier: Modifier = Modifier) {
    // The translucent black capsule sets white as the default content colour for whatever is drawn
    // inside it.
    Surface(
        modifier,
        shape = CircleShape,
        color = Color.Black.copy(alpha = 0.7f),
        contentColor = Color.White,
    ) {
        Timeline(snap, use24Hour = false, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).width(280.dp))
    }
}
