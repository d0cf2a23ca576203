/*
 * Supplies three small Compose pieces for a login overlay: a dimmed backdrop, sign-in button
 * content and an error line. Each reads its state through State or MutableState inside its own
 * body, so only that piece recomposes when the value changes. The scrim writes false into the
 * visibility flag the caller passes in. Two pieces need an AnimatedVisibilityScope receiver, so
 * they are called inside AnimatedVisibility content, and the button content needs a RowScope.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.viewmodel.LoginUiState

/**
 * Full-screen dimmed backdrop; tapping it dismisses the overlay.
 */
@Composable
fun AnimatedVisibilityScope.DismissScrim(visible: MutableState<Boolean>) {
    // indication = null removes the press ripple, and both the interaction source and the click
    // lambda are remembered so they stay the same across recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.55f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember { { visible.value = false } },
            ),
    )
}

/**
 * Swaps the label for a 22dp white spinner while isLoading is true, so the button's content
 * changes but its row stays in place.
 */
@Composable
fun RowScope.SignInButtonContent(uiState: State<LoginUiState>) {
    if (uiState.value.isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        Text(
            text = "Sign In",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * A null message renders as empty text rather than removing the Text, so the 16dp top padding
 * still takes space.
 */
@Composable
fun AnimatedVisibilityScope.ErrorMessage(message: State<String?>) {
    Text(
        text = message.value ?: "",
        modifier = Modifier.padding(top = 16.dp),
        color = Color(0xFFFF6B6B),
        textAlign = TextAlign.Center,
    )
}
