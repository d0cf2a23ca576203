/*
 * Holds the resume state for ProfileApi.getStreams. invokeSuspend records the resumed value, sets
 * the sign bit of label and re-enters getStreams with three nulls and this continuation.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class ProfileFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileApi api;

    public ProfileFetchContinuation(ProfileApi profileApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = profileApi;
    }

    @Override
    public final Object invokeSuspend(Object result) throws ProfileApiException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.api.getStreams(null, null, null, this);
    }
}
