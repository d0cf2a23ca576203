/*
 * Builds the header item for a series detail lazy list from values fixed at construction. The
 * content lambda stacks four layers in one 300 dp Box: the cropped backdrop, a gradient scrim, a
 * bottom-aligned column with the title, a metadata row and the action buttons, and a back button
 * drawn last so it sits above the rest. The item keeps no state of its own. The My List label and
 * icon follow the isInList passed in, so after a toggle through favorites they change only when
 * the caller rebuilds the item with the new value.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.compose.ThemeDefaults
import app.core.DetailArgs
import app.core.Episode
import app.core.LibraryStore
import app.core.SeriesDetails
import app.ui.IconActionButton
import app.ui.OutlinedDangerButton
import coil.compose.AsyncImage

/**
 * Header item of the series detail list: backdrop with a gradient, title,
 * rating / year / extra line, the resume and "My List" buttons and a back
 * button in the top corner.
 *
 * The resume button is shown only when [episode] is not null.
 */
class DetailItemContent(
    val series: SeriesDetails,
    val horizontalPadding: Dp,
    val onBack: NavHostController,
    @Suppress("UNUSED_PARAMETER") episodeBinding: DetailArgs,
    val episodeProgress: Int,
    val episode: Episode?,
    val isInList: Boolean,
    val favorites: LibraryStore,
    val onSelect: (Episode) -> Unit,
) {

    /**
     * The children are drawn in the order they are declared, so each later child of the Box covers
     * the earlier ones. This puts the text over the scrim and lets the back button, declared last,
     * take taps above the image.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().height(300.dp)) {
            // The backdrop falls back to the poster when backdropUrl is null. Crop fills the full
            // 300 dp height and trims the image edges instead of leaving bars.
            AsyncImage(
                model = series.backdropUrl ?: series.posterUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Shades the top of the backdrop and fades its bottom into the page background.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.verticalGradient(
                        listOf(
                            ThemeDefaults.Background.copy(alpha = 0.4f),
                            Color.Transparent,
                            ThemeDefaults.Background,
                        )
                    )
                )
            )
            // The column is anchored to the bottom-left corner over the faded part of the
            // gradient. Its width is capped at 560 dp so that on wide screens the title and
            // buttons do not stretch across the whole backdrop.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = horizontalPadding, vertical = 16.dp)
                    .widthIn(max = 560.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = series.name,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.headlineLarge,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A blank or "0" rating is not shown.
                    var rating = series.rating
                    // The rating is normalised before the check below. "7.5" is kept, while null,
                    // "   " and "0" all become null. Only the exact string "0" is dropped, so
                    // "0.0" would still be shown.
                    if (rating == null || rating.isBlank() || rating == "0") {
                        rating = null
                    }
                    if (rating != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                imageVector = a.b_2.F(),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color(0xFFFFC107),
                            )
                            // The leading space separates the number from the star icon, so "7.5"
                            // is shown as " 7.5" beside the icon.
                            Text(
                                text = " " + rating,
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.labelLarge,
                            )
                        }
                    }
                    // The first four characters of the release date are used as the year, so
                    // "2019-05-12" becomes "2019". A date shorter than four characters is shown
                    // whole, and a null date hides the year.
                    val year = series.releaseDate?.take(4)
                    if (year != null) {
                        Text(
                            text = year,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                    // Genres are shown as a single string, exactly as the series provides them,
                    // cut to one line with an ellipsis. The text is hidden only when the value is
                    // null.
                    val genres = series.genres
                    if (genres != null) {
                        Text(
                            text = genres,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Resume button — only when a resume target exists.
                    if (episode != null) {
                        // For season 2, episode 5, titled "Pilot", the label reads "S2 E5 ·
                        // Pilot".
                        val label =
                            "S${episode.seasonNumber} E${episode.episodeNum} · ${episode.title}"
                        // The episode captured here is the non-null value checked above, so a tap
                        // always resumes that same episode through onSelect.
                        OutlinedDangerButton(
                            text = label,
                            onClick = { onSelect(episode) },
                            modifier = Modifier.widthIn(max = 340.dp),
                            leadingIcon = oc.d_2.x(),
                            color = ThemeDefaults.Accent,
                            contentDescription = "Resume",
                        )
                    }

                    // Add to List toggle — label and icon follow isInList.
                    val toggleLabel =
                        if (isInList) "In My List" else "Add to My List"
                    // The icon is chosen from the same isInList flag as the label, so the two
                    // always change together.
                    val toggleIcon =
                        if (isInList) b9.g_2.z()
                        else m9.x_2.A()
                    // A tap passes episodeProgress and series to the store. The label does not
                    // change here; it changes only on the next build with a new isInList.
                    OutlinedDangerButton(
                        text = toggleLabel,
                        onClick = {
                            favorites.toggleFavorite(episodeProgress, series)
                        },
                        leadingIcon = toggleIcon,
                    )
                }
            }

            // A tap pops one entry off the navigation back stack. The padding keeps the button
            // slightly away from the top-left corner of the backdrop.
            IconActionButton(
                icon = a.b_2.y(),
                contentDescription = "Back",
                onClick = { onBack.popBackStack() },
                modifier = g0.b_2.A(Modifier).padding(start = 16.dp, top = 4.dp),
            )
        }
    }
}
