/*
 * Draws a poster card's face as layers in one full-size Box: the cropped poster image, a
 * bottom-aligned dark gradient holding the title, then the rating and watched overlays. Later
 * children are drawn above earlier ones, so both badges sit over the image and the shade.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/** A poster card's face: the poster, the title over a shade at the bottom, the rating and the watched mark. */
@Composable
fun PosterCardContent(posterUrl: String?, title: String, isWatched: Boolean, isCompact: Boolean, rating: String?) {
    Box(Modifier.fillMaxSize()) {
        // A null or blank URL skips the image, leaving only the shade and title on an empty box.
        if (!posterUrl.isNullOrBlank()) {
            AsyncImage(posterUrl, title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        // The shade fades from transparent to 85% black over its own height, which comes from the
        // title's text and padding.
        Box(Modifier.fillMaxWidth().align(Alignment.BottomStart).background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f))))) {
            Text(
                title,
                Modifier.padding(start = 6.dp, end = 6.dp, top = 16.dp, bottom = if (rating != null) 24.dp else 6.dp),
                color = Color.White,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = if (isCompact) MaterialTheme.typography.labelSmall else MaterialTheme.typography.labelMedium,
            )
        }
        if (rating != null) InfoCard(rating, isPoster = true, isLandscape = false)
        if (isWatched) WatchedBadge(isPoster = true)
    }
}
