/*
 * Builds a scrollable match sheet from two sources: the `SportsEvent` supplies the hero, status,
 * kickoff, venue and description, while `MatchDetailState` supplies the matched channels, the
 * broadcaster list and the loading flag. Channel rows report taps through `onChannelClick`, and
 * the Close button calls `onDismiss`. Because the channel groups and the loading row both read the
 * same `state`, a recomposition with new state refreshes the groups and the status message
 * together. Optional event fields are checked for null or blank, and only present ones produce a
 * row.
 */
package app.ui.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Place
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ChannelMatch
import app.core.ChannelTag
import app.core.SportsEvent
import app.ui.TextPillButton
import androidx.compose.material.icons.rounded.LiveTv
import coil3.compose.AsyncImage
import app.ui.theme.AppColors
import app.viewmodel.MatchDetailState
import java.util.Locale

/**
 * Sheet body for a single match: hero artwork with the teams or title, the match details
 * (status, league, kickoff, venue), the playlist channels grouped by [ChannelTag], the
 * broadcaster names, the description and a close button.
 */
@Composable
fun MatchSheetContent(
    match: SportsEvent,
    use24Hour: Boolean,
    state: MatchDetailState,
    onChannelClick: (ChannelMatch) -> Unit,
    onDismiss: () -> Unit,
) {
    // The 24dp padding comes before the Surface draws its rounded background, so it acts as outer
    // spacing, and the 640dp width cap includes that padding.
    Surface(
        modifier = Modifier.widthIn(max = 640.dp).padding(24.dp),
        shape = RoundedCornerShape(18.dp),
        color = AppColors.Surface,
    ) {
        // These are read once per recomposition, so the channel groups, the loading message and
        // the broadcaster line all reflect the same state snapshot.
        val broadcasts = state.broadcasts
        val channels = state.channels
        // The height cap and the scroll apply to the whole body, hero included, so once the
        // content is taller than 620dp the artwork scrolls away too.
        Column(modifier = Modifier.heightIn(max = 620.dp).verticalScroll(rememberScrollState())) {
            // ---- Hero ----
            Box(
                modifier = Modifier.fillMaxWidth().height(170.dp).background(AppColors.Card),
                contentAlignment = Alignment.Center,
            ) {
                // The value is copied into a local so the smart cast from the null check holds for
                // the concatenation below.
                val thumbUrl = match.thumb
                // With no thumb, only the Card background sits under the gradient; a `/medium`
                // segment is appended to any non-blank URL.
                if (!thumbUrl.isNullOrBlank()) {
                    AsyncImage(
                        thumbUrl + "/medium",
                        null,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // Fades the artwork into the sheet colour so the overlay stays readable.
                Box(
                    modifier = Modifier.fillMaxSize().background(
                        Brush.verticalGradient(
                            0f to Color.Black.copy(alpha = 0.2f),
                            1f to AppColors.Surface,
                        )
                    )
                )
                // The Box stacks its children in order, so this Row is drawn over both the artwork
                // and the gradient.
                Row(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null team name falls back to an empty string. Both badges take weight 1f,
                    // so they split the width left after the score label equally.
                    if (match.hasTeams) {
                        // HOME vs AWAY.
                        HomeContent.TeamBadgeTitle(match.homeTeam ?: "", match.homeBadge, Modifier.weight(1f))
                        HomeContent.ScoreLabel(match, use24Hour)
                        HomeContent.TeamBadgeTitle(match.awayTeam ?: "", match.awayBadge, Modifier.weight(1f))
                    } else {
                        // Plain title for events without teams.
                        Text(
                            text = match.title,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall,
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // ---- Match status ----
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The round part is dropped when round is null or exactly "0". For example,
                    // league "Serie A" with round "0" shows just "Serie A". With a null league as
                    // well, the text is empty.
                    HomeContent.MatchStatusBadge(match, use24Hour)
                    Text(
                        text = listOfNotNull(
                            match.league,
                            if (match.round?.takeUnless { it == "0" } != null) HomeContent.roundLabel(match) else null,
                        ).joinToString("  \u00b7  "),
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
                // Copied locally for the smart cast, then widened with `toLong()` before
                // formatting. If it is null, no kickoff line is drawn.
                val startMs = match.startMs
                if (startMs != null) {
                    Text(
                        text = HomeContent.formatDayAndTime(startMs.toLong(), use24Hour, true),
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

                // ---- Metadata ----
                val venue = match.venue
                // Both null and blank venues hide the whole row, including the icon.
                if (!venue.isNullOrBlank()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Place,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = AppColors.TextSecondary,
                        )
                        Text(
                            text = venue,
                            color = AppColors.TextSecondary,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                // ---- Playlist channels, grouped by tag ----
                HomeContent.SectionTitle("Watch on your channels", Icons.Rounded.LiveTv)
                // Only the very first channel listed gets the flag.
                var first = true
                // Groups appear in this fixed order, and each takes the channels whose kind equals
                // its tag. A channel with any other kind matches no group and is not listed.
                // `first` is shared across groups: if EVENT is empty and BROADCASTER has two
                // channels, only the first broadcaster row gets true.
                listOf(
                    ChannelTag.EVENT to "Showing this match",
                    ChannelTag.BROADCASTER to "Official broadcasters",
                    ChannelTag.SIMILAR to "Similar channels",
                ).forEach { (section, label) ->
                    val group = channels.filter { it.kind == section }
                    // Empty groups draw no header. The EVENT header uses the highlight colour, and
                    // the others use secondary text colour.
                    if (group.isNotEmpty()) {
                        Text(
                            text = label.uppercase(Locale.getDefault()),
                            modifier = Modifier.padding(top = 4.dp),
                            color = if (section == ChannelTag.EVENT) AppColors.Highlight else AppColors.TextSecondary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        for (ch in group) {
                            // The click lambda captures this `ch`, so each row reports its own
                            // channel.
                            HomeContent.channelOption(ch, { onChannelClick(ch) }, first)
                            first = false
                        }
                    }
                }
                // The loading row sits below any groups already shown. Its wording depends on
                // whether some channels have already arrived.
                if (state.isLoading) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = AppColors.Accent,
                            strokeWidth = 2.dp,
                        )
                        Text(
                            text = if (channels.isEmpty()) "Searching your Live TV channels\u2026"
                            else "Looking for more channels\u2026",
                            color = AppColors.TextSecondary,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else if (channels.isEmpty()) {
                    // This is reached only when loading has finished and no channel matched any
                    // kind, because the else-if skips it while loading.
                    Text(
                        text = "No matching channels found on your playlist. Try Live TV or Search.",
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                // ---- Broadcasters ----
                if (broadcasts.isNotEmpty()) {
                    // At most 12 names are joined. With 15 broadcasts, the last 3 are left out and
                    // no "more" marker is added.
                    HomeContent.SectionTitle("Broadcasters", Icons.Rounded.Tv)
                    Text(
                        text = broadcasts.take(12).joinToString("  \u00b7  ") { it.channel },
                        color = Color.White.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                // ---- Short description ----
                val desc = match.description
                // A blank description is hidden like a null one. A long one is cut to 6 lines and
                // ends with an ellipsis.
                if (!desc.isNullOrBlank()) {
                    Text(
                        text = desc,
                        color = AppColors.TextSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 6,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // The full-width Box with end alignment pushes the button to the right edge of the
                // padded column.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    TextPillButton(
                        title = "Close",
                        onClick = onDismiss,
                        enabled = true,
                    )
                }
            }
        }
    }
}
