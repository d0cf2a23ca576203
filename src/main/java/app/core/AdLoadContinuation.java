/*
 * Holds the suspended state of IptvCatalog.getChannels; on resume it stores the value, sets the
 * label's top bit to mark a resumption and calls getChannels again with itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class AdLoadContinuation extends Continuation {
    public Object result;
    public int label;
    public final IptvCatalog this$0;

    public AdLoadContinuation(IptvCatalog iptvCatalog, Continuation continuation) {
        super(continuation);
        this.this$0 = iptvCatalog;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getChannels(this);
    }
}
