/*
 * Fetches the short EPG for the current channel into resultState and sets loadingState around the
 * call. It returns early, leaving loadingState untouched, when disabled or when the channel has no
 * live stream id.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.core.AppLog
import app.core.AppServices
import app.core.EpgProgram
import app.core.PlaybackRequest

class DayEpgLoader(
    val channelState: MutableState<PlaybackRequest>,
    val enabledState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val resultState: MutableState<List<EpgProgram>>,
    val variant: Int
) {
    suspend fun load() {
        val id = channelState.value.liveStreamId
        if (!enabledState.value || id == null) return
        loadingState.value = true
        val tag = if (variant == 0) "SupaFlixPlayer" else "VlcPlayer"
        try {
            resultState.value = AppServices.repository.getShortEpg(id)
        } catch (e: Exception) {
            AppLog.error(tag, "day EPG fetch failed", e)
        }
        loadingState.value = false
    }
}
