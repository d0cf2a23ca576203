/*
 * Acts as a three-argument suspend lambda that takes a flow collector, an optional error and a
 * continuation, and its body marks the shared BooleanRef true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backpress

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Sets the shared flag once the flow it is attached to finishes. */
class ErrorCollector(
    val holder: Ref.BooleanRef,
    completion: Continuation<Any?>?,
) : SuspendLambda(3, completion), Function3<FlowCollector<*>, Throwable?, Continuation<Any?>, Any?> {

    override fun invoke(collector: FlowCollector<*>, error: Throwable?, continuation: Continuation<Any?>): Any? {
        // A new instance bound to the caller's continuation runs the body at once and ignores
        // collector and error, so the flag is set whether or not the flow failed.
        ErrorCollector(holder, continuation).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows when resumed with a failure, which leaves the flag unset.
        result.getOrThrow()
        holder.element = true
        return Unit
    }
}
