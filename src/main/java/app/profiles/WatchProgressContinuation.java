/*
 * Holds the resume state for ProfileManager.saveWatchProgress. invokeSuspend records the resumed
 * value, sets label's sign bit and calls saveWatchProgress again with null and itself.
 */
package app.profiles;

import com.priletia.app.data.WatchProgress;

import coroutines.ContinuationImpl;

public final class WatchProgressContinuation extends ContinuationImpl {
    /**
     * The existing and incoming WatchProgress fields are assigned and read outside this class.
     * invokeSuspend changes only result and label.
     */
    public WatchProgress existing;
    public WatchProgress incoming;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public WatchProgressContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.saveWatchProgress(null, this);
    }
}
