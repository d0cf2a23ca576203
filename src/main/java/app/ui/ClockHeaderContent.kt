/*
 * Returns a composable lambda that draws the time zone row: an explanatory text column on the left
 * and a right-aligned column with the current time plus the zone's name and GMT offset. The zone
 * ID is read from the MutableState during composition, so changing it recomposes the time and
 * label. The instant comes from the caller's now, so the shown time only advances when the caller
 * passes a new value.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core.TimeZones
import app.theme.AppColors
import java.util.TimeZone

/** Time zone row: label and description on the left, current time and offset on the right. */
internal fun clockHeaderContent(
    zoneSource: String,
    now: Long,
    use24Hour: Boolean,
    zoneId: MutableState<String>
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives this column all the width left after the spacer and time column, so long
        // description text wraps here instead of squeezing the clock.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = "Time zone", color = Color.White, style = MaterialTheme.typography.bodyMedium)
            Text(
                text = "Used for the clock, Live TV, TV Guide and Catch-up · $zoneSource",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Keeps at least 12dp between the wrapping description and the time column.
        Spacer(Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.End) {
            val currentZoneId = zoneId.value
            // Java's TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a bad
            // stored ID shows GMT time rather than failing.
            val tz = TimeZone.getTimeZone(currentZoneId)
            val timeStr = formatTime(now, tz, use24Hour)
            Text(
                text = timeStr,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // Name and offset are derived from the same zone ID as the time above, so all three
            // always describe one zone.
            val name = TimeZones.formatZoneName(currentZoneId)
            val offset = TimeZones.formatGmtOffset(now, currentZoneId)
            Text(
                text = "$name · $offset",
                color = AppColors.Accent,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
