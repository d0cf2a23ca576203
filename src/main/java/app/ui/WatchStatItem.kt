package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.priletia.app.data.WatchStat

/**
 * List item for a watch statistic; the item at [focusIndex] gets the [focusRequester].
 */
fun watchStatItem(
    stat: WatchStat,
    selectedId: Int?,
    nowMs: Long,
    onSelect: (WatchStat) -> Unit,
    index: Int,
    focusIndex: Int,
    focusRequester: FocusRequester,
): @Composable LazyItemScope.() -> Unit = {
    val isSelected = selectedId != null && stat.id == selectedId
    val onClick = remember(onSelect, stat) { { onSelect(stat) } }
    val modifier = if (index == focusIndex) Modifier.focusRequester(focusRequester) else Modifier
    WatchStatRow(stat, isSelected, nowMs, onClick, modifier)
}
