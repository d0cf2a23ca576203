// Stand-in for libVLC: its Java classes call a native library that cannot load on this JVM, so this
// keeps the members the app calls and their state (media, playing, tracks, views) and reports the
// player events VLC would, without decoding anything.
package org.videolan.libvlc.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The view VLC draws video into. */
open class VLCVideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
