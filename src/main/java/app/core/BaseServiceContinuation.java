package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BaseServiceContinuation extends ContinuationImpl {

    public final LockController owner;

    public Object result;

    public int i;

    public int k;

    public BaseServiceContinuation(LockController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters checkUnlockWithRetries. k keeps a local across the
     * suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.checkUnlockWithRetries(this);
    }
}
