/*
 * Draws one of two labelled sections in a lazy list. Kind 0 shows "Live now" with the size of
 * from.live as its count, and any other kind shows "Upcoming" with no count. Both bodies come from
 * ContentRowBuilder4 with the same request, states and view model, and differ only in the first
 * argument: 1 for live, 0 for upcoming.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import model.EpgRequest
import app.ui.LabelledSection
import app.viewmodel.SportsViewModel

class SectionHeaderItem(
    private val kind: Int,
    private val from: EpgRequest,
    private val page: State<*>,
    private val to: State<*>,
    private val info: SportsViewModel,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                val count = from.live.size
                // remember keeps the same builder object until from, page, info or to changes,
                // while count is read again on every recomposition.
                val content = remember(from, page, info, to) { ContentRowBuilder4(1, from, page, to, info) }
                LabelledSection("Live now", count = count, content = content)
            }
            else -> {
                val content = remember(from, page, info, to) { ContentRowBuilder4(0, from, page, to, info) }
                LabelledSection("Upcoming", content = content)
            }
        }
    }
}
