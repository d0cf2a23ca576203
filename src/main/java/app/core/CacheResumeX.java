/*
 * Resume state for ContentRepository.getSeriesByCategory. invokeSuspend saves the incoming value,
 * sets the sign bit of resumeLabel and calls the method with a null key and this object.
 */
package app.core;

public final class CacheResumeX extends wa.c_2 {
    /**
     * This class never assigns key.
     */
    public String key;
    public Object result;
    public int resumeLabel;
    public final ContentRepository cache;

    public CacheResumeX(ContentRepository repo, wa.c_2 completion) {
        super(completion);
        cache = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return cache.getSeriesByCategory(null, this);
    }
}
