/*
 * Resume state for ApiService.getVodCategories. invokeSuspend saves the value, sets the high bit
 * of resumeLabel and calls the method with three nulls and itself.
 */
package app.core;

public final class RepoResumeK extends wa.c_2 {
    public Object result;
    public int resumeLabel;
    public final ApiService repo;

    public RepoResumeK(ApiService service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR keeps the existing low bits of the label and adds only the sign bit.
        this.resumeLabel |= Integer.MIN_VALUE;
        return repo.getVodCategories(null, null, null, this);
    }
}
