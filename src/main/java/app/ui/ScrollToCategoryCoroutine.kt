/*
 * Hands the category's position to i0.t_2.j with categoryTarget, waits 90 ms, then calls a2.z_2.a
 * with onScrolled.
 */
package app.ui

import com.priletia.app.data.XtreamCategory
import kotlinx.coroutines.delay

suspend fun scrollToCategory(
    categories: List<XtreamCategory>,
    categoryTarget: i0.t_2,
    categoryId: String,
    onScrolled: a2.z_2,
) {
    val idx = categories.indexOfFirst { it.categoryId == categoryId }
    // An unknown id gives -1, so this step is skipped but the wait and callback still happen.
    if (idx >= 0) i0.t_2.j(categoryTarget, idx)
    delay(90)
    // runCatching discards any exception the callback throws.
    runCatching { a2.z_2.a(onScrolled) }
}
