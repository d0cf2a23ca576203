/*
 * Wraps one of two deferred actions, selected by the constructor used. Kind 0 adds the current
 * live stream to favorites, closes the menu and refocuses the player view. Kind 1 refreshes a
 * saveable-state holder's inputs. The generic fields hold different types per kind, so invoke
 * casts them back according to which constructor filled them.
 */
package app.ui2

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.media3.ui.PlayerView
import app.core.LibraryStore
import app.core.LivePlayerState
import com.priletia.app.data.FavoriteItem

// The kind chosen at construction selects which of the merged bodies runs.
class PendingAction : () -> Any? {
    /**
     * Set to 0 by the favorites constructor and 1 by the saveable constructor; invoke treats any
     * non-zero value as the second case.
     */
    val kind: Int
    val subject: Any?
    val context: Any?
    val text: String
    val state: Any?
    val payload: Any?
    val extra: Any?

    constructor(
        streamId: Int?,
        library: LibraryStore,
        text: String,
        playerState: MutableState<LivePlayerState>,
        menuVisible: MutableState<Boolean>,
        playerView: MutableState<PlayerView?>,
    ) {
        kind = 0
        subject = streamId
        context = library
        this.text = text
        state = playerState
        payload = menuVisible
        extra = playerView
    }

    constructor(
        holder: s1.a_2,
        saver: Saver<*, *>,
        registry: SaveableStateRegistry?,
        text: String,
        value: Any?,
        inputs: Array<Any?>,
    ) {
        kind = 1
        subject = holder
        context = saver
        state = registry
        this.text = text
        payload = value
        extra = inputs
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val streamId = subject as Int?
                val library = context as LibraryStore
                val playerState = state as State<LivePlayerState>
                val menuVisible = payload as MutableState<Boolean>
                val playerView = extra as State<PlayerView?>
                // A null stream id skips the favorite but still hides the menu and refocuses the
                // view. For example, id 42 gives id "live:42" and route "live/42", with the icon
                // read from the current player state.
                if (streamId != null) {
                    val id = "live:$streamId"
                    val route = "live/$streamId"
                    val icon = playerState.value.streamIcon
                    val currentTimeMillis = System.currentTimeMillis()
                    library.addFavorite(FavoriteItem(id, route, text, icon, currentTimeMillis))
                }
                menuVisible.value = false
                val view: View? = playerView.value
                view?.requestFocus()
                return Unit
            }
            else -> {
                val holder = subject as s1.a_2
                val saver = context as Saver<*, *>
                val registry = state as SaveableStateRegistry?
                val inputs = extra as Array<Any?>
                // Only a changed registry (checked by identity) or a changed text (checked by
                // equality) counts as a change; saver, value and inputs are always overwritten
                // without forcing one.
                var changed = false
                if (holder.m !== registry) {
                    holder.m = registry
                    changed = true
                }
                if (holder.n != text) {
                    holder.n = text
                    changed = true
                }
                holder.e = saver
                holder.o = payload
                holder.p = inputs
                val entry = holder.q
                // When a registration exists and something changed, it is unregistered and cleared
                // before d() runs; with no existing registration, nothing further happens.
                if (entry != null && changed) {
                    entry.unregister()
                    holder.q = null
                    holder.d()
                }
                return Unit
            }
        }
    }
}
