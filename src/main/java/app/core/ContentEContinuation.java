package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentEContinuation extends ContinuationImpl {

    public final TmdbApi owner;

    public Object result;

    public String s;

    public int k;

    public int i;

    public ContentEContinuation(TmdbApi owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the awaited value and re-enters fetchEpisodeAirDates. The nulls and 0 are
     * placeholders, and s and k keep locals.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        i |= Integer.MIN_VALUE; // flags the call as resumed
        return owner.fetchEpisodeAirDates(null, null, null, 0, this);
    }
}
