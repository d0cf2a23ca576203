/*
 * Resume state for ContentRepository.getRecentSeries. invokeSuspend keeps the incoming value, sets
 * the sign bit of resumeLabel and calls getRecentSeries(0, this).
 */
package app.core;

public final class CacheResumeT extends wa.c_2 {
    public int index;
    public Object result;
    public int resumeLabel;
    public final ContentRepository cache;

    public CacheResumeT(ContentRepository repo, wa.c_2 completion) {
        super(completion);
        cache = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with MIN_VALUE adds the sign bit without clearing any of the lower bits.
        this.resumeLabel |= Integer.MIN_VALUE;
        return cache.getRecentSeries(0, this);
    }
}
