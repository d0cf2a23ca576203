/*
 * Holds the suspended state of LiveFeedRepository.fetchTables, keeping an Iterator across
 * suspensions; on resume it stores the value, sets the label's top bit and calls fetchTables again
 * with itself.
 */
package app.core;

import coroutines.internal.Continuation;
import java.util.Iterator;

public final class IteratorContinuation extends Continuation {
    public Iterator L$0;
    public Object result;
    public int label;
    public final LiveFeedRepository this$0;

    public IteratorContinuation(LiveFeedRepository liveFeedRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = liveFeedRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTables(this);
    }
}
