/*
 * Holds the resume state for ProfileManager.pollProfileSync. invokeSuspend saves the resumed
 * value, sets the sign bit of label and calls pollProfileSync again with four nulls and this
 * continuation.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class ExchangeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileManager manager;

    public ExchangeContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.pollProfileSync(null, null, null, null, this);
    }
}
