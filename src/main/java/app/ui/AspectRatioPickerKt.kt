package app.ui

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
    // This source is shared with the Surface below, so isFocused tracks that Surface's own focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focused rows are inverted; the selected row gets a light tint
    val background = if (isFocused) {
        // Focus is checked before selection, so a row that is both focused and selected shows
        // white.
        Color.White
    } else if (selected) {
        Color.White.copy(alpha = 0.12f)
    } else {
        Color.Transparent
    }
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
    // remember keeps one requester across recompositions, so the effect focuses the same instance
    // the content attaches.
    val focusRequester = remember { FocusRequester() }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        AspectRatioDialogContent(currentMode, onSelect, onDismiss, focusRequester)
    }
    // This runs once per entry into composition. The requester must already be attached by the
    // dialog content, or requestFocus throws IllegalStateException.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
