/*
 * Holds the resume state for ProfileManager.updateAllProfiles. invokeSuspend stores the resumed
 * value, sets label's sign bit and re-enters updateAllProfiles with only this continuation as its
 * argument.
 */
package app.profiles;

import com.priletia.app.data.profiles.ProfileConfig;

import java.util.Iterator;

import kotlinx.coroutines.sync.Mutex;

import coroutines.ContinuationImpl;

public final class IterateProfilesContinuation extends ContinuationImpl {
    /**
     * These fields, mutex, error, session, iterator, index and count, are left untouched by
     * invokeSuspend. Code outside this class reads and writes them.
     */
    public Mutex mutex;
    public ProfileConfig error;
    public Session session;
    public Iterator iterator;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public IterateProfilesContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.updateAllProfiles(this);
    }
}
