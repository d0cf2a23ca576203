/*
 * Draws the row at a given index of rows as a SettingItem with its poster, name and rating, and
 * marks it when its watchedId is in hiddenIds. A click sends the item to onItemClick through
 * ActionDispatcher, and focus goes through ActionLambda together with onItemFocus and focusState.
 */
package app.ui2

import app.work.ActionDispatcher
import app.screen.ActionLambda
import app.ui.SettingItem
import app.ui.StateHolder
import app.viewmodel.SearchTitle

class RowItem(
    private val rows: List<SearchTitle>,
    private val hiddenIds: Set<String>,
    private val onItemClick: (Any?) -> Unit,
    private val onItemFocus: StateHolder,
    private val focusState: h1.x0_2<Any?>,
) : (j0.i_2, Int, h1.r_2, Int) -> Unit {
    override fun invoke(scope: j0.i_2, index: Int, composer: h1.r_2, changed: Int) {
        var flags = changed
        // Bits 0x30 are filled from composer.d(index) only when the caller left them unset:
        // changed 0 gives 32 when d is true and 16 when it is false.
        if ((flags and 0x30) == 0) {
            flags = flags or if (composer.d(index)) 32 else 16
        }
        // Skip the item when nothing changed and recomposition is not forced
        if (composer.T(flags and 1, (flags and 0x91) != 144)) {
            val item = rows[index]
            val poster = item.poster
            val name = item.name
            val watchedId = item.watchedId
            val showLabel = hiddenIds.contains(watchedId)
            val rating = item.rating
            val clickChanged = composer.f(onItemClick) or composer.f(item)
            var onClick = composer.Q()
            val empty = h1.m.a
            if (clickChanged || onClick === empty) {
                onClick = ActionDispatcher(21, onItemClick, item)
                composer.m0(onClick)
            }
            val focusChanged = composer.f(item) or composer.f(onItemFocus)
            var onFocus = composer.Q()
            if (focusChanged || onFocus === empty) {
                onFocus = ActionLambda(10, item, onItemFocus, focusState)
                composer.m0(onFocus)
            }
            SettingItem(
                poster,
                name,
                onClick as () -> Unit,
                null,
                0.0f,
                true,
                onFocus as () -> Unit,
                showLabel,
                rating,
                false,
                composer,
                196608,
                536,
            )
        } else {
            composer.W()
        }
    }
}
