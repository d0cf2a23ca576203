package app.core;

import app.json.JsonCodec;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentDContinuation extends ContinuationImpl {

    public final TmdbApi owner;

    public Object result;

    public JsonCodec codec;

    public int i;

    public ContentDContinuation(TmdbApi owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters requestJson. The nulls are placeholders, and codec
     * keeps a local.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.requestJson(null, null, this);
    }
}
