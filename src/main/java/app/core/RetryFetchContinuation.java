/*
 * Holds the suspended state of XtreamApi.requestPlayerApi, keeping a boolean across suspensions;
 * on resume it stores the value, sets the label's top bit and calls requestPlayerApi again with
 * itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class RetryFetchContinuation extends Continuation {
    public boolean Z$0;
    public Object result;
    public int label;
    public final XtreamApi this$0;

    public RetryFetchContinuation(XtreamApi xtreamApi, Continuation continuation) {
        super(continuation);
        this.this$0 = xtreamApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestPlayerApi(null, null, null, null, null, false, this);
    }
}
