/*
 * Implements a one-argument callback whose branch is chosen by kind. The branches are a time-zone
 * offset lookup, a frame callback that resumes a waiting continuation, a cached draw of a tinted
 * selection handle, and setting cursor-handle semantics. The same Long is read per branch, and p1
 * is cast to the type that branch expects, so a mismatched argument throws ClassCastException.
 */
package app.ui

import callbacks.HandleDrawer
import draw.CacheScope
import graphics.TintFilter
import runtime.FrameAwaiter
import selection.HandleAnchor
import selection.HandleImages
import selection.HandleInfo
import selection.SelectionSemantics
import semantics.SemanticsReceiver
import text.HandleType

// The meaning of timestamp depends on kind: a time for 0 and 1, a color for 2, a position for 3.
class MixedCallback(
    @JvmField val timestamp: Long,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val zoneId = p1 as String
                // Gives the zone's offset in milliseconds at that instant; an unrecognised ID
                // falls back to GMT, so the result is 0.
                return java.util.TimeZone.getTimeZone(zoneId).getOffset(timestamp)
            }
            1 -> {
                val awaiter = p1 as FrameAwaiter
                val onFrame = awaiter.onFrame
                if (onFrame != null) {
                    val continuation = awaiter.continuation
                    if (continuation != null) {
                        // runCatching turns an exception from onFrame into a failed result for the
                        // continuation; if either field is null, nothing is resumed.
                        continuation.resumeWith(runCatching { onFrame.invoke(timestamp) })
                    }
                }
                return Unit
            }
            2 -> {
                val cacheScope = p1 as CacheScope
                // Half of the width stored in the upper 32 bits of the packed size.
                val radius = Float.fromBits((cacheScope.drawParams.packedSize() shr 32).toInt()) / 2.0f
                val handleImage = HandleImages.createHandleImage(cacheScope, radius)
                val tint = TintFilter(timestamp, 5)
                return cacheScope.onDraw(HandleDrawer(radius, handleImage, tint, 3))
            }
            else -> {
                val receiver = p1 as SemanticsReceiver
                val key = SelectionSemantics.handleInfoKey
                receiver.set(key, HandleInfo(HandleType.Cursor, timestamp, HandleAnchor.Middle, true))
                return Unit
            }
        }
    }
}
