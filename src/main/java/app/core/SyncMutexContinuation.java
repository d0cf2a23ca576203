/*
 * Holds the suspended state of ChannelSource.refreshIndex, keeping a Mutex, a List, a Set and two
 * ints across suspensions; on resume it stores the value, sets the label's top bit to mark a
 * resumption and calls refreshIndex again with itself.
 */
package app.core;

import coroutines.internal.Continuation;
import java.util.List;
import java.util.Set;
import kotlinx.coroutines.sync.Mutex;

public final class SyncMutexContinuation extends Continuation {
    public Mutex L$0;
    public List L$1;
    public Set L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final ChannelSource this$0;

    public SyncMutexContinuation(ChannelSource channelSource, Continuation continuation) {
        super(continuation);
        this.this$0 = channelSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshIndex(this);
    }
}
