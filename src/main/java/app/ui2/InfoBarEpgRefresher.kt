/*
 * Polls a channel's EPG in a loop while the given scope stays active, writing each result to
 * programsState. The wait before the next fetch is taken from the programme airing now.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.core.AppLog
import app.core.AppServices
import app.core.EpgProgram
import app.core.PlaybackRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Keeps the live info bar's EPG current: refetches it, then waits for roughly
 * the rest of the current programme before fetching again.
 */
class InfoBarEpgRefresher(
    val infoBarVisible: Boolean,
    val playbackState: MutableState<PlaybackRequest>,
    val programsState: MutableState<List<EpgProgram>>,
    val variant: Int
) {
    suspend fun run(scope: CoroutineScope) {
        val tag = if (variant == 0) "SupaFlixPlayer" else "VlcPlayer"
        val streamId = playbackState.value.liveStreamId
        if (!infoBarVisible || streamId == null) return
        while (true) {
            if (!scope.isActive) return
            try {
                programsState.value = AppServices.repository.getEpgForChannel(streamId, false)
            } catch (e: Exception) {
                AppLog.error(tag, "info bar EPG fetch failed", e)
            }
            val now = System.currentTimeMillis()
            val current = programsState.value.firstOrNull { now < it.stopMs && it.startMs <= now }
            // A failed fetch keeps the old list, and the wait is still derived from it. If the
            // current programme stops 10 minutes away, 600000 is clamped to 300000; if it stops 5
            // s away, the wait is 30000; with no current programme, the wait is 300000.
            val wait = ((current?.stopMs ?: now + 300000L) - now).coerceIn(30000L, 300000L)
            delay(wait)
        }
    }
}
