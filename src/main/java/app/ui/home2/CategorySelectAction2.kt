/*
 * Handles a category pick by storing the category's id in selectedName, resetting clearState to
 * null and setting visibleFlag to true. The same three writes happen whatever the kind.
 */
package app.ui.home2

import androidx.compose.runtime.MutableState
import com.priletia.app.data.XtreamCategory

class CategorySelectAction2(
    private val selectedName: MutableState<String?>,
    private val clearState: MutableState<Any?>,
    private val visibleFlag: MutableState<Boolean>,
    private val kind: Int,
) : (XtreamCategory) -> Unit {
    override fun invoke(category: XtreamCategory) {
        when (kind) {
            0 -> {
                selectedName.value = category.categoryId
                clearState.value = null
                visibleFlag.value = true
            }
            else -> {
                selectedName.value = category.categoryId
                clearState.value = null
                visibleFlag.value = true
            }
        }
    }
}
