// Stand-in for libVLC: its Java classes call a native library that cannot load on this JVM, so this
// keeps the members the app calls and their state (media, playing, tracks, views) and reports the
// player events VLC would, without decoding anything.
package org.videolan.libvlc

import android.net.Uri

/** A media item with its per-media options. */
class Media(val libVLC: LibVLC, val uri: Uri) {
    val options = mutableListOf<String>()
    var hardwareDecoding = false
        private set
    var released = false
        private set

    fun setHWDecoderEnabled(enabled: Boolean, force: Boolean) {
        hardwareDecoding = enabled
    }

    fun addOption(option: String) {
        options += option
    }

    fun release() {
        released = true
    }
}
