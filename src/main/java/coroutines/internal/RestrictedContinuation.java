/*
 * Continuation base that reports EmptyCoroutineContext as its context. It refuses to wrap a
 * completion that runs in any other context.
 */
package coroutines.internal;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends ContinuationImpl {

    public RestrictedContinuation(Continuation completion) {
        super(completion);
        // A null completion is accepted; otherwise the completion's context must be that exact
        // instance.
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE)
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
