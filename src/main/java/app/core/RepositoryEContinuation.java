package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryEContinuation extends ContinuationImpl {

    public final ApiService owner;

    public Object result;

    public int i;

    public RepositoryEContinuation(ApiService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters getLiveStreams; the null arguments are placeholders.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.getLiveStreams(null, null, null, null, this);
    }
}
