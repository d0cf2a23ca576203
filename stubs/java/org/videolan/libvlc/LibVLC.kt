// Stand-in for libVLC: its Java classes call a native library that cannot load on this JVM, so this
// keeps the members the app calls and their state (media, playing, tracks, views) and reports the
// player events VLC would, without decoding anything.
package org.videolan.libvlc

import android.content.Context

/** A VLC instance with its start options. */
class LibVLC(val context: Context, val options: List<String>) {
    var released = false
        private set

    fun release() {
        released = true
    }
}
