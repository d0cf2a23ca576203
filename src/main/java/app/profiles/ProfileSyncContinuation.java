/*
 * Holds the resume state for ProfileManager.syncOperations. invokeSuspend saves the resumed value,
 * sets label's sign bit and re-enters syncOperations with false, false and this continuation.
 */
package app.profiles;

import com.priletia.app.data.profiles.ProfileConfig;

import kotlinx.coroutines.sync.Mutex;

import coroutines.ContinuationImpl;

public final class ProfileSyncContinuation extends ContinuationImpl {
    /**
     * invokeSuspend leaves the flags, mutex, session, config, error, counters and startTime
     * untouched. Only code outside this class writes and reads them.
     */
    public boolean refresh;
    public boolean silent;
    public Mutex mutex;
    public Session session;
    public ProfileConfig config;
    public ProfileApiException error;
    public int attempt;
    public int index;
    public long startTime;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public ProfileSyncContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.syncOperations(false, false, this);
    }
}
