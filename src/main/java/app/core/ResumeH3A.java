/*
 * Resume state for KillSwitch.fetchStatus. Because that method is static, invokeSuspend passes the
 * held KillSwitch explicitly along with null and itself, after saving the value and setting the
 * sign bit.
 */
package app.core;

public final class ResumeH3A extends wa.c_2 {
    public Object result;
    public int resumeLabel;
    public final KillSwitch repo;

    public ResumeH3A(KillSwitch service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return KillSwitch.fetchStatus(repo, null, this);
    }
}
