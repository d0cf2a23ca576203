/*
 * Shows a dialog that lists every entry of aspectOptions as a focusable row, followed by a Cancel
 * button. Picking a row passes its mode to onSelect and then closes the dialog through onDismiss.
 * One remembered FocusRequester links the content to the effect. The content attaches it to the
 * row whose mode equals currentMode, or to a hidden focusable spacer when no row matches. The
 * effect then requests focus on it, so the dialog opens with focus already on the current choice.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.Alignment
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Icon
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
private fun AspectRatioOption(
    title: String,
    description: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The same source is handed to the Surface, so isFocused tracks the Surface's own focus; a
    // separate source would never report focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focused rows are inverted; the selected row gets a light tint
    val background = if (isFocused) {
        Color.White
    } else if (selected) {
        Color.White.copy(alpha = 0.12f)
    } else {
        Color.Transparent
    }
    // Black on the white focused background, otherwise white; the label derives its description
    // colour from this through LocalContentColor.
    val contentColor = if (isFocused) Color.Black else Color.White
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8),
        color = background,
        contentColor = contentColor,
        interactionSource = interactionSource,
    ) {
        AspectRatioOptionLabel(selected, isFocused, title, description)
    }
}

@Composable
fun AspectRatioDialog(currentMode: Int, onSelect: (Int) -> Unit, onDismiss: () -> Unit) {
    // Remembered so the requester attached inside the content and the one the effect requests are
    // the same instance across recompositions.
    val focusRequester = remember { FocusRequester() }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        AspectRatioDialogContent(currentMode, onSelect, onDismiss, focusRequester)
        // This runs once per entry of the dialog's content into composition, after that content
        // attached the requester; run outside the dialog, it could come before the dialog's window.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

/** An option's title over its description; the selected one is marked with a check. */
@Composable
private fun AspectRatioOptionLabel(selected: Boolean, isFocused: Boolean, title: String, description: String) {
    Row(Modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.SemiBold)
            // The description is dimmer than the title: 0.8 alpha over the focused white
            // background, 0.6 otherwise.
            Text(description, style = MaterialTheme.typography.bodySmall, color = LocalContentColor.current.copy(alpha = if (isFocused) 0.8f else 0.6f))
        }
        // The check has no content description, so only the visual mark distinguishes the selected
        // row.
        if (selected) Icon(Icons.Rounded.Check, null)
    }
}

/** "Aspect Ratio", one row per option (choosing one closes the dialog), and Cancel. */
@Composable
private fun AspectRatioDialogContent(currentMode: Int, onSelect: (Int) -> Unit, onDismiss: () -> Unit, focusRequester: FocusRequester) {
    // Width is capped at 420 dp, and the dark surface makes white the default content colour for
    // everything inside.
    Surface(Modifier.widthIn(max = 420.dp), shape = RoundedCornerShape(16.dp), color = Color(0xFF1E1E24), contentColor = Color.White) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("Aspect Ratio", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            aspectOptions.forEach { option ->
                val selected = option.mode == currentMode
                // onSelect runs before onDismiss, so the caller receives the mode while the dialog
                // is still showing.
                AspectRatioOption(option.label, option.description, selected, { onSelect(option.mode); onDismiss() },
                    if (selected) Modifier.focusRequester(focusRequester) else Modifier)
            }
            // When currentMode matches no option (for example 1), this invisible spacer takes the
            // requester. The dialog's focus request then still has an attached, focusable target.
            if (aspectOptions.none { it.mode == currentMode }) Spacer(Modifier.focusRequester(focusRequester).focusable())
            TextButton(onDismiss, Modifier.align(Alignment.End)) { Text("Cancel", color = Color.White) }
        }
    }
}
