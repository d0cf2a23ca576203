/*
 * Hides or unhides a category for the type currently held in typeState, acting as a no-argument
 * callback. Removing rewrites the hidden list, and adding delegates to the store.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.priletia.app.data.XtreamCategory
import app.core.SettingsStore

/** 現在のタイプについてカテゴリの非表示状態を切り替える */
class CategoryClearAction(
    val remove:   Boolean,
    val store:    SettingsStore,
    val category: XtreamCategory,
    val typeState: MutableState<String>,
) : (() -> Unit) {
    override fun invoke() {
        if (remove) {
            val type = typeState.value
            val id   = category.categoryId
            // Drops only entries that match both type and id, so the same id stays hidden under
            // other types.
            val updated = store.hiddenCategories.value
                .filter { !(it.type == type && it.categoryId == id) }
            store.saveHiddenCategories(updated)
        } else {
            store.setHiddenCategory(
                typeState.value,
                category.categoryId,
                vc.b_2.i(category.categoryName),
            )
        }
    }
}
