/*
 * Wraps a modifier and a variant so that a later invoke with a composer calls one composable
 * function. Variants 0 and 1 both reach Security.getAppHash, and 2 and 3 both reach
 * TvComponentsKt.hasSuspiciousLibraries. Variants 4 to 6 each have their own target, and any other
 * value calls ProfileSettingsKt.renderNotificationText.
 */
package app.ui;

import app.ui2.ProfileSettingsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToolbarActions implements Function2 {
    public final int variant;
    public final v1.r_2 modifier;

    public ToolbarActions(v1.r_2 modifier, int flags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        h1.r_2 composer = (h1.r_2) p1;
        ((Integer) p2).getClass();
        // The p2 check runs before the switch, so every variant throws ClassCastException or
        // NullPointerException unless p2 is a non-null Integer.
        switch (variant) {
            case 0:
                {
                    int changed = h1.s_2.D(1);
                    Security.getAppHash(modifier, composer, changed);
                    break;
                }
            case 1:
                {
                    int changed = h1.s_2.D(1);
                    Security.getAppHash(modifier, composer, changed);
                    break;
                }
            case 2:
                {
                    int changed = h1.s_2.D(1);
                    TvComponentsKt.hasSuspiciousLibraries(modifier, composer, changed);
                    break;
                }
            case 3:
                {
                    int changed = h1.s_2.D(1);
                    TvComponentsKt.hasSuspiciousLibraries(modifier, composer, changed);
                    break;
                }
            case 4:
                {
                    int changed = h1.s_2.D(1);
                    WifiSignalDisplay.getSignalMessage(modifier, composer, changed);
                    break;
                }
            case 5:
                {
                    int changed = h1.s_2.D(1);
                    WifiSelector.formatNetworkInfo(modifier, composer, changed);
                    break;
                }
            case 6:
                {
                    // Variant 6 and the default pass h1.s_2.D(7), while variants 0 to 5 pass
                    // h1.s_2.D(1).
                    int changed = h1.s_2.D(7);
                    StartupGuideDialog.showStartupGuide(modifier, composer, changed);
                    break;
                }
            default:
                {
                    int changed = h1.s_2.D(7);
                    ProfileSettingsKt.renderNotificationText(modifier, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
