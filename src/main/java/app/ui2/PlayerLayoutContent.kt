/*
 * Lays out the player details screen in one of three forms: a compact view, a side-by-side row, or
 * a stacked scrolling column. The choice depends on the compact flag and on the size that
 * BoxWithConstraints measures. The details block is wrapped once in a composable lambda and placed
 * in whichever layout is chosen. The poster is drawn only when a bitmap is supplied.
 */
package app.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PlayerLayoutContent(
    compact: Boolean,
    item: PlayerDetails,
    title: String,
    expandedState: State<Boolean>,
    poster: Bitmap?,
) {
    BoxWithConstraints {
        // Side-by-side layout only on landscape screens at least 600dp wide
        val isWide = maxWidth > maxHeight && maxWidth >= 600.dp
        // The compact flag takes precedence over the measured size, so isWide is computed but
        // ignored here.
        if (compact) {
            CompactPlayerDetails(item)
        } else {
            val details = @Composable { PlayerSelector(item, title, isWide, expandedState) }
            if (isWide) {
                // The wide poster is the smaller of the height minus 16dp and 42% of the width,
                // clamped to 160–440dp. For example, 1000×500dp gives min(484, 420) = 420dp.
                val posterWidth = minOf(maxHeight - 16.dp, maxWidth * 0.42f).coerceIn(160.dp, 440.dp)
                Row(
                    modifier = Modifier.widthIn(max = 1100.dp),
                    horizontalArrangement = Arrangement.spacedBy(40.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (poster != null) {
                        PosterImage(poster, posterWidth, item.name)
                    }
                    // weight(1f) gives the details column whatever row width remains after the
                    // poster and the 40dp gap, and scrolling lets long details overflow.
                    Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                        details()
                    }
                }
            } else {
                // The stacked poster is the smaller of the width minus 32dp and half the height,
                // clamped to 160–380dp. For example, 400×800dp gives min(368, 400) = 368dp.
                val posterWidth = minOf(maxWidth - 32.dp, maxHeight * 0.5f).coerceIn(160.dp, 380.dp)
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Here the details come above the poster and the footer follows both, unlike
                    // the row, where the poster sits to the left.
                    details()
                    if (poster != null) {
                        PosterImage(poster, posterWidth, item.name)
                    }
                    DetailsFooter()
                }
            }
        }
    }
}
