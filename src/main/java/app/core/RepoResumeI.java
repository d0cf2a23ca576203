/*
 * Resume state for ApiService.getShortEpg. invokeSuspend stores the incoming value, sets the sign
 * bit of resumeLabel and calls getShortEpg with null and zero arguments plus this object.
 */
package app.core;

import java.util.TimeZone;

public final class RepoResumeI extends wa.c_2 {
    /**
     * This class never assigns timeZone.
     */
    public TimeZone timeZone;
    public Object result;
    public int resumeLabel;
    public final ApiService repo;

    public RepoResumeI(ApiService service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return repo.getShortEpg(null, null, null, 0, 0, null, this);
    }
}
