package app.core;

import app.json.JsonCodec;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryBContinuation extends ContinuationImpl {

    public final ApiService owner;

    public JsonCodec codec;

    public Object result;

    public int i;

    public RepositoryBContinuation(ApiService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchAuthResponse. The nulls are placeholders, and
     * codec keeps a local across the suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchAuthResponse(null, null, null, this);
    }
}
