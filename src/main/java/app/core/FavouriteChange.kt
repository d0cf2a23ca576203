package app.core

import com.priletia.app.data.FavoriteItem

/** A favourite was added or removed. */
data class FavoriteChange(val item: FavoriteItem, val added: Boolean) : CloudAction() {
    /**
     * Prints as Favourite(...) instead of the generated FavoriteChange(...).
     */
    override fun toString() = "Favourite(item=$item, added=$added)"
}
