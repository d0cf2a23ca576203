/*
 * Composable callback that redraws HomeContent.logoOrPlaceholder with a captured text and icon
 * resource id.
 */
package app.ui.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeUpdater;
import runtime.Composer;

public final class IconTextLambda implements Function2 {
    public final String text;
    public final int iconRes;
    public final int flags;

    public IconTextLambda(String string, int n, int n2) {
        this.text = string;
        this.iconRes = n;
        this.flags = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // The captured flags get bit 0 set before updateChangedFlags, so a stored 6 becomes 7; the
        // second invoke argument is not read.
        int n = ComposeUpdater.updateChangedFlags(this.flags | 1);
        HomeContent.logoOrPlaceholder(this.text, this.iconRes, composer, n);
        return Unit.INSTANCE;
    }
}
