package app.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.core.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val channelTextColor: Color = Color(0xFF4CD964)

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
    // The formatter uses the device's default time zone. Locale.US fixes the digits and the AM/PM
    // text, so 13:05 gives "13:05" or "1:05 PM". Each call creates a new formatter.
    return SimpleDateFormat(if (use24Hour) "HH:mm" else "h:mm a", Locale.US).format(Date(ms))
}
