/*
 * Shows a dialog for picking the audio and subtitle tracks of a media3 Tracks snapshot.
 * trackSelectionDialog filters the groups by type and turns every track into a TrackChoice holding
 * a readable label, a selection flag and a callback. It then hands the lists to
 * trackSelectionSheet to draw. Each option closes the dialog after its callback runs, and the
 * subtitle section adds an Off entry. Labels use the format label first, then a localized language
 * name, then a numbered fallback.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import java.util.Locale

@Composable
fun trackSelectionDialog(
    tracks: Tracks,
    onSelectTrack: (Tracks.Group, Int) -> Unit,
    onSubtitlesOff: () -> Unit,
    onDismiss: () -> Unit
) {
    // Filtering is remembered per Tracks instance, so it reruns only when a new snapshot arrives.
    val audioGroups = remember(tracks) { tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO } }
    val subtitleGroups = remember(tracks) { tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT } }
    // A group counts as selected when any of its tracks is selected, so Off is marked only when no
    // subtitle track is.
    val subtitlesOffSelected = subtitleGroups.none { it.isSelected }

    val audioTracks = buildList {
        // Numbering runs across all audio groups, so the first track of a second group is "Audio
        // 3" when the first group holds two tracks.
        var audioIndex = 0
        audioGroups.forEach { group ->
            for (trackIndex in 0 until group.length) {
                val format = group.getTrackFormat(trackIndex)
                val title = format.label
                    ?: languageDisplayName(format)
                    ?: "Audio ${audioIndex + 1}"
                // Only the listed channel counts get a name. Other counts give null, which
                // listOfNotNull drops, so a 6-channel English track reads "English • 5.1" and a
                // 4-channel one reads just "English".
                val channelLabel = when (format.channelCount) {
                    1 -> "Mono"
                    2 -> "Stereo"
                    6 -> "5.1"
                    8 -> "7.1"
                    else -> null
                }
                // The callback is remembered per callback, group and track index, so the same
                // lambda instance is kept across recompositions while those stay unchanged.
                add(
                    TrackChoice(
                        label = listOfNotNull(title, channelLabel).joinToString(" • "),
                        selected = group.isTrackSelected(trackIndex),
                        onSelect = remember(onSelectTrack, group, trackIndex) { { onSelectTrack(group, trackIndex) } }
                    )
                )
                audioIndex++
            }
        }
    }

    val subtitleTracks = buildList {
        var subtitleIndex = 0
        subtitleGroups.forEach { group ->
            for (trackIndex in 0 until group.length) {
                val format = group.getTrackFormat(trackIndex)
                val title = format.label
                    ?: languageDisplayName(format)
                    ?: "Subtitle ${subtitleIndex + 1}"

                add(
                    TrackChoice(
                        label = title,
                        selected = group.isTrackSelected(trackIndex),
                        onSelect = remember(onSelectTrack, group, trackIndex) { { onSelectTrack(group, trackIndex) } }
                    )
                )
                subtitleIndex++
            }
        }
    }

    trackSelectionSheet(
        audio = audioTracks,
        subtitles = subtitleTracks,
        subtitlesOffSelected = subtitlesOffSelected,
        onSubtitlesOff = onSubtitlesOff,
        onDismiss = onDismiss
    )
}

@Composable
fun trackSelectionSheet(
    audio: List<TrackChoice>,
    subtitles: List<TrackChoice>,
    subtitlesOffSelected: Boolean,
    onSubtitlesOff: () -> Unit,
    onDismiss: () -> Unit
) {
    // Turning off the platform default width lets the dialog size itself to its content.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(shape = RoundedCornerShape(12.dp), color = Color.Black) {
            Column(modifier = Modifier.padding(12.dp)) {
                uppercaseSectionTitle("Audio")
                // An empty audio list shows a message instead of options. The subtitle section
                // needs no such case because Off is always listed.
                if (audio.isEmpty()) {
                    emptyAudioTracksMessage()
                } else {
                    audio.forEach { track ->
                        selectableTrackOption(track.label, track.selected) {
                            // The selection callback runs before dismissal, here and in every
                            // option below.
                            track.onSelect()
                            onDismiss()
                        }
                    }
                }

                uppercaseSectionTitle("Subtitles")
                selectableTrackOption("Off", subtitlesOffSelected) {
                    onSubtitlesOff()
                    onDismiss()
                }
                subtitles.forEach { track ->
                    selectableTrackOption(track.label, track.selected) {
                        track.onSelect()
                        onDismiss()
                    }
                }
            }
        }
    }
}

@Composable
private fun selectableTrackOption(label: String, selected: Boolean, onSelect: () -> Unit) {
    // The same interaction source is passed to the Surface, so its focus changes drive the colors
    // computed here.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Focus outranks selection: a focused row is solid white with black text whether or not it is
    // selected, and an unfocused selected row gets a faint white tint.
    val background = if (focused) {
        Color.White
    } else if (selected) {
        Color.White.copy(alpha = 0.12f)
    } else {
        Color.Transparent
    }
    val contentColor = if (focused) Color.Black else Color.White

    Surface(
        onClick = onSelect,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = background,
        contentColor = contentColor,
        interactionSource = interactionSource
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            fontWeight = if (selected || focused) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}

@Composable
private fun emptyAudioTracksMessage() {
    Text(
        "No audio tracks",
        modifier = Modifier.padding(12.dp),
        color = Color.White.copy(alpha = 0.5f),
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
private fun uppercaseSectionTitle(text: String) {
    Text(
        text.uppercase(Locale.getDefault()),
        modifier = Modifier.padding(start = 12.dp, bottom = 6.dp),
        color = Color.White.copy(alpha = 0.6f),
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * Equality and hashing include the onSelect lambda, which compares by reference.
 */
data class TrackChoice(
    val label: String,
    val selected: Boolean,
    val onSelect: () -> Unit
)

private fun languageDisplayName(format: Format): String? {
    /**
     * Null, blank and undetermined language codes end the lookup with null, so the caller falls
     * back to a numbered name.
     */
    val rawLanguage = format.language?.takeIf { it.isNotBlank() && it != C.LANGUAGE_UNDETERMINED }
        ?: return null

    /**
     * The name comes in the device's default locale. A blank result, or one that only echoes the
     * code back, counts as unknown.
     */
    val displayLanguage = Locale.forLanguageTag(rawLanguage).displayLanguage
        .takeIf { it.isNotBlank() && !it.equals(rawLanguage, ignoreCase = true) }

    /**
     * Unknown codes are shown uppercased, and known names get a capital first letter. For example,
     * "fr" on a French-locale device gives "français", shown as "Français".
     */
    return if (displayLanguage == null) {
        rawLanguage.uppercase(Locale.getDefault())
    } else {
        displayLanguage.replaceFirstChar { character ->
            character.titlecase(Locale.getDefault())
        }
    }
}
