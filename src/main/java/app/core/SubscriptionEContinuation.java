package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubscriptionEContinuation extends ContinuationImpl {

    public final ContentRepository owner;

    public Object result;

    public long j;

    public String s;

    public String s2;

    public ApiService api;

    public String s3;

    public int i;

    public int k;

    public int k2;

    public SubscriptionEContinuation(ContentRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters getLiveEpg. j, s, s2, api, s3, k and k2 keep locals
     * across the suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.getLiveEpg(0, this);
    }
}
