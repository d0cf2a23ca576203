package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderIContinuation extends ContinuationImpl {

    public final SportsDbClient owner;

    public Object result;

    public int i;

    public LoaderIContinuation(SportsDbClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchLiveScores, which continues from the label kept
     * in i.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchLiveScores(this);
    }
}
