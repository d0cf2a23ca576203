/*
 * Holds the suspended state of ChannelSource.filterChannelsByLeague, keeping an ArrayList across
 * suspensions; on resume it stores the value, sets the label's top bit and calls
 * filterChannelsByLeague again with itself.
 */
package app.core;

import coroutines.internal.Continuation;
import java.util.ArrayList;

public final class ArrayListContinuation extends Continuation {
    public ArrayList L$0;
    public Object result;
    public int label;
    public final ChannelSource this$0;

    public ArrayListContinuation(ChannelSource channelSource, Continuation continuation) {
        super(continuation);
        this.this$0 = channelSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.filterChannelsByLeague(null, this);
    }
}
