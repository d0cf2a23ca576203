package app.player.ui

import app.coroutines.e_2
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import app.compose.l3_2
import app.player.ui.w_2
import g0.f1_2
import h1.x0_2
import z1.f_2

/** Box with layout id "Container" whose modifier is built from [state], [settings] and [layoutSpec]. */
@Composable
fun ContainerContent(
    state: x0_2,
    settings: l3_2,
    layoutSpec: f1_2,
    content: @Composable () -> Unit,
) {
    // propagateMinConstraints passes the Box's minimum size to content, so content is at least
    // that large.
    Box(
        modifier = f_2.f(
            Modifier.layoutId("Container"),
            e_2(2, state::value, layoutSpec, w_2.d(settings)),
        ),
        propagateMinConstraints = true,
    ) {
        content()
    }
}
