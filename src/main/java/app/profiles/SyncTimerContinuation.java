/*
 * Holds the resume state for ProfileManager.pollWithBackoff. invokeSuspend stores the resumed
 * value, sets label's sign bit and calls the static method again with the manager and itself.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class SyncTimerContinuation extends ContinuationImpl {
    /**
     * The long timing fields and attempt are not touched by invokeSuspend. Code outside this class
     * sets and reads them.
     */
    public long backoff;
    public long lastError;
    public long elapsed;
    public long timeout;
    public int attempt;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public SyncTimerContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ProfileManager.pollWithBackoff(this.manager, this);
    }
}
