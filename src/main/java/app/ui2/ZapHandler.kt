/*
 * Serves several screens through one callback whose behaviour is chosen by realMode. Modes 0 and 2
 * share a zap routine that differs only in its log tag. It reads the channel list from
 * AppServices.pendingToken and the playing stream from state. It then steps through the list with
 * wraparound and passes the chosen channel to the callback stored in context.value. Mode 1 and the
 * default case treat context and state as plain values.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.core.AppLog
import app.core.AppServices
import app.core.LiveZapChannel
import app.core.PlaybackRequest
import app.ui.ActionEvent
import com.priletia.app.data.XtreamCategory

/**
 * Shared callback of the player and category screens, picked by [realMode]:
 * 0 and 2 zap by the given step through the zap list (for the main player and
 * the VLC player), 1 stores the first 24 characters of a text and clears
 * [state], any other value copies the category in [context] into [state].
 */
class ZapHandler(
    val context: MutableState<Any?>,
    val state: MutableState<Any?>,
    val realMode: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(dir: Any?) {
        when (realMode) {
            0 -> {
                val d = dir as Int
                val zapList = AppServices.pendingToken as List<LiveZapChannel>
                val active = (state.value as PlaybackRequest).liveStreamId
                // Zapping needs a playing live stream and at least two channels. With only one
                // channel, a wrap would land back on the same one.
                if (active == null || zapList.size < 2) return
                // This linear search keeps the first channel whose streamId matches. Later
                // duplicates are never picked.
                var idx = -1
                for (i in 0 until zapList.size) {
                    if (zapList.get(i).streamId == active) {
                        idx = i
                        break
                    }
                }
                // If the playing stream is not in the list, nothing happens and no callback fires.
                if (idx < 0) return
                val listSize = zapList.size
                // mod wraps in both directions. For size 5, idx 0 and d -1, (-1).mod(5) gives 4,
                // the last channel, whereas the % operator would give -1 and throw.
                val next = zapList.get((idx + d).mod(listSize))
                val dirLabel = if (d > 0) "next" else "previous"
                AppLog.log(
                    "StreamPlayer",
                    "zap $dirLabel -> ${next.name}",
                )
                (context.value as (LiveZapChannel) -> Unit).invoke(next)
            }
            1 -> {
                val text = dir as String
                // The text is cut to 24 characters, so a 30-character string keeps only its first
                // 24. state is then cleared.
                context.value = text.take(24)
                state.value = null
            }
            // This mode is the same as mode 0, except that the log entry is tagged VlcPlayer.
            2 -> {
                val d = dir as Int
                val zapList = AppServices.pendingToken as List<LiveZapChannel>
                val active = (state.value as PlaybackRequest).liveStreamId
                if (active == null || zapList.size < 2) return
                var idx = -1
                for (i in 0 until zapList.size) {
                    if (zapList.get(i).streamId == active) {
                        idx = i
                        break
                    }
                }
                if (idx < 0) return
                val listSize = zapList.size
                val next = zapList.get((idx + d).mod(listSize))
                AppLog.log(
                    "VlcPlayer",
                    "zap ${if (d > 0) "next" else "previous"} -> ${next.name}",
                )
                (context.value as (LiveZapChannel) -> Unit).invoke(next)
            }
            else -> {
                // The argument is only required to be an ActionEvent; any other value throws
                // ClassCastException.
                dir as ActionEvent
                // A null category leaves state unchanged rather than clearing it.
                val value = context.value as XtreamCategory?
                if (value != null) {
                    state.value = value
                }
            }
        }
    }
}
