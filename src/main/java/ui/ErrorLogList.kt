/*
 * Shows the in-app log's newest errors as a dark strip of red lines. It recomposes whenever the
 * log's enabled flag or its entry list changes, and draws nothing while logging is off or no error
 * is logged.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.core.AppLog

/** While the in-app log is switched on, its last errors show over the bottom of the screen. */
@Composable
fun ErrorLogList(modifier: Modifier = Modifier) {
    if (!AppLog.enabled.collectAsState().value) return
    // Only entries containing "ERROR:" count, and takeLast keeps the end of the filtered list, so
    // with five errors logged only the newest three show.
    val errors = AppLog.entries.collectAsState().value.filter { "ERROR:" in it }.takeLast(3)
    if (errors.isEmpty()) return
    Column(modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.8f)).padding(8.dp)) {
        errors.forEach { Text(it, color = Color(0xFFFF6B6B), style = MaterialTheme.typography.labelSmall) }
    }
}
