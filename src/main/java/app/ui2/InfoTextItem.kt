/*
 * Renders one text row of a lazy list in one of two styles, chosen by mode. Mode 0 shows payload
 * as a muted body paragraph. Any other mode reads a sports state from payload and shows a centred
 * notice that there are no fixtures for the selected league.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.TextMuted
import app.viewmodel.SportsUiState

/**
 * Plain text item of a lazy list. With [mode] 0, [payload] is the text
 * itself (at most three lines); otherwise [payload] is the sports state and
 * the item shows the centred "no fixtures" notice for its selected league.
 */
class InfoTextItem(
    val horizontalPadding: Dp,
    val mode: Int,
    val payload: Any?,
) {

    /**
     * The suppression covers the cast to State<SportsUiState>. Its type argument cannot be checked
     * at runtime, so a State of another type would fail only where selected is read.
     */
    @Suppress("UNCHECKED_CAST")
    val content: @Composable LazyItemScope.() -> Unit = {
        when (mode) {
            0 -> {
                // In mode 0 the payload must be a String; any other value throws
                // ClassCastException here.
                val text = payload as String
                // The text is capped at 720 dp wide and three lines, so long descriptions end in
                // an ellipsis.
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding)
                        .widthIn(max = 720.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> {
                // Reading sportsState.value inside the composable makes Compose recompose this
                // item whenever the state changes, so the league name stays current.
                val sportsState = payload as State<SportsUiState>
                Text(
                    text = "No fixtures listed for ${sportsState.value.selected.shortName} right now \u2014 it may be between seasons.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding, vertical = 24.dp),
                    color = TextMuted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}
