/*
 * Holds the resume state for ProfileManager.createProfile. invokeSuspend re-enters createProfile
 * and wraps a finished value in a Result before returning it.
 */
package app.profiles;

import coroutines.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class ProfileSaveContinuation extends ContinuationImpl {
    public ProfileApiException error;
    public Session session;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public ProfileSaveContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object createProfile = this.manager.createProfile(null, null, this);
        // The suspend marker must be returned unwrapped. A Result around it would fail this
        // identity check in the caller, so the caller would not see that the call suspended.
        if (createProfile == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return createProfile;
        }
        return new Result(createProfile);
    }
}
