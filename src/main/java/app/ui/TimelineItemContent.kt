package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.core.EpgTimelineItem

@Composable
fun AnimatedVisibilityScope.TimelineItemContent(item: State<EpgTimelineItem?>) {
    val value = item.value
    // A null item renders nothing inside the animated scope.
    if (value != null) {
        TimelineHost(value)
    }
}
