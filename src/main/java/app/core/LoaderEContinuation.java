package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderEContinuation extends ContinuationImpl {

    public final SportsDbClient owner;

    public Object result;

    public int i;

    public LoaderEContinuation(SportsDbClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchTvChannels; the null argument is a placeholder.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchTvChannels(null, this);
    }
}
