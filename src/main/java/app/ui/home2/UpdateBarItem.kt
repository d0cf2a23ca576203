/*
 * Draws the update bar content centered in a Box with equal start and end padding, always passing
 * true to it. Both mode branches are identical, so mode does not change the output.
 */
package app.ui.home2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun UpdateBarItem(padding: Dp, content: @Composable (Boolean) -> Unit, mode: Int) {
    when (mode) {
        0 -> {
            Box(modifier = Modifier.padding(start = padding, end = padding), contentAlignment = Alignment.Center) {
                content(true)
            }
        }
        else -> {
            Box(modifier = Modifier.padding(start = padding, end = padding), contentAlignment = Alignment.Center) {
                content(true)
            }
        }
    }
}
