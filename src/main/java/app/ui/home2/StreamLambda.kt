/*
 * Click handler whose kind picks one of two actions. Kinds 0 and 1 open a VOD stream: they store
 * vm as the cached key, publish the stream and set a play request. Any other kind launches a
 * coroutine in the vm scope that updates a category target with the given channels and sink.
 */
package app.ui.home2

import app.categories.CategorySink
import app.core.AppServices
import app.lazylist.CategoryTarget
import app.ui.StateHolder
import app.ui.StreamRequest
import com.priletia.app.data.VodStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import runtime.MutableState

class StreamLambda(
    @JvmField val vm: Any?,
    @JvmField val onClick: Any?,
    @JvmField val token: Any?,
    @JvmField val stream: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // The cached key is written before either state write, and the selected stream is
        // published before the request reaches the holder. The request carries the stream's id,
        // name, icon and container extension, together with the fixed values 32, null and false.
        when (kind) { 0 -> run {
                AppServices.cachedKey = vm as String
                val selected = onClick as VodStream
                (stream as MutableState<VodStream>).value = selected
                (token as StateHolder).setState(
                    StreamRequest(
                        selected.streamId,
                        32,
                        selected.name,
                        selected.streamIcon,
                        selected.containerExtension,
                        null,
                        false,
                    )
                )
            }
            1 -> run {
                AppServices.cachedKey = vm as String
                val selected = onClick as VodStream
                (stream as MutableState<VodStream>).value = selected
                (token as StateHolder).setState(
                    StreamRequest(
                        selected.streamId,
                        32,
                        selected.name,
                        selected.streamIcon,
                        selected.containerExtension,
                        null,
                        false,
                    )
                )
            }
            else -> run {
                (vm as CoroutineScope).launch {
                    (onClick as CategoryTarget).update(
                        channels = token as List<Any?>,
                        source = stream as CategorySink,
                    )
                }
            }
        }
        // The launched Job is discarded, so every kind returns Unit, and the category update may
        // still be running at that point.
        return Unit
    }
}
