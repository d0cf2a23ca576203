package app.ui

import app.details.DetailsSection
import com.priletia.app.data.VodStream

/**
 * Looks up list items by index; [kind] selects what is returned for the item.
 */
class ListItemGetter(private val kind: Int, private val items: List<*>) : Function1<Int, Any?> {
    /**
     * The section argument is not used; this constructor always selects kind 9.
     */
    constructor(section: DetailsSection, items: List<*>) : this(9, items)

    override fun invoke(index: Int): Any? {
        return when (kind) {
            9 -> items[index] as Int
            27 -> items[index] as String
            in 0..28 -> {
                items[index]
                null
            }
            else -> (items[index] as VodStream).itemKey()
        }
    }
}
