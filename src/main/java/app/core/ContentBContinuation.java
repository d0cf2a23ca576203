package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentBContinuation extends ContinuationImpl {

    public final TmdbApi owner;

    public Object result;

    public ra.f_2 data;

    public String s;

    public String s2;

    public int i;

    public ContentBContinuation(TmdbApi owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters findTvId. data, s and s2 keep locals across the
     * suspension.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.findTvId(null, null, this);
    }
}
