/*
 * A suspending block that, only when the active flag given at construction is true, passes the
 * counter's h method its g result plus one, so a g of 4 passes 5; with the flag false it touches
 * nothing. create builds a new instance with the same flag and counter around a fresh
 * continuation, and invoke runs create and then invokeSuspend on that new instance with the unit
 * value. The two variant values take identical steps, and create maps variant 0 to 0 and any other
 * variant to 1.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;

public final class CounterIncrementCoroutine extends wa.i_2 implements gb.e_2 {
    public final boolean active;
    public final h1.d1_2 counter;
    public final int variant;

    public CounterIncrementCoroutine(boolean z, h1.d1_2 counter, ua.d_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.active = z;
        this.counter = counter;
    }

    @Override
    public final ua.d_2 create(Object obj, ua.d_2 continuation) {
        switch (this.variant) {
            case 0:
                return new CounterIncrementCoroutine(this.active, this.counter, continuation, 0);
            default:
                return new CounterIncrementCoroutine(this.active, this.counter, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        ua.d_2 continuation = (ua.d_2) obj2;
        switch (this.variant) {
            case 0:
                return ((CounterIncrementCoroutine) create(scope, continuation)).invokeSuspend(pa.z_2.a);
            default:
                return ((CounterIncrementCoroutine) create(scope, continuation)).invokeSuspend(pa.z_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        va.a_2 coroutineSuspended = va.a_2.COROUTINE_SUSPENDED;
        switch (this.variant) {
            case 0:
                // The resume value goes to g7.g_2.L before the flag is checked, so that call runs
                // on every resume whether or not the counter is touched.
                g7.g_2.L(obj);
                if (this.active) {
                    this.counter.h(this.counter.g() + 1);
                }
                return pa.z_2.a;
            default:
                g7.g_2.L(obj);
                if (this.active) {
                    this.counter.h(this.counter.g() + 1);
                }
                return pa.z_2.a;
        }
    }
}
