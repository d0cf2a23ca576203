/*
 * Holds the resume state for ProfileApi.execute. invokeSuspend saves the resumed value, sets the
 * sign bit of label and re-enters execute with false, null and itself.
 */
package app.profiles;

import io.ktor.client.statement.HttpResponse;

import coroutines.ContinuationImpl;

public final class HttpResponseContinuation extends ContinuationImpl {
    /**
     * invokeSuspend never assigns response, attempts or isFresh. Only result and label change in
     * this class.
     */
    public HttpResponse response;
    public int attempts;
    public boolean isFresh;
    public Object result;
    public int label;
    public final ProfileApi api;

    public HttpResponseContinuation(ProfileApi profileApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = profileApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.api.execute(false, null, this);
    }
}
