/*
 * Holds the resume state for ProfileManager.resolveUsageState. invokeSuspend saves the resumed
 * value, ORs the sign bit into label and re-enters resolveUsageState with null and this
 * continuation.
 */
package app.profiles;

import app.core.ContentRepository;

import coroutines.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    /**
     * The field named error has the type ContentRepository. It, message and attempt are used only
     * outside this class.
     */
    public ContentRepository error;
    public String message;
    public int attempt;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public UpdateContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.resolveUsageState(null, this);
    }
}
