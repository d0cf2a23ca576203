/*
 * Holds the resume state for ProfileManager.setState. invokeSuspend stores the resumed value, sets
 * label's sign bit and calls setState again with null, null and this continuation.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class WriteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileManager manager;

    public WriteContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.setState(null, null, this);
    }
}
