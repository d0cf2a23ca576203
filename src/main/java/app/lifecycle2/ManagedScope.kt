/*
 * A closeable coroutine scope: close cancels the Job held in its context, cancelling its children.
 */
package app.lifecycle2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class ManagedScope(
    override val coroutineContext: CoroutineContext,
) : AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel()
    }
}
