/*
 * Holds the resume state for ProfileManager.verifySession. invokeSuspend re-enters verifySession
 * with null and itself, then wraps any finished value in a Result.
 */
package app.profiles;

import com.priletia.app.data.profiles.Profile;

import coroutines.ContinuationImpl;
import intrinsics.CoroutineSingletons;
import results.Result;

public final class ReadContinuation extends ContinuationImpl {
    public Profile profile;
    public ProfileApiException error;
    public Session session;
    public Object result;
    public int label;
    public final ProfileManager manager;

    public ReadContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object verified = this.manager.verifySession(null, this);
        // COROUTINE_SUSPENDED is passed back as the same object so that identity checks against it
        // still match. Only a completed value gets wrapped.
        if (verified == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return verified;
        }
        return new Result(verified);
    }
}
