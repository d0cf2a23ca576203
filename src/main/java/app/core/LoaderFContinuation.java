package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class LoaderFContinuation extends ContinuationImpl {

    public final SportsDbClient owner;

    public Object result;

    public int i;

    public long j;

    public Mutex mutex;

    public int k;

    public int k2;

    public String s;

    public LoaderFContinuation(SportsDbClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchCached. j, mutex, k, k2 and s keep locals across
     * the suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchCached(null, 0L, this);
    }
}
