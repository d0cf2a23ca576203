package app.core;

import app.json.JsonCodec;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentAContinuation extends ContinuationImpl {

    public final TmdbApi owner;

    public Object result;

    public JsonCodec codec;

    public int i;

    public String s;

    public ContentAContinuation(TmdbApi owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchTrending. codec and s keep locals across the
     * suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchTrending(null, this);
    }
}
