/*
 * Remote-friendly buttons and the profile avatar tile. Each button keeps its own interaction
 * source, hands it to its Surface and reads the focus state back, so colours change as the remote
 * moves focus, with no state held outside the composable. The avatar maps a fixed set of key
 * strings to colours.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** A button for the remote: filled in the accent colour while focused, outlined otherwise. */
@Composable
fun TvButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, autoFocus: Boolean = false) {
    val interactionSource = remember { MutableInteractionSource() }
    // Shared with the Surface below, so this value follows the Surface's own focus and drives its
    // fill and border.
    val focused by interactionSource.collectIsFocusedAsState()
    val focusRequester = remember { FocusRequester() }
    // Runs once, on first composition; any failure from requestFocus is caught, so focus stays
    // where it was and the screen does not crash.
    if (autoFocus) LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    Surface(
        onClick = onClick,
        modifier = modifier.focusRequester(focusRequester).border(1.dp, if (focused) AppColors.accent else Color.White.copy(alpha = 0.4f), RoundedCornerShape(6.dp)),
        shape = RoundedCornerShape(6.dp),
        color = if (focused) AppColors.accent else Color.Transparent,
        interactionSource = interactionSource,
    ) {
        Text(text, color = Color.White, modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp))
    }
}

/** A pill-shaped text button: filled in the accent colour while focused; dimmed when not [enabled]. */
@Composable
fun TextPillButton(title: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // When disabled, the Surface takes no clicks; RoundedCornerShape(50) rounds each end by half
    // the height, which gives the pill shape.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        color = if (focused) AppColors.accent else Color.White.copy(alpha = 0.12f),
        interactionSource = interactionSource,
    ) {
        // The text drops to half opacity while the button is disabled.
        Text(title, color = Color.White.copy(alpha = if (enabled) 1f else 0.5f), modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp))
    }
}

/** A round icon button for the remote: white with a dark icon while focused. */
@Composable
fun TvIconButton(icon: ImageVector, label: String, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Surface(onClick = onClick, shape = RoundedCornerShape(50), color = if (focused) Color.White else Color.Transparent, interactionSource = interactionSource) {
        // The label becomes the icon's content description for accessibility services.
        Icon(icon, label, Modifier.padding(8.dp).size(24.dp), tint = if (focused) Color.Black else Color.White)
    }
}

/** A small text button with an icon, for narrow screens. */
@Composable
fun CompactTextButton(icon: ImageVector, label: String, onClick: () -> Unit) {
    TextButton(onClick) {
        // The icon has no content description, since the label text beside it names the action.
        Icon(icon, null, Modifier.size(18.dp), tint = Color.White)
        Text(label, Modifier.padding(start = 6.dp), color = Color.White)
    }
}

/** The colour each avatar id names; an unknown id gets the first. */
private val avatarColors = mapOf(
    "avatar_red" to Color(0xFFD32F2F), "avatar_blue" to Color(0xFF1976D2), "avatar_green" to Color(0xFF388E3C),
    "avatar_yellow" to Color(0xFFFBC02D), "avatar_purple" to Color(0xFF7B1FA2), "avatar_orange" to Color(0xFFF57C00),
    "avatar_teal" to Color(0xFF00897B), "avatar_pink" to Color(0xFFC2185B),
)

/** A profile's avatar: a plain tile in the avatar's colour. */
@Composable
fun ProfileAvatar(avatarKey: String, size: Dp) {
    // An unknown key falls back to the red entry, which is always present, so getValue cannot
    // throw. The corner radius is a tenth of the size, so 48dp gives 4.8dp.
    Box(Modifier.size(size).background(avatarColors[avatarKey] ?: avatarColors.getValue("avatar_red"), RoundedCornerShape(size * 0.1f)))
}
