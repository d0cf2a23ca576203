/*
 * Draws a program guide inside a BoxWithConstraints scope, with a thin vertical marker at the
 * current time. The row content is a NowPlaying lambda, cached in the composer and passed with the
 * list state to ib.a_2.g. The marker's position depends on where currentMillis falls between
 * startMillis and endMillis. That fraction is scaled across the width left after the padding and
 * channelColumnWidth. Every input comes from the constructor, so each recomposition uses the
 * values this instance was built with.
 */
package app.ui.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.EpgProgram
import app.ui.theme.ListBackgroundGray

/**
 * Acts as the content lambda of a BoxWithConstraints. listState goes straight to ib.a_2.g on every
 * run and is never part of the cache check.
 */
class AnimatedProgressContent(
    private val horizontalPadding: Dp,
    private val listState: LazyListState,
    private val rows: List<*>,
    private val onSelect: (String, EpgProgram) -> Unit,
    private val itemsByKey: Map<String, List<EpgProgram>>,
    private val startMillis: Long,
    private val endMillis: Long,
    private val currentMillis: Long,
    private val onPlay: (String, EpgProgram) -> Unit,
    private val onDragStart: () -> Unit,
    private val onDragEnd: () -> Unit,
    private val formatLabel: (EpgProgram) -> String,
    private val formatValue: (EpgProgram) -> String,
    private val badgeCount: Int?,
    private val progressColor: a2.z_2,
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {

    /**
     * Lays out the guide rows and draws a vertical line at the current time
     * when it falls between the start and end of the visible range.
     */
    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            // If the caller has not already said whether boxScope changed, this asks the composer
            // and stores the answer in dirty, which shouldExecute then uses to decide whether to
            // skip.
            dirty = dirty or if (composer.changed(boxScope)) 4 else 2
        }
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val arrangement = Arrangement.spacedBy(6.dp)
            val contentPadding = PaddingValues(bottom = 12.dp)
            val padding = horizontalPadding
            val modifier = Modifier.fillMaxSize().padding(horizontal = padding)
            val rows = rows
            val start = startMillis
            val endMillis = endMillis
            val currentMillis = currentMillis
            val onSelect = onSelect
            val itemsByKey = itemsByKey
            val onPlay = onPlay
            val onDragStart = onDragStart
            val onDragEnd = onDragEnd
            val formatLabel = formatLabel
            val formatValue = formatValue

            // A change in any of these inputs, or in those checked below, throws away the cached
            // NowPlaying content so it is rebuilt with the new values.
            val rangeChanged = composer.changedInstance(rows) or composer.changedInstance(onSelect) or
                composer.changedInstance(itemsByKey) or composer.changed(start) or
                composer.changed(endMillis) or composer.changed(currentMillis)

            val anyChanged = composer.changed(onPlay) or rangeChanged or composer.changed(onDragStart) or
                composer.changed(onDragEnd) or composer.changed(formatLabel) or composer.changed(formatValue) or
                composer.changed(badgeCount) or composer.changed(progressColor)

            // Composer.Empty means this is the first composition and nothing is cached yet, so the
            // lambda has to be built.
            var content = composer.rememberedValue()
            if (anyChanged || content === Composer.Empty) {
                content = NowPlaying(
                    rows, onSelect, itemsByKey, start, endMillis, currentMillis, onPlay,
                    onDragStart, onDragEnd, formatLabel, formatValue, badgeCount, progressColor,
                )
                composer.updateRememberedValue(content)
            }

            ib.a_2.g(
                modifier, listState, contentPadding, arrangement, null, null, false, null,
                content as (LazyListScope) -> Unit, composer, 24960, 488
            )

            // This is the fraction of the range already elapsed: start 0, end 3,600,000 and
            // current 900,000 give 0.25. If end equals start the division gives NaN or an
            // infinity, both fail the range check, and no marker is drawn.
            val floatValue = (currentMillis - start).toFloat() / (endMillis - start)
            if (0.0f <= floatValue && floatValue <= 1.0f) {
                // The drawn and the empty branch use different replace-group keys, so the composer
                // can tell the two shapes apart as the current time moves into or out of range.
                composer.startReplaceGroup(217615570)
                // The marker only spans the area right of the channel column. With maxWidth 400dp,
                // lineStart 100dp and padding 16dp, a fraction of 0.25 puts it at
                // (400-100-16)*0.25+100 = 171dp.
                val lineStart = padding + channelColumnWidth + 4.dp
                val offset = Modifier.padding(
                    start = (boxScope.maxWidth - lineStart - padding) * floatValue + lineStart
                )
                Box(
                    offset.fillMaxHeight()
                        .width(2.dp)
                        .background(ListBackgroundGray.copy(alpha = 0.55f), RectangleShape),
                    composer,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(218020151)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
