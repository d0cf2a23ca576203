/*
 * Resume state for ApiService.getSimpleDataTable. invokeSuspend records the value it is given,
 * sets the sign bit of resumeLabel and re-enters the method, passing this object last.
 */
package app.core;

import java.util.TimeZone;

public final class RepoResumeJ extends wa.c_2 {
    /**
     * This class never assigns timeZone or index.
     */
    public TimeZone timeZone;
    public int index;
    public Object result;
    public int resumeLabel;
    public final ApiService repo;

    public RepoResumeJ(ApiService service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return repo.getSimpleDataTable(null, null, null, 0, null, this);
    }
}
