/*
 * Adapts an onSelect callback into a single-argument handler, with kind choosing how the forwarded
 * value is found. Kind 0 forwards the category it receives and hides the picker flag held in
 * state. Kind 2 uses the grid item's id to look up a stream in the VOD state. The other kinds
 * ignore the action argument and forward whatever item state currently holds.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.core.GridCardItem
import app.state.SelectedItem
import app.state.VodUiState
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.XtreamCategory

/**
 * Selection handlers that forward the value held in [state] (or the chosen category) to [onSelect].
 */
class SelectionCallback(
    private val onSelect: (Any) -> Unit,
    private val state: MutableState<*>,
    private val kind: Int,
) : (Any) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val category = arg as XtreamCategory
                // The picker is hidden before onSelect runs, so the callback already sees it
                // closed.
                setCategoryPickerVisible(state as MutableState<Boolean>, false)
                onSelect(category)
            }
            1 -> {
                // The cast only checks the type; the action itself does not influence what is
                // forwarded.
                arg as ItemAction
                val value = state.value as SelectedItem?
                if (value != null) {
                    onSelect(value)
                }
            }
            2 -> {
                val item = arg as GridCardItem
                // The first stream with a matching id wins; when no stream matches, nothing is
                // forwarded.
                val stream = (state.value as VodUiState).streams.firstOrNull { it.streamId == item.id }
                if (stream != null) {
                    onSelect(stream)
                }
            }
            3 -> {
                arg as ItemAction
                val value = state.value as VodStream?
                if (value != null) {
                    onSelect(value)
                }
            }
            else -> {
                arg as ItemAction
                val value = state.value as SeriesItem?
                if (value != null) {
                    onSelect(value)
                }
            }
        }
    }
}
