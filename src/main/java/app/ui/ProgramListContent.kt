/*
 * Renders a scrolling program list where day headers and program cards appear in the same order as
 * the given items, and builds click handlers that run a resolve-info action on a text selection.
 * categoryProgramList is the entry point and hands each entry to listHeaderPill or
 * categoryProgramCard.
 */
package app.ui

import android.content.Context
import android.content.pm.ResolveInfo
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange

@Composable
private fun categoryProgramList(
    items: List<ProgramListItem>,
    enabled: Boolean,
    nowEpochMs: Long,
    focusRequester: FocusRequester
) {
    // Card position counter that skips headers. It advances when a card's item content runs, not
    // while the list is being declared.
    var programIndex = 0
    LazyColumn {
        items.forEachIndexed { index, entry ->
            when (entry) {
                is DayHeader -> {
                    item(key = "day_$index") {
                        listHeaderPill(entry.labelRes)
                    }
                }

                is PlaceholderItem -> {
                    // The index is appended so two entries with the same source still get distinct
                    // keys.
                    item(key = "prog_${entry.program.source}_$index") {
                        val rowIndex = programIndex++
                        categoryProgramCard(
                            item = entry,
                            rowIndex = rowIndex,
                            enabled = enabled,
                            nowEpochMs = nowEpochMs,
                            focusRequester = focusRequester
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun categoryProgramCard(
    item: PlaceholderItem,
    rowIndex: Int,
    enabled: Boolean,
    nowEpochMs: Long,
    focusRequester: FocusRequester
) {
    Text(item.program.title)
}

@Composable
private fun listHeaderPill(labelRes: Int) {
    Text(stringResource(labelRes))
}

/**
 * The returned handler runs the action first and closes the session afterwards, so the session
 * stays open while the action runs.
 */
fun resolveInfoClickHandler(
    context: Context,
    resolveInfo: ResolveInfo,
    enabled: Boolean,
    text: String,
    selection: TextRange
): (ActionSession) -> Unit = { session ->
    resolveInfoAction(context, resolveInfo, enabled, text, selection)
    session.close()
}
