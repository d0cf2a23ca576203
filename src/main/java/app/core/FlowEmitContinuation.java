/*
 * Holds the suspended state of DataStoreResultCollector.emit; on resume it stores the value, sets
 * the label's top bit to mark a resumption and calls emit again with itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class FlowEmitContinuation extends Continuation {
    public Object result;
    public int label;
    public final DataStoreResultCollector this$0;

    public FlowEmitContinuation(DataStoreResultCollector dataStoreResultCollector, coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = dataStoreResultCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
