package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerDContinuation extends ContinuationImpl {

    public final DetailStore owner;

    public Object result;

    public int i;

    public WorkerDContinuation(DetailStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchPlaylist, which continues from the label kept in
     * i.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchPlaylist(this);
    }
}
