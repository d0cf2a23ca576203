/*
 * Holds the suspended state of XtreamApi.authenticate, with one saved XtreamApi and one int; on
 * resume it stores the value, sets the label's top bit and calls authenticate again with itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class CategoryContinuation extends Continuation {
    public XtreamApi L$0;
    public int I$0;
    public Object result;
    public int label;
    public final XtreamApi this$0;

    public CategoryContinuation(XtreamApi xtreamApi, Continuation continuation) {
        super(continuation);
        this.this$0 = xtreamApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.authenticate(null, null, this);
    }
}
