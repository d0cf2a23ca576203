package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerFContinuation extends ContinuationImpl {

    public final DetailStore owner;

    public Object result;

    public int i;

    public String s;

    public WorkerFContinuation(DetailStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters getCategoryChannels. The null argument is a
     * placeholder, and s keeps a local.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.getCategoryChannels(null, this);
    }
}
