package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderHContinuation extends ContinuationImpl {

    public final SportsDbClient owner;

    public Object result;

    public int i;

    public String s;

    public LoaderHContinuation(SportsDbClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchLeague. The null argument is a placeholder, and
     * s keeps a local.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchLeague(null, this);
    }
}
