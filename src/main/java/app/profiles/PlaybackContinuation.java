/*
 * Holds the resume state for ProfileApi.requestPlayback. invokeSuspend saves the resumed value,
 * sets label's sign bit and calls requestPlayback again with four nulls and itself.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class PlaybackContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileApi api;

    public PlaybackContinuation(ProfileApi profileApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = profileApi;
    }

    @Override
    public final Object invokeSuspend(Object result) throws ProfileApiException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.api.requestPlayback(null, null, null, null, this);
    }
}
