/*
 * Holds the resume state for ProfileManager.refreshProfileList. invokeSuspend saves the resumed
 * value and re-enters that method with only this continuation.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class StepBContinuation extends ContinuationImpl {
    public ProfileApiException error;
    public Session session;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public StepBContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Writing the OR with its operands swapped has the same effect as the |= used by the
        // sibling continuations.
        this.label = Integer.MIN_VALUE | this.label;
        return this.manager.refreshProfileList(this);
    }
}
