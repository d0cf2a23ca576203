/*
 * No-argument callback with two kinds. Kind 0 steps a stored time forward toward a limit and
 * reports whether it moved. Kind 1 returns the result of b on the target, called with the stored
 * long.
 */
package app.ui.home2;

public final class TimeoutCheck implements gb.a_2 {
    public final int kind;
    public final long elapsed;
    public final Object target;

    public TimeoutCheck(long timestamp, h1.e1_2 state) {
        this.kind = 0;
        this.elapsed = timestamp;
        this.target = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return ((c2.p0_2) this.target).b(this.elapsed);
            }
            case 0: {
                h1.e1_2 state = (h1.e1_2) this.target;
                // Advances the stored time by 30 minutes while it is below the limit.
                if (state.g() < this.elapsed) {
                    GuideScreen.setTimestamp(state.g() + 1_800_000L, state);
                    return true;
                }
                return false;
            }
        }
    }

    public TimeoutCheck(c2.r_2 p0, long p1) {
        this.kind = 1;
        this.target = p0;
        this.elapsed = p1;
    }
}
