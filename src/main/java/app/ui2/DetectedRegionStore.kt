/*
 * Turns a callback argument into one of three actions chosen by kind. Kinds 0 and 1 take the
 * selected live stream, record it in the recent list and open the player with its stream URL. Kind
 * 2 attaches a lifecycle observer to a back-stack entry. The NavBackStackEntry constructor always
 * fixes kind 2, while the other constructor passes its kind through.
 */
package app.ui2

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.core.AppServices
import app.core.ContentType
import app.effects.ListenerRemoval
import app.navigation.openPlayer
import app.viewmodel.LiveViewModel
import com.priletia.app.data.LiveStream

// The kind chosen at construction selects which of the merged bodies runs.
class StreamSelectAction : (Any?) -> Any? {
    val kind: Int
    val host: Any?
    val payload: Any?
    val flag: Boolean

    constructor(entry: NavBackStackEntry, entries: List<*>, flag: Boolean) {
        kind = 2
        host = entry
        this.flag = flag
        payload = entries
    }

    /**
     * Callers must pass kind 0 or 1 here, since any other kind reaches the branch that casts host
     * to NavBackStackEntry.
     */
    constructor(navController: NavHostController, viewModel: LiveViewModel, flag: Boolean, kind: Int) {
        this.kind = kind
        host = navController
        payload = viewModel
        this.flag = flag
    }

    override fun invoke(p1: Any?): Any? {
        val kind = this.kind
        val flag = this.flag
        when (kind) {
            0 -> {
                val navController = host as NavHostController
                val viewModel = payload as LiveViewModel
                val stream = p1 as LiveStream
                AppServices.libraryStore().addRecent("live", stream.streamId, stream.name, stream.streamIcon, null)
                // The recent entry is recorded before navigating, and the last argument passed is
                // the inverse of flag.
                openPlayer(
                    navController, viewModel.api.liveStreamUrl(stream.streamId), stream.name, true, null, null, null,
                    null, stream.streamId, stream.streamIcon, !flag
                )
                return Unit
            }
            1 -> {
                val navController = host as NavHostController
                val viewModel = payload as LiveViewModel
                val stream = p1 as LiveStream
                AppServices.libraryStore().addRecent("live", stream.streamId, stream.name, stream.streamIcon, null)
                val url = viewModel.api.liveStreamUrl(stream.streamId)
                val name = stream.name
                val streamId = stream.streamId
                val icon = stream.streamIcon
                val contentType = ContentType.LIVE
                openPlayer(navController, url, name, true, null, null, null, null, streamId, icon, !flag)
                return Unit
            }
            else -> {
                val entry = host as NavBackStackEntry
                val entries = payload as List<*>
                val observer = h5.k_2(entry, entries, flag)
                // The observer is added to the entry's lifecycle before the ListenerRemoval
                // holding that same entry and observer is returned to the caller.
                entry.lifecycle.addObserver(observer)
                return ListenerRemoval(8, entry, observer)
            }
        }
    }
}
