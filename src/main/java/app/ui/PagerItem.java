/*
 * Adapts three kinds of source to gb.Function2. The constructor fixes variant and stores an
 * action, a nav controller, or a list or grid provider in source, and invoke casts it back.
 * Variant 0 calls SportsScreensKt.SportsUnlockPanel, and variant 1 calls
 * ActivationScreens.seriesScreen with index. Any other variant looks up the interval holding index
 * in the provider. It then invokes that interval's item content with the index made relative to
 * it.
 */
package app.ui;

import app.ui2.ActivationScreens;
import app.core.TabKey;

final
public class PagerItem implements gb.Function2 {
    public final int variant;
    public final int index;
    public final Object source;

    public PagerItem(gb.a_2 action, int index) {
        this.variant = 0;
        TabKey tabKey = TabKey.SPORTS_TAB;
        this.source = action;
        this.index = index;
    }

    public PagerItem(int index, int changed, g5.a0_2 navController) {
        this.variant = 1;
        this.index = index;
        this.source = navController;
    }

    /**
     * Variant comes from the caller: invoke reads source as i0.h_2 for 2, and as j0.h_2 for any
     * value other than 0, 1 or 2.
     */
    public PagerItem(k0.y_2 provider, int index, int variant) {
        this.variant = variant;
        this.source = provider;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                TabKey tabKey = TabKey.SPORTS_TAB;
                gb.a_2 action = (gb.a_2) this.source;
                h1.r_2 composer = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                // index is ORed with 1 before D, so 4 becomes 5, while an odd index such as 5
                // stays 5.
                SportsScreensKt.SportsUnlockPanel(action, composer, h1.s_2.D(this.index | 1));
                return pa.Unit.a;
            case 1:
                g5.a0_2 navController = (g5.a0_2) this.source;
                h1.r_2 composer2 = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                ActivationScreens.seriesScreen(this.index, navController, composer2, h1.s_2.D(1));
                return pa.Unit.a;
            case 2:
                i0.h_2 listProvider = (i0.h_2) this.source;
                h1.r_2 composer3 = (h1.r_2) obj;
                int intValue3 = (Integer) obj2;
                if (composer3.T(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // Resolve the interval holding this item and its index within it.
                    k0.i_2 interval = listProvider.b.b.d(this.index);
                    // With interval.a = 10 and index 13, localIndex is 3.
                    int localIndex = this.index - interval.a;
                    ((i0.e_2) interval.c).c.invoke(listProvider.c, Integer.valueOf(localIndex), composer3, Integer.valueOf(0));
                } else {
                    composer3.W();
                }
                return pa.Unit.a;
            default:
                j0.h_2 gridProvider = (j0.h_2) this.source;
                h1.r_2 composer4 = (h1.r_2) obj;
                int intValue4 = (Integer) obj2;
                if (composer4.T(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // The grid path reads provider field b.c where the list path reads b.b. It
                    // passes j0.i_2.a and 6 where the list passes listProvider.c and 0.
                    k0.i_2 interval2 = gridProvider.b.c.d(this.index);
                    int localIndex2 = this.index - interval2.a;
                    ((j0.f_2) interval2.c).d.invoke(j0.i_2.a, Integer.valueOf(localIndex2), composer4, 6);
                } else {
                    composer4.W();
                }
                return pa.Unit.a;
        }
    }
}
