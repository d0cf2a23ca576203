/*
 * Holds the resume state for ProfileApi.request. invokeSuspend records the resumed value, sets
 * label's sign bit and calls request again with four nulls and itself.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileApi api;

    public RequestContinuation(ProfileApi profileApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = profileApi;
    }

    @Override
    public final Object invokeSuspend(Object result) throws ProfileApiException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.api.request(null, null, null, null, this);
    }
}
