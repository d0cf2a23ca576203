/*
 * Resume state for ContentRepository.getRecentVodStreams. invokeSuspend stores the value, marks
 * resumeLabel and calls getRecentVodStreams(0, this).
 */
package app.core;

public final class CacheResumeU extends wa.c_2 {
    public int index;
    public Object result;
    public int resumeLabel;
    public final ContentRepository cache;

    public CacheResumeU(ContentRepository repo, wa.c_2 completion) {
        super(completion);
        cache = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit twice changes nothing, because OR with a bit that is already set is
        // a no-op.
        this.resumeLabel |= Integer.MIN_VALUE;
        return cache.getRecentVodStreams(0, this);
    }
}
