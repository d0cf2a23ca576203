/*
 * Supplies the current value of a h1.e1_2 state as a boxed Long. Both modes read state.g() on
 * every call, so the initial 0 is always overwritten.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

public final class DurationSupplier implements Function0 {
    public final h1.e1_2 state;
    public final int mode;

    public DurationSupplier(h1.e1_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        long value = 0L;
        switch (this.mode) {
            case 0:
                value = this.state.g();
                break;
            default:
                value = this.state.g();
                break;
        }
        return Long.valueOf(value);
    }
}
