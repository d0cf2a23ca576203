package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderBContinuation extends ContinuationImpl {

    public final SportsDbClient owner;

    public Object result;

    public SportsDbClient loader;

    public int i;

    public LoaderBContinuation(SportsDbClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters the static fetchData with owner. loader keeps a local
     * across the suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return SportsDbClient.fetchData(owner, null, null, null, this);
    }
}
