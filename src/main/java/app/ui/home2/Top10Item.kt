/*
 * Shows a labelled Top 10 row: mode 0 titles it for movies and any other mode for series, and the
 * same mode goes to HiddenCategory as the row content. The content is remembered on state and
 * onClick only, so a change in title or navigator alone does not rebuild it.
 */
package app.ui.home2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.data.CategorySink
import app.ui.LabelledSection

@Composable
fun Top10Item(
    state: MutableState<Any?>,
    onClick: Function1<Any?, Unit>,
    title: String,
    navigator: CategorySink,
    mode: Int
) {
    when (mode) {
        0 -> {
            val recommended = remember(state, onClick) {
                HiddenCategory(state, onClick, title, navigator, 0)
            }
            LabelledSection("Top 10 Movies This Week", content = recommended)
        }
        else -> {
            val recommended = remember(state, onClick) {
                HiddenCategory(state, onClick, title, navigator, 1)
            }
            LabelledSection("Top 10 Series This Week", content = recommended)
        }
    }
}
