/*
 * Compose pieces for the live tab: category chips, a load-status row, grid channel cards, a
 * preview of the shared live player, and dialogs for My List, hiding a category and the parental
 * password. The player comes from AppServices.sessionLock and the My List state from
 * AppServices.library. Every dialog only reports through its callbacks, so the caller decides when
 * it shows and what a choice does. The password dialog passes the typed text to onSubmit
 * unchecked, and the caller sends back any error to show.
 */
package components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import app.core.AppServices
import app.core.ContentFilters
import app.theme.AppColors
import app.ui.PlayerListener
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.XtreamCategory
import images.ChannelLogo

/** Clickable for the remote and for touch: OK or a tap clicks, holding OK or a long press long-clicks. */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.tvClickable(interactionSource: MutableInteractionSource, onClick: () -> Unit, onLongClick: (() -> Unit)? = null): Modifier =
    combinedClickable(interactionSource = interactionSource, indication = null, onLongClick = onLongClick, onClick = onClick)

/** Adult categories go last; the others keep the provider's order. */
val liveCategorySortKey: (XtreamCategory) -> Int = { if (ContentFilters.containsAdultKeyword(it.categoryName)) 1 else 0 }

/** A category chip: filled while selected, white while focused. */
@Composable
fun CategoryChip(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, onLongClick: (() -> Unit)? = null) {
    // Remembered so the focus state outlives recompositions; the same source goes to tvClickable,
    // which has no indication, so this colour change is the chip's only focus cue.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Surface(
        modifier = modifier.tvClickable(interactionSource, onClick, onLongClick),
        shape = RoundedCornerShape(50),
        color = when {
            // Focus is tested before selection: a focused selected chip shows white, not the
            // accent, and its text turns black to stay readable.
            focused -> Color.White
            selected -> AppColors.accent
            else -> Color.White.copy(alpha = 0.1f)
        },
    ) {
        Text(label, Modifier.padding(horizontal = 14.dp, vertical = 6.dp), color = if (focused) Color.Black else Color.White, maxLines = 1)
    }
}

/** Whether a category's channels have loaded, and its error when they failed. */
@Composable
fun LoadStatusHeader(label: String, loaded: Boolean, failed: Boolean, error: () -> String?, modifier: Modifier, compact: Boolean) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // A failure wins over loading; once loaded without failure the row shows nothing. The
        // error lambda runs only on failure, so with label "Sports" and a null error the text is
        // "Couldn't load Sports".
        when {
            failed -> Text(error() ?: "Couldn't load $label", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
            !loaded -> CircularProgressIndicator(Modifier.size(if (compact) 14.dp else 18.dp), color = AppColors.accent, strokeWidth = 2.dp)
        }
    }
}

/** A channel in the touch grid: its logo over its name. */
@Composable
fun LiveChannelCard(stream: LiveStream, onClick: () -> Unit) {
    // Unlike the chips, this card takes clicks through the Surface's own onClick and shows its
    // default click feedback.
    Surface(onClick = onClick, shape = RoundedCornerShape(12.dp), color = AppColors.cardBackground) {
        Column(Modifier.padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // A full-width 16:9 box with Fit, so wide and square logos both show uncropped inside
            // the same card shape.
            ChannelLogo(stream.streamIcon, stream.name, Modifier.fillMaxWidth().aspectRatio(16f / 9f), ContentScale.Fit)
            Spacer(Modifier.height(8.dp))
            Text(stream.name, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelLarge)
        }
    }
}

/** The live player's picture, for the preview of the live tab ([tag] names who shows it). */
@Composable
fun EmbeddedPlayer(tag: String) {
    // May be null; then no listener is added and the PlayerView is given no player.
    val player = AppServices.sessionLock.exoPlayer
    // A preview stream that ends or fails is released, so the panel drops back to its still picture.
    if (player != null) DisposableEffect(player, tag) {
        // Keyed on player and tag: when either changes, onDispose removes this listener before a
        // new one is added, so each panel holds one listener on the current player.
        val listener = PlayerListener(tag)
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // factory builds the view once; update runs on recomposition, so a different player from
    // sessionLock is attached to the same view.
    AndroidView(factory = { PlayerView(it).apply { useController = false; this.tag = tag } }, update = { it.player = player })
}

/** A channel's options: add it to My List or take it out. */
@Composable
fun ChannelOptionsDialog(stream: LiveStream, onDismiss: () -> Unit) {
    val library = AppServices.library
    // The id matches what the favorites list holds for channels: stream 42 gives id "live:42" and
    // route "live/42".
    val id = "live:${stream.streamId}"
    // Collected as state, so the button label follows My List while the dialog is open.
    val inList = library.favoritesState.collectAsState().value.any { it.id == id }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stream.name) },
        confirmButton = {
            TextButton({
                // The same item is passed whether it is in the list or not; inList only picks the
                // label. addedAt is the time of the press.
                library.toggleFavorite(FavoriteItem(id, "live/${stream.streamId}", stream.name, stream.streamIcon, System.currentTimeMillis()))
                onDismiss()
            }) { Text(if (inList) "Remove from My List" else "Add to My List") }
        },
        dismissButton = { TextButton(onDismiss) { Text("Close") } },
        containerColor = AppColors.cardBackground,
    )
}

/** Asks before hiding a category; hidden categories can be shown again in the settings. */
@Composable
fun HideCategoryDialog(name: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Both buttons only call back; the hiding itself is left to onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Hide \"$name\"?") },
        text = { Text("You can show it again in Settings.") },
        confirmButton = { TextButton(onConfirm) { Text("Hide") } },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
        containerColor = AppColors.cardBackground,
    )
}

/** Asks for the parental password; [error] shows under the field after a wrong one. */
@Composable
fun PasswordDialog(title: String, message: String, error: String?, onSubmit: (String) -> Unit, onDismiss: () -> Unit) {
    // Kept while the dialog stays composed, so after a wrong password the typed text remains with
    // the error under it.
    val password = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(message)
                OutlinedTextField(password.value, { password.value = it }, label = { Text("Password") }, singleLine = true,
                    visualTransformation = PasswordVisualTransformation())
                // Shown only when the caller passes an error; a null error leaves the field alone.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = { TextButton({ onSubmit(password.value) }) { Text("Unlock") } },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
        containerColor = AppColors.cardBackground,
    )
}
