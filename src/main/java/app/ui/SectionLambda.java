/*
 * Re-invokes one of four section composables with the captured flag and callback: ProviderSection,
 * ZoneSection, WatchedToggle, or BaseResource.SectionContent for any kind other than 0, 1 and 2.
 */
package app.ui;

import app.base.BaseResource;
import app.ui2.ActivationScreens;

public final class SectionLambda implements gb.e_2 {
    public final int kind;
    public final boolean flag;
    /**
     * Cast to gb.a_2 for kinds 0 to 2 and to gb.e_2 otherwise, so the kind must match the
     * callback's type or the cast throws.
     */
    public final pa.e_2 callback;
    public final int bits;

    public SectionLambda(boolean flag, pa.e_2 callback, int bits, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.callback = callback;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        h1.r_2 composer = (h1.r_2) composerObject;
        ((Integer) changedObject).intValue();
        // changedObject is only unboxed, which throws NullPointerException on null; every branch
        // passes bits with its low bit set, so 2 becomes 3.
        switch (this.kind) {
            case 0: {
                gb.a_2 n = (gb.a_2) this.callback;
                int changed = h1.s_2.D(this.bits | 1);
                ScreenComponentsKt.ProviderSection(flag, n, composer, changed);
                return pa.z_2.a;
            }
            case 1: {
                gb.a_2 n = (gb.a_2) this.callback;
                int changed = h1.s_2.D(this.bits | 1);
                ZoneOptionKt.ZoneSection(flag, n, composer, changed);
                return pa.z_2.a;
            }
            case 2: {
                gb.a_2 n = (gb.a_2) this.callback;
                int changed = h1.s_2.D(this.bits | 1);
                ActivationScreens.WatchedToggle(flag, n, composer, changed);
                return pa.z_2.a;
            }
            default: {
                gb.e_2 n = (gb.e_2) this.callback;
                int changed = h1.s_2.D(this.bits | 1);
                BaseResource.SectionContent(flag, n, composer, changed);
                return pa.z_2.a;
            }
        }
    }
}
