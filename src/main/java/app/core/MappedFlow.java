/*
 * Flow that wraps an upstream flow and, on each collect, routes the upstream values through an
 * adapter chosen by variant before they reach the downstream collector: a DataStoreResultCollector
 * with a SportsUnlockManager for 0, and a CollectorAdapter of kind 2 with a PlayerState for any
 * other value.
 */
package app.core;

import coroutines.intrinsics.CoroutineSuspended;
import flows.CollectorAdapter;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import lang.Unit;
import player.PlayerState;

public final class MappedFlow implements Flow {
    public final int variant;
    public final Flow $upstream;
    /**
     * Its type depends on the variant, SportsUnlockManager for 0 and PlayerState otherwise; a
     * mismatched type fails with ClassCastException at collect.
     */
    public final Object $transform;

    public MappedFlow(Flow flow, Object obj, int i) {
        this.variant = i;
        this.$upstream = flow;
        this.$transform = obj;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, coroutines.Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object collect = this.$upstream.collect(new DataStoreResultCollector(flowCollector, (SportsUnlockManager) this.$transform), continuation);
                // Any result other than the suspended marker means the upstream finished and is
                // reported as Unit; the marker is passed back so the caller suspends too.
                if (collect != CoroutineSuspended.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect;
            default:
                Object collect2 = this.$upstream.collect(new CollectorAdapter(2, flowCollector, (PlayerState) this.$transform), continuation);
                if (collect2 != CoroutineSuspended.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect2;
        }
    }
}
