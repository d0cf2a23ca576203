/*
 * Holds the resume state for ProfileManager.deleteProfile. invokeSuspend saves the resumed value,
 * sets label's sign bit and re-enters deleteProfile with three nulls and itself.
 */
package app.profiles;

import com.priletia.app.data.profiles.Profile;

import coroutines.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class WrappedResultContinuation extends ContinuationImpl {
    public Profile profile;
    public Session session;
    public ProfileApiException error;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public WrappedResultContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.manager.deleteProfile(null, null, null, this);
        // Wrapping happens only when deleteProfile finished. If it returns the suspend marker,
        // that exact object goes back up, because a Result around it would hide the suspension
        // from callers that compare by identity.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
