/*
 * A Function1 whose branch is chosen by kind and which casts the untyped payload and argument to
 * match. Kind 0 fills a LazyListScope with startIndex items. Kind 1 passes the bytes and payload
 * to a websocket helper and returns its result. Kind 2 walks a run of indices from startIndex on a
 * prefetch-named scope. Any other kind inserts the payload collection into a list at startIndex.
 * startIndex is a count for kind 0 and a position for the others. A wrong argument type fails with
 * ClassCastException.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.ListItemGetter
import app.ui.lambdas.RowItemKey
import io.ktor.websocket.RawWebSocketCommonKt

internal class ContentLambda(
    private val startIndex: Int,
    private val payload: Any?,
    private val kind: Int
) : Function1<Any?, Any?> {

    /**
     * This constructor always sets kind to 2.
     */
    constructor(target: j0.t_2, startIndex: Int) : this(
        startIndex = startIndex,
        payload = target,
        kind = 2
    )

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scaler = payload as h1.d1_2
                val scope = p1 as LazyListScope
                // Here startIndex is a count: with startIndex 3 the indices are 0, 1 and 2, and
                // items is given size 3.
                val indices = (0 until startIndex).toList()
                val key = RowItemKey(13)
                val size = indices.size
                val keyGetter = ListItemGetter(key, indices)
                val contentTypeGetter = ListItemGetter(10, indices)
                val content = LazyItemContent(indices, scaler, 0)
                @Suppress("UNCHECKED_CAST")
                scope.items(
                    size,
                    keyGetter,
                    contentTypeGetter,
                    composableLambdaInstance(802480018, true, content)
                        as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            1 -> {
                val writer = payload as sb.n_2
                val bytes = p1 as ByteArray
                return RawWebSocketCommonKt.a(startIndex, writer, bytes)
            }
            2 -> {
                val prefetchScope = p1 as k0.l0_2
                val firstItem = t1.p_2.e()
                val nextItem = firstItem?.e()
                t1.p_2.l(firstItem, t1.p_2.h(firstItem), nextItem)
                // -1 means no explicit count was set; two items are prefetched then
                val span = if (prefetchScope.a == -1) 2 else prefetchScope.a
                // Each index from startIndex to startIndex plus span minus one is passed in turn.
                // With startIndex 10 and the default span, 10 and 11 are passed.
                for (i in 0 until span) {
                    prefetchScope.a(startIndex + i)
                }
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val addAll = payload as Collection<Any?>
                @Suppress("UNCHECKED_CAST")
                return (p1 as MutableList<Any?>).addAll(startIndex, addAll)
            }
        }
    }
}
