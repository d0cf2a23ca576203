/*
 * Wraps one lambda, block, in a single-argument function whose behaviour is fixed by kind at
 * construction. Kinds 0 and 11 call block directly and return its result. Kinds 1 and 2 first
 * record a focus restore key for the chosen movie or series, then return Unit. Kinds 3 to 9 hand
 * block and the cast argument to external functions. Kind 10 and the default branch add their own
 * processing around block.
 */
package app.ui

import app.core.FocusMemory
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.api.MonitoringEvent
import io.ktor.client.plugins.sse.BuildersKt
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.websocket.BuildersKt as WebSocketBuildersKt
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.CodecsKt
import kotlinx.coroutines.internal.ExceptionsConstructorKt

/**
 * Single-argument callbacks that wrap [block]; [kind] picks the behaviour.
 */
class ClickHandlerAdapter(
    private val kind: Int,
    private val block: ((Any?) -> Any?)?,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // block is non-null for this kind; a null block throws here.
            0 -> block!!(arg)
            1 -> {
                val stream = arg as VodStream
                // Remember where focus was so it can be restored on return
                FocusMemory.restoreKey = "movie|slider|${stream.streamId}"
                block!!(stream)
                // Returns Unit whatever block returned.
                Unit
            }
            2 -> {
                val item = arg as SeriesItem
                FocusMemory.restoreKey = "series|slider|${item.seriesId}"
                block!!(item)
                Unit
            }
            3 -> HttpClientConfig.b(block, arg)
            4 -> MonitoringEvent.a(block, arg)
            5 -> BuildersKt.w(block, arg as SSEConfig)
            6 -> WebSocketBuildersKt.l(block, arg as WebSockets.Config)
            7 -> WebSocketBuildersKt.o(block, arg as HttpRequestBuilder)
            8 -> CodecsKt.a(block, arg as sb.a_2)
            9 -> ExceptionsConstructorKt.b(block, arg as Throwable)
            10 -> {
                val snapshot = block!!(arg as t1.j_2) as t1.f_2
                // The read-modify-write of the shared field is synchronized on a common lock, so
                // concurrent invocations cannot interleave; the snapshot returned by block is
                // passed through to the caller.
                synchronized(t1.k_2.c) {
                    t1.k_2.d = t1.k_2.d.g(snapshot.g())
                }
                snapshot
            }
            // A null or non-Long argument fails at the cast before block is called.
            11 -> block!!(arg as Long)
            else -> {
                val state = arg as x6.h_2
                // Two of the state types are ignored, only e_2 reaches block (and only when block
                // is non-null), d_2 is also ignored, and any other state throws.
                if (state !is x6.f_2 && state !is x6.g_2) {
                    if (state is x6.e_2) {
                        block?.invoke(state)
                    } else if (state !is x6.d_2) {
                        throw b3.e_2()
                    }
                }
                Unit
            }
        }
    }
}
