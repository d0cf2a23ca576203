package app.details

import androidx.compose.runtime.MutableState
import app.core.AppServices
import com.priletia.app.data.FavoriteItem

/**
 * "Add to My List" or "Remove from My List" on a detail page: switches [item] in the library's
 * favourites, then tells the page through [onChanged]; [pending] is up while the change is made.
 */
class MyListToggleAction(
    private val itemId: Int?,
    private val item: FavoriteItem,
    private val title: String,
    private val onChanged: () -> Unit,
    private val pending: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (itemId == null || pending.value) return
        pending.value = true
        AppServices.library.toggleFavorite(item.copy(name = title))
        pending.value = false
        onChanged()
    }
}
