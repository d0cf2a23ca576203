package app.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import app.theme.Accent

/**
 * Two callbacks selected by [id]:
 * 0 draws the content with a progress bar whose width is position / duration
 * ([second] / [first]); any other id runs [first] and then closes the target
 * unless [second] returns false.
 */
internal class ProgressOverlay(
    private val first: () -> Any?,
    private val second: (() -> Any?)?,
    private val id: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (id) {
            0 -> {
                val scope = arg as ContentDrawScope
                // The content is drawn first so the bar paints on top of it.
                scope.drawContent()
                val durationMs = (first() as Number).toLong()
                // When the duration is 0 or negative, the bar has zero width and second is never
                // called. This avoids dividing by zero.
                val fraction = if (durationMs > 0L) {
                    ((second!!.invoke() as Number).toLong().toFloat() / durationMs).coerceIn(0f, 1f)
                } else {
                    0f
                }
                val radius = with(scope) { 2.dp.toPx() }
                scope.drawRoundRect(
                    color = Accent,
                    size = scope.size.copy(width = scope.size.width * fraction),
                    cornerRadius = CornerRadius(radius, radius),
                )
            }
            else -> {
                val target = arg as r0.g_2
                first()
                // A null second always closes. Otherwise second must return a Boolean.
                if (second == null || second.invoke() as Boolean) {
                    target.close()
                }
            }
        }
    }
}
