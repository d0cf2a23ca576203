/*
 * Holds the suspended state of ChannelSource.matchChannels, keeping a Match and a List across
 * suspensions; on resume it stores the value, sets the label's top bit and calls matchChannels
 * again with itself.
 */
package app.core;

import coroutines.internal.Continuation;
import java.util.List;

public final class ChannelListContinuation extends Continuation {
    public Match L$0;
    public List L$1;
    public Object result;
    public int label;
    public final ChannelSource this$0;

    public ChannelListContinuation(ChannelSource channelSource, Continuation continuation) {
        super(continuation);
        this.this$0 = channelSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.matchChannels(null, null, this);
    }
}
