/*
 * Holds the suspended state of ContentRepository.getEpgForChannel, keeping an XtreamApi, three
 * Strings, a long, a boolean and two ints across suspensions; on resume it stores the value, sets
 * the label's top bit and calls getEpgForChannel again with itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class TimedFetchContinuation extends Continuation {
    public int I$0;
    public int I$1;
    public boolean Z$0;
    public long J$0;
    public XtreamApi L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public Object result;
    public int label;
    public final ContentRepository this$0;

    public TimedFetchContinuation(ContentRepository contentRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getEpgForChannel(0, false, this);
    }
}
