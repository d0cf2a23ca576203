/*
 * A two-argument callback over one WatchProgress, where the constructor used fixes the variant.
 * Variant 0 re-invokes ActivationScreens.RemainingTime with h1.s_2.D(1). Variant 1 passes
 * getTitle() to e1.o3_2.b, with 2 among its arguments.
 */
package app.ui2;

import com.priletia.app.data.WatchProgress;

public final class WatchProgressItem implements gb.e_2 {
    public final int variant;
    public final WatchProgress progress;

    public WatchProgressItem(WatchProgress watchProgress) {
        this.variant = 1;
        this.progress = watchProgress;
    }

    /**
     * marker is ignored; calling this overload at all is what selects variant 0.
     */
    public WatchProgressItem(WatchProgress watchProgress, int marker) {
        this.variant = 0;
        this.progress = watchProgress;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WatchProgress watchProgress = this.progress;
        switch (this.variant) {
            case 0: {
                h1.r_2 composer = (h1.r_2) obj;
                ((Number) obj2).intValue();
                int updatedFlags = h1.s_2.D(1);
                ActivationScreens.RemainingTime(watchProgress, composer, updatedFlags);
                return pa.z_2.a;
            }
            default: {
                h1.r_2 composer = (h1.r_2) obj;
                int changed = ((Number) obj2).intValue();
                // Only variant 1 uses the caller's bits: composer.T gets bit 1 of changed and
                // whether changed & 3 differs from 2. If it returns false, composer.W() is called
                // instead.
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    e1.o3_2.b(watchProgress.getTitle(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 2, 0, null,
                            composer, 0, 24576, 245758);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
        }
    }
}
