/*
 * Registers items.size entries with the lazy scope through s.p, passing a key function, a
 * ListItemGetter and a LazyItemContent wrapped by p1.e_2. kind 0 expects an i0.g_2 scope and any
 * other kind a j0.g_2 scope; a mismatched scope throws ClassCastException.
 */
package app.ui.home2

import app.ui.ItemKeyLambda
import app.ui.ListItemGetter
import app.ui2.SelectorFunctions

/**
 * Adds one entry per item.
 *   kind=0 → LazyColumn scope
 *   kind=1 → LazyVerticalGrid scope
 */
class LazyListBuilder(
    val items: List<Any?>,
    val state: h1.d1_2,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        when (kind) {
            0 -> {
                val s = scope as i0.g_2
                val size = items.size
                val key = ItemKeyLambda(13, SelectorFunctions(12), items)
                val type = ListItemGetter(13, items)
                // LazyItemContent gets kind 2 in the list case and 1 in the grid case, not the
                // builder's own kind.
                val content = LazyItemContent(items, state, 2)
                s.p(size, key, type, p1.e_2(802480018, true, content))
            }
            else -> {
                val s = scope as j0.g_2
                val size = items.size
                val key = ItemKeyLambda(12, SelectorFunctions(11), items)
                val type = ListItemGetter(12, items)
                val content = LazyItemContent(items, state, 1)
                s.p(size, key, type, p1.e_2(-1117249557, true, content))
            }
        }
        return Unit
    }
}
