/*
 * Holds the resume state for ProfileManager.updateProfileList. invokeSuspend stores the resumed
 * value, sets label's sign bit and calls updateProfileList again with three nulls and itself.
 */
package app.profiles;

import com.priletia.app.data.profiles.ProfileConfig;

import java.util.ArrayList;

import coroutines.ContinuationImpl;

public final class ProfileListContinuation extends ContinuationImpl {
    /**
     * The session, config, name, two ArrayLists and three counters are written and read outside
     * this class. Inside it, only result and label change.
     */
    public Session session;
    public ProfileConfig config;
    public String name;
    public ArrayList kept;
    public ArrayList updated;
    public int index;
    public int size;
    public int count;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public ProfileListContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.updateProfileList(null, null, null, this);
    }
}
