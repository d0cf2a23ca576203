/*
 * Holds the suspended state of XtreamApi.sendWithRetry, keeping a String, a Function2, an
 * Exception and two ints across suspensions; on resume it stores the value, sets the label's top
 * bit and calls sendWithRetry again with itself.
 */
package app.core;

import coroutines.internal.Continuation;
import functions.Function2;

public final class StreamUrlContinuation extends Continuation {
    public String L$0;
    public Function2 L$1;
    public Exception L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final XtreamApi this$0;

    public StreamUrlContinuation(XtreamApi xtreamApi, Continuation continuation) {
        super(continuation);
        this.this$0 = xtreamApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendWithRetry(null, null, this);
    }
}
