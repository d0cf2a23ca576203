/*
 * Holds the resume state for ProfileApi.fetchConfig. invokeSuspend stores the resumed value, sets
 * label's sign bit and calls fetchConfig again with four nulls and itself.
 */
package app.profiles;

import coroutines.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileApi api;

    public ConfigContinuation(ProfileApi profileApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = profileApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchConfig(null, null, null, null, this);
    }
}
