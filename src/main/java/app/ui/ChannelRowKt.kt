/*
 * Draws the live-TV info bar as a translucent rounded card. It holds the channel name with a
 * coloured status label, the current programme's title and progress, a line for the next
 * programme, and any caller-supplied content. ChannelRow only supplies the card and passes its
 * arguments to ChannelRowContent. formatTime turns the next programme's start time into clock
 * text.
 */
package app.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.core.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Green used both for the status label and for the programme progress bar.
 */
val channelTextColor: Color = Color(0xFF4CD964)

/**
 * Amber that replaces the green status colour while paused is true.
 */
val channelHighlightColor: Color = Color(0xFFFFB020)

@Composable
fun ChannelRow(
    channelName: String,
    title: String?,
    current: EpgProgram?,
    next: EpgProgram?,
    selected: Boolean,
    nowMs: Long,
    modifier: Modifier,
    testTag: String?,
    content: (@Composable () -> Unit)?,
) {
    // Semi-transparent black behind white content, with corners rounded to 14 percent of the
    // card's size.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(14),
        color = Color.Black.copy(alpha = 0.78f),
        contentColor = Color.White,
    ) {
        ChannelRowContent(content, title, next, nowMs, selected, current, testTag, channelName)
    }
}

fun formatTime(ms: Long, use24Hour: Boolean): String {
    // A new formatter is built on every call and uses the default time zone. With Locale.US the
    // markers stay AM/PM, so 21:05 comes out as "9:05 PM", or as "21:05" when use24Hour is true.
    return SimpleDateFormat(if (use24Hour) "HH:mm" else "h:mm a", Locale.US).format(Date(ms))
}

/**
 * The info bar's body: the channel over the current programme (its title, time and progress),
 * the next programme, the [status] of playback behind live, and [content] (its actions) at the end.
 */
@Composable
private fun ChannelRowContent(
    content: (@Composable () -> Unit)?,
    title: String?,
    next: EpgProgram?,
    nowMs: Long,
    paused: Boolean,
    current: EpgProgram?,
    status: String?,
    channelName: String,
) {
    Column(Modifier.padding(horizontal = 20.dp, vertical = 14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(channelName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            if (status != null) Text(status, color = if (paused) channelHighlightColor else channelTextColor, style = MaterialTheme.typography.labelMedium)
        }
        // The EPG title takes priority over the passed title; when both are null, the line is
        // omitted.
        val programme = current?.title ?: title
        if (programme != null) Text(programme, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (current != null) {
            // Clamped to at least 1 ms, so a programme whose stop is not after its start cannot
            // cause division by zero.
            val span = (current.stopMs - current.startMs).coerceAtLeast(1L)
            // For a programme running 1000 to 61000 with nowMs 31000, progress is 30000 / 60000 =
            // 0.5. Values before the start or after the stop clamp to 0 or 1.
            LinearProgressIndicator(
                progress = { ((nowMs - current.startMs).toFloat() / span).coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth().height(3.dp),
                color = channelTextColor,
            )
        }
        // Always shown in 12-hour form, for example "Next: News · 9:05 PM".
        if (next != null) Text("Next: ${next.title} \u00b7 ${formatTime(next.startMs, false)}", color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall)
        // The caller's content, such as action buttons, goes last in the column.
        content?.invoke()
    }
}
