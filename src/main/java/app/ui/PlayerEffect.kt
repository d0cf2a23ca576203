/*
 * Runs one of two player actions chosen by kind. Kind 0 attaches a PlayerListener tagged with the
 * title and returns a ServerStatusRefresher built from 5, the player and that listener. Any other
 * kind treats the argument as a URL, loads it with the title as metadata, prepares and starts
 * playback.
 */
package app.ui

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.connectivity.ServerStatusRefresher

class PlayerEffect(val player: ExoPlayer, val title: String, val kind: Int) :
    (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val entryTitle = title
                val listener = PlayerListener(entryTitle)
                val ep: Player = player
                ep.addListener(listener)
                return ServerStatusRefresher(5, ep, listener)
            }
            else -> {
                val entryTitle = title
                // A non-String argument throws ClassCastException here.
                val url = o as String
                val mediaItem = MediaItem.Builder()
                    .setUri(url)
                    .setMediaMetadata(MediaMetadata.Builder().setTitle(entryTitle).build())
                    .build()
                val ep: Player = player
                ep.setMediaItem(mediaItem)
                ep.prepare()
                ep.setPlayWhenReady(true)
                return Unit
            }
        }
    }
}
