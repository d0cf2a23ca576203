/*
 * Holds the resume state for ProfileManager.startPeriodicRefresh. invokeSuspend saves the resumed
 * value, then calls that static method again with the manager and this continuation.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class ActivateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileManager manager;

    public ActivateContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets the sign bit but keeps whatever lower bits label already holds.
        this.label |= Integer.MIN_VALUE;
        return ProfileManager.startPeriodicRefresh(this.manager, this);
    }
}
