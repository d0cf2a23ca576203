package app.ui2

import app.core.AppServices
import app.core.LiveZapChannel
import app.core.PlaybackRequest
import app.core.LibraryStore
import androidx.compose.runtime.MutableState

class TargetUpdater(
    private val library: LibraryStore,
    private val state: MutableState<PlaybackRequest>
) {

    /**
     * Marks the channel as watched live and points the request at its stream. The new URL gets a
     * player of its own, so no subtitle chosen on the previous channel carries over.
     */
    fun update(target: LiveZapChannel) {
        val stream = target.streamId
        AppServices.lastPlayedLiveStreamId = stream
        library.recordStat("live", stream, target.name, target.logo, null)
        state.value = state.value.copy(
            url = AppServices.repository.getLiveUrl(stream),
            title = target.name,
            channelLogo = target.logo,
            liveStreamId = stream
        )
    }
}
