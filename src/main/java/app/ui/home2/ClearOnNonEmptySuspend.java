/*
 * Coroutine body that empties cache when the value in countState is greater than zero and
 * otherwise leaves it alone. create copies the cache and state into an instance bound to the given
 * completion, and invoke runs that copy's invokeSuspend. Both variant values behave the same.
 */
package app.ui.home2;

import java.text.SimpleDateFormat;

import kotlinx.coroutines.CoroutineScope;

public final class ClearOnNonEmptySuspend extends wa.i_2 implements gb.e_2 {
    public final int variant;
    public final t1.r_2 cache;
    /**
     * Its value is cast to Number and read with intValue, so it must hold a numeric value; null or
     * another type throws.
     */
    public final h1.x0_2 countState;

    public ClearOnNonEmptySuspend(t1.r_2 cache, h1.x0_2 countState, ua.d_2 completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.cache = cache;
        this.countState = countState;
    }

    @Override
    public final ua.d_2 create(Object value, ua.d_2 completion) {
        switch (variant) {
            case 0:
                return new ClearOnNonEmptySuspend(cache, countState, completion, 0);
            default:
                return new ClearOnNonEmptySuspend(cache, countState, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        int variant = this.variant;
        CoroutineScope scope = (CoroutineScope) value;
        ua.d_2 completion = (ua.d_2) value1;
        switch (variant) {
            case 0:
                return ((ClearOnNonEmptySuspend) create(scope, completion)).invokeSuspend(pa.z_2.a);
            default:
                return ((ClearOnNonEmptySuspend) create(scope, completion)).invokeSuspend(pa.z_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object output) {
        int variant = this.variant;
        pa.z_2 unit = pa.z_2.a;
        h1.q2_2 countRef = this.countState;
        t1.r_2 viewCache = this.cache;
        switch (variant) {
            case 0:
                va.a_2 cs = va.a_2.COROUTINE_SUSPENDED;
                g7.g_2.L(output);
                SimpleDateFormat fmt = app.ui.home2.TvGuideKt.timeFormat12h;
                // Example: a count of 3 clears the cache, while 0 or a negative count leaves it as
                // it is; the check runs once per launch.
                if (((Number) countRef.getValue()).intValue() > 0) {
                    viewCache.clear();
                }
                return unit;
            default:
                va.a_2 cs2 = va.a_2.COROUTINE_SUSPENDED;
                g7.g_2.L(output);
                SimpleDateFormat fmt2 = app.ui.home2.LiveTvComposables.timeFormat12h;
                if (((Number) countRef.getValue()).intValue() > 0) {
                    viewCache.clear();
                }
                return unit;
        }
    }
}
