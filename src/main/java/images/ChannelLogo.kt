/*
 * Shows a channel's logo loaded from its URL, or a tile with the first two letters of its name
 * when no URL is given; a private Int.dp turns the tile's corner radius into a Dp.
 */
package images

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import coil3.compose.AsyncImage

/** A channel's logo from [url]; without one, the channel name's first letters on a tile. */
@Composable
fun ChannelLogo(url: String?, name: String, modifier: Modifier, contentScale: ContentScale) {
    // A null, empty or blank URL takes the letter tile instead of an image load.
    if (!url.isNullOrBlank()) {
        AsyncImage(url, name, modifier, contentScale = contentScale)
    } else {
        Box(modifier.clip(RoundedCornerShape(6.dp)).background(Color.White.copy(alpha = 0.1f)), contentAlignment = Alignment.Center) {
            // "news one" shows "NE"; a one-letter name shows that letter, an empty name an empty
            // tile.
            Text(name.take(2).uppercase(), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/**
 * Turns an Int into Dp, used by the tile's 6-unit rounded corners.
 */
private val Int.dp get() = androidx.compose.ui.unit.Dp(this.toFloat())
