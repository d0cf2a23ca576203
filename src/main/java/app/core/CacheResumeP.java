/*
 * Resume state for ContentRepository.getLiveStreamsByCategory. On invokeSuspend it saves the
 * value, flags resumeLabel and re-enters the method with a null first argument and itself.
 */
package app.core;

public final class CacheResumeP extends wa.c_2 {
    public String key;
    public Object result;
    public int resumeLabel;
    public final ContentRepository cache;

    public CacheResumeP(ContentRepository repo, wa.c_2 completion) {
        super(completion);
        cache = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // result is assigned before the call, so it already holds the new value when the
        // repository method receives this object.
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return cache.getLiveStreamsByCategory(null, this);
    }
}
