/*
 * Resume state for ApiService.fetchServerInfo. invokeSuspend saves the value, flags resumeLabel
 * and calls fetchServerInfo with two nulls and this object.
 */
package app.core;

public final class RepoResumeO extends wa.c_2 {
    /**
     * This class never assigns index.
     */
    public int index;
    public Object result;
    public int resumeLabel;
    public final ApiService repo;

    public RepoResumeO(ApiService service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return repo.fetchServerInfo(null, null, this);
    }
}
