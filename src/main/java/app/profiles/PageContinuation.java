/*
 * Holds the resume state for ProfileApi.fetchPage. invokeSuspend stores the resumed value, sets
 * label's sign bit and re-enters fetchPage with null, null, null, 0, null and this continuation.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class PageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileApi api;

    public PageContinuation(ProfileApi profileApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = profileApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchPage(null, null, null, 0, null, this);
    }
}
