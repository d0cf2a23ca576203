/*
 * Holds the suspended state of ChannelSource.getMatchChannels, keeping a Match across suspensions;
 * on resume it stores the value, sets the label's top bit and calls getMatchChannels again with
 * itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class FavoritesContinuation extends Continuation {
    public Match L$0;
    public Object result;
    public int label;
    public final ChannelSource this$0;

    public FavoritesContinuation(ChannelSource channelSource, Continuation continuation) {
        super(continuation);
        this.this$0 = channelSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getMatchChannels(null, this);
    }
}
