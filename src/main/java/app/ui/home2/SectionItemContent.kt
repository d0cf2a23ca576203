/*
 * Composes a section header, choosing the title and the action kind from kind and passing a
 * remembered click action to LabelledSection. Any nonzero kind gives "Series" and action kind 1.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.ui.LabelledSection

/**
 * Header item of the Movies (kind 0) or Series section.
 */
internal class SectionItemContent(
    private val kind: Int,
    private val onClick: (Any?) -> Any?,
    private val focusState: MutableState<Boolean>,
    private val pagerState: State<*>,
    private val items: List<*>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val title = if (kind == 0) "Movies" else "Series"
        val actionKind = if (kind == 0) 0 else 1
        // The action is rebuilt only when items, pagerState or onClick change. focusState and
        // actionKind keep their first-composition values.
        val onClickText = remember(items, pagerState, onClick) {
            ContentRowAction(actionKind, onClick, focusState, pagerState, items)
        }
        LabelledSection(title, null, null, onClickText)
    }
}
