package app.ui2

import app.core.AppServices
import app.core.LiveZapChannel
import app.core.PlaybackRequest
import app.core.GridLibrary
import app.state.MutableState

class TargetUpdater(
    private val library: GridLibrary,
    private val state: MutableState<PlaybackRequest>
) {

    /**
     * Marks the channel as watched live and points the request at its stream, clearing the
     * subtitle left by the previous one.
     */
    fun update(target: LiveZapChannel) {
        val stream = target.streamId
        AppServices.launchCount = stream
        library.markWatched("live", stream, target.name, target.logo, null)
        state.value = state.value.copy(
            url = AppServices.repository.streamUrl(stream),
            title = target.name,
            logo = target.logo,
            subtitle = null,
            streamId = stream
        )
    }
}
