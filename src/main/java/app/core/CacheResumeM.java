/*
 * Holds resume state for ContentRepository.getSeriesCategories; invokeSuspend saves the value it
 * receives and calls that method again with this object as the only argument.
 */
package app.core;

public final class CacheResumeM extends wa.c_2 {
    public Object result;
    public int resumeLabel;
    public final ContentRepository cache;

    public CacheResumeM(ContentRepository repo, wa.c_2 completion) {
        super(completion);
        cache = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so a label of 2 becomes 0x80000002 and
        // its low bits stay intact.
        this.resumeLabel |= Integer.MIN_VALUE;
        return cache.getSeriesCategories(this);
    }
}
