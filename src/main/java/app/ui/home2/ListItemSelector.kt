package app.ui.home2

import com.priletia.app.data.SeriesItem

/**
 * Reads the item at the given index.
 *   kind = 5  → the item as a String
 *   kind = 7  → the series id of a SeriesItem
 *   otherwise → reads the item and returns null
 */
class ListItemSelector(
    val kind: Int,
    val items: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        // Any Number is accepted, and fractions truncate toward zero, so 2.9 reads index 2.
        val idx = (index as Number).toInt()
        return when (kind) {
            5 -> items[idx] as String
            7 -> (items[idx] as SeriesItem).seriesId
            else -> {
                // The read still throws for an out-of-range index, even though its value is
                // dropped.
                items[idx]
                null
            }
        }
    }
}
