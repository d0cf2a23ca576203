/*
 * Resume state for ApiService.registerDevice. invokeSuspend saves the incoming value, sets the
 * sign bit of resumeLabel and calls registerDevice(null, this).
 */
package app.core;

public final class RepoResumeN extends wa.c_2 {
    /**
     * This class never assigns key.
     */
    public String key;
    public Object result;
    public int resumeLabel;
    public final ApiService repo;

    public RepoResumeN(ApiService service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return repo.registerDevice(null, this);
    }
}
