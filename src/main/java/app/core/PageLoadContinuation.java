/*
 * Holds the suspended state of the static LiveFeedRepository.refresh, which takes the repository
 * as its first argument; on resume it stores the value, sets the label's top bit and calls refresh
 * again.
 */
package app.core;

import coroutines.internal.Continuation;

public final class PageLoadContinuation extends Continuation {
    public Object result;
    public int label;
    public final LiveFeedRepository this$0;

    public PageLoadContinuation(LiveFeedRepository liveFeedRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = liveFeedRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LiveFeedRepository.refresh(this.this$0, this);
    }
}
