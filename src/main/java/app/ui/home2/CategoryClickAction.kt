/*
 * Hides one category when invoked: mode 0 records it in the settings store as a hidden "vod"
 * category and any other mode as a hidden "series" category, passing its id and cleaned name.
 * After hiding, it clears the selection only if the selection equals the hidden category's id, and
 * it resets the filter state in every case.
 */
package app.ui.home2

import androidx.compose.runtime.MutableState
import app.core.SettingsStore
import ui.cleanCategoryName
import com.priletia.app.data.XtreamCategory

class CategoryClickAction(private val repository: SettingsStore, private val category: XtreamCategory, private val selectedState: MutableState<String?>, private val filterState: MutableState<Any?>, private val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val localRepository = repository
                val localXtreamCategory = category
                val categoryId = localXtreamCategory.categoryId
                localRepository.setHiddenCategory("vod", categoryId, cleanCategoryName(localXtreamCategory.categoryName))
                val localMutableState = selectedState
                // Ids are compared by equality, so a selection on some other category is kept and
                // only a selection on the now hidden one becomes null.
                if (localMutableState.value == localXtreamCategory.categoryId) {
                    localMutableState.value = null
                }
                filterState.value = null
            }
            else -> {
                val localRepository = repository
                val localXtreamCategory = category
                val categoryId = localXtreamCategory.categoryId
                localRepository.setHiddenCategory("series", categoryId, cleanCategoryName(localXtreamCategory.categoryName))
                val localMutableState = selectedState
                if (localMutableState.value == localXtreamCategory.categoryId) {
                    localMutableState.value = null
                }
                filterState.value = null
            }
        }
    }
}
