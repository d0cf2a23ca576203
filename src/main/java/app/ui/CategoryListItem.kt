/*
 * Renders one list entry as a compact CategoryCard, acting as a composable lambda on ItemScope
 * that receives the entry's index. Each call looks up the item, reads its display values through
 * the injected selectors, and compares them against selectedTitle and selectedId to decide which
 * overlays to apply.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.priletia.app.data.XtreamCategory

class CategoryListItem(
    val items: List<Any?>,
    val titleSelector: (Any?) -> String,
    val idSelector: (Any?) -> Any?,
    val selectedId: Any?,
    val subtitleSelector: (Any?) -> String,
    val imageSelector: (Any?) -> String?,
    val favoriteSelector: (Any?) -> Boolean,
    val labelSelector: (Any?) -> String,
    val onOpen: ((Any?, XtreamCategory?) -> Unit)?,
    val category: XtreamCategory?,
    val selectedTitle: String,
    val selectedColor: CategorySink,
    val favoriteColor: CategorySink,
    val onSelect: (Any?) -> Unit,
    val onCategoryClick: (XtreamCategory) -> Unit,
) : @Composable ItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: ItemScope, index: Int) {
        // Throws if index is outside 0 until items.size, so the caller must index this same list.
        val item = items[index]
        val title = titleSelector(item)
        // Uses structural equality, so an item whose id is null counts as selected when selectedId
        // is also null.
        val tvSelected = idSelector(item) == selectedId
        val subtitleText = subtitleSelector(item)
        val subtitleImage = imageSelector(item)
        val showFavoriteBadge = favoriteSelector(item)
        val browseLabel = labelSelector(item)
        // onOpen wins when present; otherwise onCategoryClick is bound to category, and if both
        // are null the card gets no click handler.
        val itemOnClick = onOpen?.let { openMoviesInCategory ->
            remember(openMoviesInCategory, item, category) {
                { openMoviesInCategory(item, category) }
            }
        } ?: category?.let { selectedCategory ->
            remember(onCategoryClick, selectedCategory) {
                { onCategoryClick(selectedCategory) }
            }
        }
        // The card shows subtitleText, while title only feeds the selectedTitle check, so both
        // overlays can stack on one card.
        CategoryCard(
            title = subtitleText,
            imageUrl = subtitleImage,
            onMoveRow = remember(onSelect, item) { { onSelect(item) } },
            modifier = Modifier
                .then(if (title == selectedTitle) Modifier.HomeEffectOverlay(selectedColor) else Modifier)
                .then(if (tvSelected) Modifier.HomeEffectOverlay(favoriteColor) else Modifier),
            rollIntoFirstResult = true,
            onClick = itemOnClick,
            showFavoriteBadge = showFavoriteBadge,
            browseLabel = browseLabel,
            compact = true,
        )
    }
}
