package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import c2.c0_2
import app.compose.p1_2
import app.player.ui.w_2
import g3.p0_2
import h1.q2_2

/** Box whose modifier is derived from [state], hosting [content] drawn with [color] and [style]. */
@Composable
fun ContentLayout(
    modifier: Modifier,
    state: q2_2,
    color: Long,
    style: p0_2,
    content: @Composable () -> Unit,
) {
    // The derived modifier is rebuilt only when state changes, so it stays the same object across
    // recompositions.
    Box(modifier = c0_2.q(modifier, remember(state) { p1_2(state, 1) })) {
        w_2.b(color, style, content)
    }
}
