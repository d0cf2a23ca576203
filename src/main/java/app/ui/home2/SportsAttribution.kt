package app.ui.home2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * List item with a small attribution line for the sports data source, padded horizontally by [data].
 */
internal fun SportsAttribution(data: Dp): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Sports data by TheSportsDB.com",
        modifier = Modifier.padding(horizontal = data),
        color = Color.White.copy(alpha = 0.35f),
        style = MaterialTheme.typography.labelSmall
    )
}
