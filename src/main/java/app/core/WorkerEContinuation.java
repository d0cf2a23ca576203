package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class WorkerEContinuation extends ContinuationImpl {

    public final DetailStore owner;

    public Object result;

    public int i;

    public Mutex mutex;

    public int k;

    public WorkerEContinuation(DetailStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters loadPlaylist. mutex and k keep locals across the
     * suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.loadPlaylist(this);
    }
}
