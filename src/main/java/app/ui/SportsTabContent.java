/*
 * Wraps an action and a p1.e_2 content block as gb.Function2. Variants 0 and 1 both call
 * SportsScreensKt.SportsLockGate with the same arguments and constant 391. Any other variant calls
 * ScreenComponentsKt.SportsGate with constant 49.
 */
package app.ui;

import app.core.TabKey;

final
public class SportsTabContent implements gb.Function2 {
    public final p1.e_2 content;
    public final int variant;
    public final gb.a_2 action;

    public SportsTabContent(gb.a_2 action, p1.e_2 content, int changed, int variant) {
        this.variant = variant;
        switch (variant) {
            case 2:
                break;
            default:
                {
                    TabKey tabKey = TabKey.SPORTS_TAB;
                    break;
                }
        }
        this.action = action;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // Variants 0 and 1 reach identical calls, so a change to the lock gate path belongs in
        // both branches.
        if (variant != 0) {
            if (variant != 1) {
                h1.r_2 composer = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                ScreenComponentsKt.SportsGate(this.action, this.content, composer, h1.s_2.D(49));
            } else {
                TabKey tabKey = TabKey.SPORTS_TAB;
                h1.r_2 composer2 = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                SportsScreensKt.SportsLockGate(this.action, this.content, composer2, h1.s_2.D(391));
            }
        } else {
            TabKey tabKey2 = TabKey.SPORTS_TAB;
            h1.r_2 composer3 = (h1.r_2) obj;
            ((Integer) obj2).getClass();
            SportsScreensKt.SportsLockGate(this.action, this.content, composer3, h1.s_2.D(391));
        }
        return pa.Unit.a;
    }
}
