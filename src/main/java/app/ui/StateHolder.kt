package app.ui

import androidx.compose.runtime.mutableStateOf

/** What the long-press sheet acts on: [favoriteId] keys it in My List, [categoryId] its [type]'s category. */
data class SheetItem(
    val favoriteId: String,
    val route: String,
    val title: String,
    val poster: String?,
    val type: String,
    val categoryId: String,
)

/** Holds the item whose long-press sheet is open ([locked]); [close] dismisses the sheet. */
class StateHolder {
    val locked = mutableStateOf<SheetItem?>(null)

    fun open(item: SheetItem) {
        locked.value = item
    }

    fun close() {
        locked.value = null
    }
}

/** The rewarded-ad dialog asks first, then shows how the requested ad is going. */
enum class AdRequestStep { Asking, Requested }
