/*
 * Holds the suspended state of the static MaintenanceMonitor.pollStatus, which takes the monitor
 * as its first argument; on resume it stores the value, sets the label's top bit and calls
 * pollStatus again.
 */
package app.core;

import coroutines.internal.Continuation;

public final class ListLoadContinuation extends Continuation {
    public Object result;
    public int label;
    public final MaintenanceMonitor this$0;

    public ListLoadContinuation(MaintenanceMonitor maintenanceMonitor, Continuation continuation) {
        super(continuation);
        this.this$0 = maintenanceMonitor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MaintenanceMonitor.pollStatus(this.this$0, this);
    }
}
