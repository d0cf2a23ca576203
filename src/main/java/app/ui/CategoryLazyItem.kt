/*
 * Builds the content lambda for one programme row in a lazy list, attaching the focus requester
 * only to the first row composed. The caller-owned BooleanRef is the flag shared by all rows, so
 * rows built later get a plain Modifier.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlin.jvm.internal.Ref

/** List item for one programme; only the first item composed gets the focus requester. */
internal fun categoryLazyItem(
    isFirst: Ref.BooleanRef,
    entry: ProgramListEntry,
    isCatchup: Boolean,
    now: Long,
    focusRequester: FocusRequester
): @Composable LazyItemScope.() -> Unit = {
    val alreadyAssigned = isFirst.element
    if (!alreadyAssigned) {
        // The flag is only ever set here and never cleared, so the caller must pass a fresh ref to
        // let a new first row take focus.
        isFirst.element = true
    }
    val rowModifier = if (!alreadyAssigned) Modifier.focusRequester(focusRequester) else Modifier
    ProgramRow(entry.program, isCatchup, now, rowModifier)
}
