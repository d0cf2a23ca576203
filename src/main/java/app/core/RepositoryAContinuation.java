package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryAContinuation extends ContinuationImpl {

    public final ApiService owner;

    public Object result;

    public int i;

    public String s;

    public RepositoryAContinuation(ApiService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters activate. The null arguments are placeholders, and s
     * keeps a local across the suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.activate(null, null, null, this);
    }
}
