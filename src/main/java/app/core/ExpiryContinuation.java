/*
 * Holds the suspended state of ChannelSource.warmUpIndex; on resume it stores the value, sets the
 * label's top bit and calls warmUpIndex again with itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class ExpiryContinuation extends Continuation {
    public Object result;
    public int label;
    public final ChannelSource this$0;

    public ExpiryContinuation(ChannelSource channelSource, Continuation continuation) {
        super(continuation);
        this.this$0 = channelSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.warmUpIndex(this);
    }
}
