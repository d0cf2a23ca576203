// Stand-in for libVLC: its Java classes call a native library that cannot load on this JVM, so this
// keeps the members the app calls and their state (media, playing, tracks, views) and reports the
// player events VLC would, without decoding anything.
package org.videolan.libvlc.interfaces

/** A player event; [type] says which. */
abstract class AbstractVLCEvent(@JvmField val type: Int)
