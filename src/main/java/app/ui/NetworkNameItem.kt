/*
 * Draws one row of a network list: an optional dot marking the connected network, the name on one
 * line, and at most one trailing marker. The name fills the free width and is cut with an
 * ellipsis, so the trailing marker keeps its size. A lock icon takes precedence over the signal
 * number. The number appears only on an open network with a positive level, formatted for the
 * device locale. Only isExpanded is passed as State, so a change to it is read while this row
 * recomposes.
 */
package app.ui

import android.support.v4.media.session.a_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ActiveIndicatorColor
import java.text.NumberFormat
import java.util.Locale

@Composable
fun NetworkNameItem(
    isConnected: Boolean,
    networkName: String,
    labelColor: Color,
    hasLock: Boolean,
    iconColor: Color,
    signalLevel: Int?,
    isExpanded: State<Boolean>,
) {
    Row(
        modifier = Modifier.padding(end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 6dp dot plus 8dp gap appear only for the connected network, so its name starts 14dp
        // further right than the others.
        if (isConnected) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(ActiveIndicatorColor),
            )
            Spacer(Modifier.width(8.dp))
        }

        // Normal weight only when the row is neither connected nor expanded; in an expanded list
        // every name, connected or not, is SemiBold.
        Text(
            text = networkName,
            modifier = Modifier.weight(1f),
            color = labelColor,
            fontWeight = if (!isConnected && !isExpanded.value) FontWeight.Normal else FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )

        // A locked network never shows its signal number, whatever its level.
        if (hasLock) {
            Spacer(Modifier.width(6.dp))
            Icon(
                imageVector = a_2.D(),
                contentDescription = "Locked",
                modifier = Modifier.size(14.dp),
                tint = iconColor,
            )
        } else if (signalLevel != null && signalLevel > 0) {
            Spacer(Modifier.width(6.dp))
            // A null, zero or negative level shows nothing; a level of 3 is printed with the
            // default locale's digits.
            Text(
                text = NumberFormat.getIntegerInstance(Locale.getDefault()).format(signalLevel),
                color = iconColor,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
