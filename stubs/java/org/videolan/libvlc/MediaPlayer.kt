// Stand-in for libVLC: its Java classes call a native library that cannot load on this JVM, so this
// keeps the members the app calls and their state (media, playing, tracks, views) and reports the
// player events VLC would, without decoding anything.
package org.videolan.libvlc

import android.hardware.display.DisplayManager
import org.videolan.libvlc.interfaces.AbstractVLCEvent
import org.videolan.libvlc.util.VLCVideoLayout

/** A VLC player: plays one media into an attached layout. */
class MediaPlayer(val libVLC: LibVLC) {

    fun interface EventListener {
        fun onEvent(event: AbstractVLCEvent)
    }

    class Event(type: Int, private val voutCount: Int = 0) : AbstractVLCEvent(type) {
        fun getVoutCount(): Int = voutCount

        companion object {
            const val Playing = 0x104
            const val Paused = 0x105
            const val Stopped = 0x106
            const val EndReached = 0x109
            const val EncounteredError = 0x10a
            const val Vout = 0x114
        }
    }

    private var listener: EventListener? = null
    var media: Media? = null
        private set
    var layout: VLCVideoLayout? = null
        private set
    var isPlaying = false
        private set
    var videoTrack = -1
        private set
    var aspectRatio: String? = null
        private set
    var scale = 0f
        private set
    var released = false
        private set
    // Playing clock: VLC reports the position of a live stream as the time it has played.
    private var playedMs = 0L
    private var playingSince = 0L

    fun getTime(): Long = playedMs + if (isPlaying) System.currentTimeMillis() - playingSince else 0L

    /** A live stream has no known length. */
    fun getLength(): Long = -1L

    fun setEventListener(value: EventListener?) {
        listener = value
    }

    fun setMedia(value: Media?) {
        media = value
        playedMs = 0L
        videoTrack = if (value != null) 0 else -1
    }

    fun play() {
        if (media == null) return
        if (!isPlaying) playingSince = System.currentTimeMillis()
        isPlaying = true
        listener?.onEvent(Event(Event.Playing))
        if (layout != null) listener?.onEvent(Event(Event.Vout, 1))
    }

    fun pause() {
        if (!isPlaying) return
        playedMs = getTime()
        isPlaying = false
        listener?.onEvent(Event(Event.Paused))
    }

    fun stop() {
        isPlaying = false
        playedMs = 0L
        listener?.onEvent(Event(Event.Stopped))
    }

    fun release() {
        isPlaying = false
        released = true
        listener = null
    }

    fun attachViews(view: VLCVideoLayout, displayManager: DisplayManager?, subtitles: Boolean, textureView: Boolean) {
        layout = view
        if (isPlaying) listener?.onEvent(Event(Event.Vout, 1))
    }

    fun detachViews() {
        layout = null
    }

    fun setVideoTrack(index: Int): Boolean {
        if (index != -1 && media == null) return false
        videoTrack = index
        return true
    }

    fun setAspectRatio(value: String?) {
        aspectRatio = value
    }

    fun setScale(value: Float) {
        scale = value
    }
}
