/*
 * Holds the resume state for ProfileManager.createSession. invokeSuspend saves the resumed value,
 * sets label's sign bit and re-enters the static method with null, null, false and this
 * continuation.
 */
package app.profiles;

import kotlinx.coroutines.sync.Mutex;

import coroutines.ContinuationImpl;

public final class CacheWriteContinuation extends ContinuationImpl {
    /**
     * invokeSuspend changes only result and label. The other fields, the Mutex included, are read
     * and written only outside this class.
     */
    public String error;
    public String value;
    public boolean created;
    public int errorLineNumber;
    public int count;
    public Object result;
    public Mutex rollingSession;
    public int label;
    public final ProfileManager manager;

    public CacheWriteContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ProfileManager.createSession(this.manager, null, null, false, this);
    }
}
