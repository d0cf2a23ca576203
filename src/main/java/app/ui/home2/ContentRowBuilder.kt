/*
 * Fills one lazy row of a category by calling s.p with an entry count, two index functions and a
 * cell lambda wrapped by p1.e_2. When items is null it lays out eight Int placeholders with
 * SectionContentLambda cells; otherwise it adds one ContentItemRow cell per item. kind 0 gives
 * movie rows and any other kind gives series rows, and the same kind is passed to ContentItemRow,
 * which casts each item by it.
 */
package app.ui.home2

import app.ui.ListItemGetter
import app.ui.StateHolder
import com.priletia.app.data.XtreamCategory

/**
 * Fills a content row.
 *   kind=0 → movie items (ContentItemRow kind 0)
 *   kind=1 → series items (ContentItemRow kind 1)
 * items=null → 8 placeholder entries.
 */
class ContentRowBuilder(
    val items: List<Any?>?,
    val category: XtreamCategory,
    val selectedKey: String?,
    val modifier: a2.z_2,
    val onSelect: (Any?) -> Any?,
    val cardState: StateHolder,
    val favorites: h1.q2_2<*>,
    val playAction: h1.x0_2<Any?>,
    val infoAction: h1.x0_2<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        when (kind) {
            0 -> {
                val s = scope as i0.g_2
                if (items == null) {
                    // Holds the Ints 0 to 7, each equal to its index; IndexProviderLambda kinds 2
                    // and 3 read it for movies, and kinds 4 and 5 read it for series.
                    val placeholders = ArrayList<Any>(8).also { list -> repeat(8) { list.add(it) } }
                    s.p(
                        placeholders.size,
                        IndexProviderLambda(2, placeholders),
                        IndexProviderLambda(3, placeholders),
                        p1.e_2(802480018, true, SectionContentLambda(2, placeholders)),
                    )
                } else s.p(
                    items.size,
                    ListItemGetter(29, items),
                    ListItemSelector(0, items),
                    p1.e_2(802480018, true, ContentItemRow(items, category, selectedKey, modifier, onSelect, cardState, favorites, playAction, infoAction, 0)),
                )
            }
            else -> {
                val s = scope as i0.g_2
                // With loaded items, ListItemSelector(7) yields each SeriesItem's seriesId, while
                // ListItemSelector(8) reads the item and returns null.
                if (items == null) {
                    val placeholders = ArrayList<Any>(8).also { list -> repeat(8) { list.add(it) } }
                    s.p(
                        placeholders.size,
                        IndexProviderLambda(4, placeholders),
                        IndexProviderLambda(5, placeholders),
                        p1.e_2(802480018, true, SectionContentLambda(3, placeholders)),
                    )
                } else s.p(
                    items.size,
                    ListItemSelector(7, items),
                    ListItemSelector(8, items),
                    p1.e_2(802480018, true, ContentItemRow(items, category, selectedKey, modifier, onSelect, cardState, favorites, playAction, infoAction, 1)),
                )
            }
        }
        return Unit
    }
}
