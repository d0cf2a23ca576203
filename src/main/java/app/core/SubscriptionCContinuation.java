package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubscriptionCContinuation extends ContinuationImpl {

    public final ContentRepository owner;

    public Object result;

    public int i;

    public SubscriptionCContinuation(ContentRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters getSeriesStreams, which continues from the label kept
     * in i.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.getSeriesStreams(this);
    }
}
