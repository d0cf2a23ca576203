/*
 * Resume state for ApiService.getVodInfo. invokeSuspend keeps the incoming value, flags
 * resumeLabel and calls getVodInfo with null arguments, 0 and this object.
 */
package app.core;

public final class RepoResumeL extends wa.c_2 {
    /**
     * activeRepo and index are never assigned in this class; repo is fixed by the constructor.
     */
    public ApiService activeRepo;
    public int index;
    public Object result;
    public int resumeLabel;
    public final ApiService repo;

    public RepoResumeL(ApiService service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return repo.getVodInfo(null, null, null, 0, this);
    }
}
