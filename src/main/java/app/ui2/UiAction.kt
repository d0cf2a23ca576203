/*
 * Bundles several screen callbacks into one zero-argument function. The five untyped slots value,
 * owner, state, name and callback are cast back to the types the chosen kind expects, so a caller
 * must fill each slot in that kind's order or the cast fails with ClassCastException. Each kind's
 * branch returns Unit except the category jump, which returns true.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.core.AppLog
import app.core.LibraryStore
import app.core.PlaybackRequest
import app.core.scrollToCategory
import app.profiles.ProfileManager
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.XtreamCategory
import com.priletia.app.data.profiles.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Screen callbacks selected by [kind]:
 *   0 -> profile picked, 1 -> auto-play next episode, 2 -> add live channel to favourites,
 *   anything else -> jump to a category (returns true).
 */
internal class UiAction(
    val value: Any?,
    val owner: Any?,
    val state: Any?,
    val name: Any?,
    val callback: Any?,
    private val kind: Int,
) : () -> Any {

    /**
     * Builds the favourite action by placing the arguments into the slots kind 2 reads, in the
     * order channelId, library, playRequest, channelName, onDone.
     */
    constructor(
        channelId: Int?,
        library: LibraryStore,
        channelName: String,
        onDone: () -> Unit,
        playRequest: MutableState<PlaybackRequest>,
    ) : this(channelId, library, playRequest, channelName, onDone, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val profile = value as Profile
                val profiles = owner as ProfileManager
                val selection = state as MutableState<Any?>
                val promptFlag = name as MutableState<*>
                val prompt = callback as MutableState<Any?>
                // The id is recorded in both paths; only the branch below decides between showing
                // a ProfilePrompt and calling selectProfile directly.
                selection.value = profile.id
                if (requiresPrompt(promptFlag)) {
                    prompt.value = ProfilePrompt(profile)
                } else {
                    profiles.selectProfile(profile)
                }
                return Unit
            }
            1 -> {
                val watchedStreams = value as MutableSet<String>
                val streamKey = owner as String
                val playRequest = state as MutableState<PlaybackRequest>
                val autoSave = name as MutableState<Any?>
                val endScreenHidden = callback as MutableState<Boolean>
                val next = playRequest.value.next
                // With no next request nothing changes; otherwise the current stream key is added
                // to watchedStreams, the flags are reset, and the new request is assigned last.
                if (next != null) {
                    AppLog.log("VlcPlayer", "auto-play next episode: " + next.title)
                    watchedStreams.add(streamKey)
                    autoSave.value = null
                    endScreenHidden.value = false
                    playRequest.value = next
                }
                return Unit
            }
            2 -> {
                val cid = value as Int?
                val favRepo = owner as LibraryStore
                val playRequest = state as MutableState<PlaybackRequest>
                val channelName = name as String
                val onPlaybackEnded = callback as () -> Unit
                // For cid 42 the favourite gets id "live:42" and streamId "live/42"; with a null
                // cid no favourite is toggled, but the callback below still runs.
                if (cid != null) favRepo.toggleFavorite(
                    FavoriteItem(
                        id = "live:" + cid,
                        streamId = "live/" + cid,
                        name = channelName,
                        imageUrl = playRequest.value.channelLogo,
                        addedAt = System.currentTimeMillis(),
                    ),
                )
                onPlaybackEnded()
                return Unit
            }
            else -> {
                val categories = value as List<XtreamCategory>
                val scope = owner as CoroutineScope
                val categoryId = state as String
                val categoryState = name as i0.t_2
                val categoryFocus = callback as a2.z_2
                // -1 when the category is not in the list.
                val index = categories.indexOfFirst { it.categoryId == categoryId }
                // The scroll runs in a new coroutine on scope, so true is returned before it
                // finishes; an index of -1 is passed through unchanged.
                scope.launch { scrollToCategory(index, categoryState, categoryFocus) }
                return true
            }
        }
    }
}
