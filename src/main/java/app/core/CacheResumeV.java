/*
 * Resume state for ContentRepository.getLiveCategories; invokeSuspend saves the value it receives,
 * sets the sign bit of resumeLabel and passes itself back into that method.
 */
package app.core;

public final class CacheResumeV extends wa.c_2 {
    public Object result;
    public int resumeLabel;
    public final ContentRepository cache;

    public CacheResumeV(ContentRepository repo, wa.c_2 completion) {
        super(completion);
        cache = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The value is stored here before the call so that it is in place when this object is
        // handed back.
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return cache.getLiveCategories(this);
    }
}
