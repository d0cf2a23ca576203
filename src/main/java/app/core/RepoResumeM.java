/*
 * Resume state for ApiService.getVodStreams; invokeSuspend stores the value, sets the sign bit of
 * resumeLabel and passes itself back as the final argument.
 */
package app.core;

public final class RepoResumeM extends wa.c_2 {
    public Object result;
    public int resumeLabel;
    public final ApiService repo;

    public RepoResumeM(ApiService service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set before the call, so it is already in the label when the method
        // receives this object.
        this.resumeLabel |= Integer.MIN_VALUE;
        return repo.getVodStreams(null, null, null, null, this);
    }
}
