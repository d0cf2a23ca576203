package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryDContinuation extends ContinuationImpl {

    public final ApiService owner;

    public Object result;

    public int i;

    public RepositoryDContinuation(ApiService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters getLiveCategories; the null arguments are
     * placeholders.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.getLiveCategories(null, null, null, this);
    }
}
