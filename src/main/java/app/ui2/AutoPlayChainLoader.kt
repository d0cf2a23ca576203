/*
 * Reads the current request from playbackState and does nothing if auto-play is disabled or a next
 * item is already queued. Otherwise it fetches the series detail and finds the current episode in
 * the season-ordered episode list. It then attaches a linked chain of PlaybackRequests covering
 * every later episode. Any exception is logged rather than rethrown.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.core.AppLog
import app.core.AppServices
import app.core.ContentRepository
import app.core.PlaybackRequest
import app.core.SeriesDetails

/**
 * Fetches series detail when the current [PlaybackRequest.next] is null
 * and builds a chain of the following episodes so playback continues.
 */
suspend fun loadAutoPlayChain(
    variant: Int,
    autoPlayDisabled: Boolean,
    playbackState: MutableState<PlaybackRequest>,
) {
    // The log tag depends only on variant: 0 selects one player name, and any other value selects
    // the other.
    val className = if (variant == 0) "SupaFlixPlayer" else "VlcPlayer"
    val currentRequest = playbackState.value
    if (autoPlayDisabled || currentRequest.next != null) return
    val seriesId = currentRequest.seriesId ?: return
    val mediaId = currentRequest.mediaId ?: return
    // Episode ids are matched without the "ep:" prefix, so "ep:42" becomes "42".
    val episodeId = mediaId.removePrefix("ep:")
    try {
        val details = AppServices.repository.getSeriesDetail(seriesId)
        if (details == null) return
        // Build an ordered list of episodes
        val allEpisodes = details.seasons
            .sortedBy { it.seasonNumber }
            .flatMap { season -> season.episodes }
        // If the current episode is not in the fetched detail, this is -1 and nothing is attached.
        val currentIndex = allEpisodes.indexOfFirst { it.id == episodeId }
        if (currentIndex < 0) return
        val nextEpisodes = allEpisodes.drop(currentIndex + 1)
        if (nextEpisodes.isEmpty()) return
        // Build a nested PlaybackRequest chain (each item points to the next)
        var chain: PlaybackRequest? = null
        // Walking backwards builds the innermost link first. For later episodes A, B, C, the chain
        // is built as C (next null), then B→C, then A→B, so it ends pointing at A.
        for (ep in nextEpisodes.asReversed()) {
            chain = PlaybackRequest(
                url = AppServices.repository.getEpisodeUrl(ep.id, ep.containerExtension),
                title = "${details.name} · ${ep.title}",
                mediaId = "ep:${ep.id}",
                poster = ep.image ?: details.cover,
                next = chain,
                seriesId = seriesId
            )
        }
        // The state is checked again because another writer may have queued a next item during the
        // suspending fetch, and that item must not be overwritten.
        if (chain != null && playbackState.value.next == null) {
            AppLog.log(className, "auto-play chain attached: ${nextEpisodes.size} episode(s) follow")
            playbackState.value = playbackState.value.copy(next = chain)
        }
    } catch (t: Exception) {
        AppLog.error(className, "auto-play chain fetch failed", t)
    }
}
