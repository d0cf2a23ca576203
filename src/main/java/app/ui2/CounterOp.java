/*
 * Zero-argument action that updates a shared counter in one of three ways chosen by kind. Kinds 0
 * and 2 behave alike, kinds 1 and 3 behave alike, and kind 4 behaves like every other kind.
 */
package app.ui2;

public final class CounterOp implements gb.a_2 {
    public final int kind;
    public final h1.d1_2 counter;

    public CounterOp(int i, h1.d1_2 retryCounter) {
        this.kind = i;
        this.counter = retryCounter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Returns the value before incrementing, e.g. a counter at 7 returns 7 and holds 8.
            case 0:
                h1.d1_2 retryCounter = this.counter;
                int i = retryCounter.g();
                retryCounter.h(i + 1);
                return Integer.valueOf(i);
            // Increments like kind 0 but returns pa.z_2.a instead of the old value.
            case 1:
                h1.d1_2 retryCounter2 = this.counter;
                retryCounter2.h(retryCounter2.g() + 1);
                return pa.z_2.a;
            case 2:
                h1.d1_2 retryCounter3 = this.counter;
                int i2 = retryCounter3.g();
                retryCounter3.h(i2 + 1);
                return Integer.valueOf(i2);
            case 3:
                h1.d1_2 retryCounter4 = this.counter;
                retryCounter4.h(retryCounter4.g() + 1);
                return pa.z_2.a;
            // Stores -1 regardless of the current value.
            case 4:
                this.counter.h(-1);
                return pa.z_2.a;
            default:
                this.counter.h(-1);
                return pa.z_2.a;
        }
    }
}
