/*
 * Orders pairs of values for sorting, and the constructor argument fixes which rule is used. Cases
 * 0 to 2 forward to comparison methods on other types. Cases 3 to 7 compare byte arrays, order
 * fields, range lengths, ranks and indexes inline. Any other value compares UI nodes. Both
 * arguments are cast to the case's type, so mixing types within one sort raises
 * ClassCastException.
 */
package androidx.media3.datasource.cache

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.extractor.metadata.mp4.SlowMotionData
import core.ChannelGroup
import lists.IndexedItem
import lists.RankedItem
import node.UiNode
import runtime.LocaleHelper

/**
 * Shared comparator whose ordering is chosen by [e].
 */
class c_2(@JvmField val e: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int {
        return when (e) {
            0 -> LeastRecentlyUsedCacheEvictor.a(first as CacheSpan, second as CacheSpan)
            1 -> HlsMediaPlaylist.Interstitial.a(
                first as HlsMediaPlaylist.ClientDefinedAttribute,
                second as HlsMediaPlaylist.ClientDefinedAttribute
            )
            2 -> SlowMotionData.Segment.a(first as SlowMotionData.Segment, second as SlowMotionData.Segment)
            3 -> {
                // Shorter arrays first; equal lengths compare byte by byte.
                val left = first as ByteArray
                val right = second as ByteArray
                if (left.size == right.size) {
                    for (i in left.indices) {
                        val leftByte = left[i]
                        val rightByte = right[i]
                        if (leftByte != rightByte) {
                            // Bytes are signed: 127 against -1 gives 128, so the array holding 127
                            // sorts after. For [1, 2] against [1, 5] the result is 2 - 5 = -3.
                            return leftByte - rightByte
                        }
                    }
                    return 0
                }
                // This is reached only when the lengths differ. Sizes 3 and 5 give -2, so the
                // shorter array comes first whatever it holds.
                left.size - right.size
            }
            4 -> {
                val left = first as LocaleHelper
                val right = second as LocaleHelper
                left.order.compareTo(right.order)
            }
            5 -> {
                // Orders groups by the length of their range.
                val left = first as ChannelGroup
                // A group spanning 2..10 has length 8 and one spanning 0..5 has length 5. The
                // result is 3, so the shorter group sorts first.
                val right = second as ChannelGroup
                (left.end as Number).toInt() - (left.start as Number).toInt() -
                    ((right.end as Number).toInt() - (right.start as Number).toInt())
            }
            6 -> {
                // Descending rank.
                val left = first as RankedItem
                (second as RankedItem).rank.compareTo(left.rank)
            }
            7 -> {
                val left = first as IndexedItem
                val right = second as IndexedItem
                left.index.compareTo(right.index)
            }
            else -> {
                // By z-index, then by placement order.
                val left = first as UiNode
                val right = second as UiNode
                val leftZ = left.delegate.measurement.zIndex
                val rightZ = right.delegate.measurement.zIndex
                // When z-indexes are equal, placement order decides. Otherwise the lower z-index
                // sorts first, so 0 precedes 1 regardless of placement.
                if (leftZ == rightZ) left.placeOrder().compareTo(right.placeOrder()) else leftZ.compareTo(rightZ)
            }
        }
    }
}
