/*
 * Resume state for ContentRepository.login. invokeSuspend records the value it is given, sets the
 * high bit of resumeLabel and calls login with three null arguments and this object.
 */
package app.core;

public final class CacheResumeR extends wa.c_2 {
    /**
     * This class never assigns description, key or title.
     */
    public String description;
    public String key;
    public Object result;
    public int resumeLabel;
    public String title;
    public final ContentRepository cache;

    public CacheResumeR(ContentRepository repo, wa.c_2 completion) {
        super(completion);
        cache = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return cache.login(null, null, null, this);
    }
}
