package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubscriptionAContinuation extends ContinuationImpl {

    public final ContentRepository owner;

    public Object result;

    public int i;

    public SubscriptionAContinuation(ContentRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchAuth; the false argument is a placeholder.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchAuth(false, this);
    }
}
