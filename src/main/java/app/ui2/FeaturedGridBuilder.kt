/*
 * Adds sections to a lazy grid: an optional featured header, a live section with its own header,
 * and then one item per featured entry. The headers are added before the run of items.
 */
package app.ui2

import app.compose.ComposableLambda
import app.lazylist.LazyGridDefaults
import app.lazylist.LazyGridScope
import app.lazylist.LazyListScopeExt
import app.lists.IndexKey
import app.state.MutableState
import app.ui.ToggleRowKey
import app.widgets.ListSectionContent
import app.work.FeaturedFilter

class FeaturedGridBuilder(
    private val showFeatured: Boolean,
    private val featured: List<Any>,
    private val live: List<Any>,
    private val liveContent: (Any) -> Unit,
    private val titles: Set<Any>,
    private val titleContent: (Any) -> Unit,
    private val filter: FeaturedFilter,
    private val selected: MutableState<*>
) {

    fun build(scope: LazyGridScope) {
        if (showFeatured && featured.isNotEmpty()) {
            LazyListScopeExt.item(scope, "featured_header", ToggleRowKey(26), PlayerComposables.FeaturedHeader)
        }
        if (live.isNotEmpty()) {
            LazyListScopeExt.item(scope, "live_header", ToggleRowKey(27),
                ComposableLambda(-1774232466, true, ListSectionContent(liveContent, 4, live)))
            // The titles header is added only when there are live entries. With no live entries
            // the featured items follow with no titles header.
            if (featured.isNotEmpty()) {
                LazyListScopeExt.item(scope, "titles_header", ToggleRowKey(28), PlayerComposables.TitlesHeader)
            }
        }
        // This is added even when featured is empty, and then the count is zero. Each item gets
        // the title set, the filter and the selected state to render its row.
        scope.addItem(
            featured.size,
            IndexKey(20, featured),
            LazyGridDefaults.CONTENT_TYPE,
            ComposableLambda(-340771911, true, RowItemContent(featured, titles, titleContent, filter, selected))
        )
    }
}
