/*
 * Resume state for ContentRepository.getLongEpg. invokeSuspend stores the incoming value, sets the
 * sign bit of resumeLabel, then calls getLongEpg(0, this).
 */
package app.core;

import java.util.TimeZone;

public final class CacheResumeN extends wa.c_2 {
    /**
     * This class never assigns index, wallTime or timeZone itself.
     */
    public int index;
    public long wallTime;
    public TimeZone timeZone;
    public Object result;
    public int resumeLabel;
    public final ContentRepository cache;

    public CacheResumeN(ContentRepository repo, wa.c_2 completion) {
        super(completion);
        cache = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return cache.getLongEpg(0, this);
    }
}
