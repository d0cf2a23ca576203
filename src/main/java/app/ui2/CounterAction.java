/*
 * Zero-argument action whose kind, fixed at construction, picks one of three updates to a shared
 * counter (read with g(), written with h()) and a flag holder. The two-argument constructor always
 * gives kind 0.
 */
package app.ui2;

public final class CounterAction implements gb.a_2 {
    public final int kind;
    public final h1.x0_2 flag;
    public final h1.d1_2 counter;

    public CounterAction(h1.d1_2 retryCounter, h1.x0_2 mutableState) {
        this.kind = 0;
        this.counter = retryCounter;
        this.flag = mutableState;
    }

    public CounterAction(h1.x0_2 mutableState, h1.d1_2 retryCounter, int i) {
        this.kind = i;
        this.flag = mutableState;
        this.counter = retryCounter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 works in two steps: a non-zero counter is first reset to 0, and only a
            // counter already at 0 sets the flag to TRUE.
            case 0:
                h1.d1_2 retryCounter = this.counter;
                if (retryCounter.g() != 0) {
                    retryCounter.h(0);
                } else {
                    this.flag.setValue(Boolean.TRUE);
                }
                return pa.z_2.a;
            // Kind 1 returns the counter value from before the increment, e.g. 4 returns 4 and
            // stores 5.
            case 1:
                this.flag.setValue(Boolean.TRUE);
                h1.d1_2 retryCounter2 = this.counter;
                int i = retryCounter2.g();
                retryCounter2.h(i + 1);
                return Integer.valueOf(i);
            // For any other kind the flag holder must contain a gb.a_2, which runs before the
            // counter increments; a Boolean there throws ClassCastException.
            default:
                ((gb.a_2) this.flag.getValue()).invoke();
                h1.d1_2 retryCounter3 = this.counter;
                retryCounter3.h(retryCounter3.g() + 1);
                return pa.z_2.a;
        }
    }
}
