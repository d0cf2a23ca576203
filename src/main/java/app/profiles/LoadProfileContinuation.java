/*
 * Holds the resume state for ProfileManager.loadProfile. invokeSuspend saves the resumed value,
 * ORs the sign bit into label and calls loadProfile again with null and itself.
 */
package app.profiles;

import com.priletia.app.data.profiles.Profile;

import java.util.List;

import coroutines.ContinuationImpl;

public final class LoadProfileContinuation extends ContinuationImpl {
    /**
     * The profile, list, session, record and timestamp fields below are set and read only outside
     * this class. invokeSuspend changes just result and label.
     */
    public Profile entry;
    public List items;
    public String key;
    public Session session;
    public String name;
    public ProfileRecord record;
    public List batch;
    public List merged;
    public List remaining;
    public long timestamp;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public LoadProfileContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.loadProfile(null, this);
    }
}
