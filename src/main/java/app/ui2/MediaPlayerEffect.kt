/*
 * Builds one player event listener from the shared position array and state holders, then attaches
 * it to either the backend or the VLC media player. It returns a ListenerRemoval or a
 * PlayerRelease tied to whichever player was chosen.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.core.PlayerBackend
import app.effects.ListenerRemoval
import app.ui.PlayerRelease
import org.videolan.libvlc.MediaPlayer

class MediaPlayerEffect(
    val useBackend: Boolean,
    val backend: PlayerBackend?,
    val mediaPlayer: MediaPlayer?,
    val positions: LongArray,
    val title: String,
    val isLive: Boolean,
    val playingState: MutableState<*>,
    val bufferingState: MutableState<*>,
    val errorState: MutableState<*>,
    val durationState: MutableState<*>,
    val positionState: MutableState<*>,
    val audioTrack: MutableIntState,
    val videoSize: MutableState<*>,
    val subtitleTrack: MutableIntState,
    val lastUpdate: h1.e1_2,
    val retryCount: MutableIntState,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val listener = PlayerEventListener(
            positions, title, isLive, playingState, bufferingState, errorState, durationState, positionState,
            audioTrack, videoSize, subtitleTrack, lastUpdate, retryCount
        )
        // useBackend decides which player is used: backend must be non-null when it is true and
        // mediaPlayer when it is false, or !! throws.
        if (useBackend) {
            val player = backend!!
            player.listeners.add(listener)
            return ListenerRemoval(12, player, listener)
        }
        val vlcPlayer = mediaPlayer!!
        // The VLC player takes the listener through setEventListener, whereas the backend adds it
        // to its listener list.
        vlcPlayer.setEventListener(listener)
        return PlayerRelease(2, vlcPlayer)
    }
}
