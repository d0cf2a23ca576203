/*
 * Resume state for KillSwitch.checkKillSwitch. invokeSuspend records the incoming value, sets the
 * sign bit of resumeLabel and calls checkKillSwitch with this object.
 */
package app.core;

public final class ResumeH3B extends wa.c_2 {
    /**
     * This class never assigns index or key.
     */
    public int index;
    public String key;
    public Object result;
    public int resumeLabel;
    public final KillSwitch repo;

    public ResumeH3B(KillSwitch service, wa.c_2 completion) {
        super(completion);
        repo = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return repo.checkKillSwitch(this);
    }
}
