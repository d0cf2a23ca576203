/*
 * Composable callback that redraws TvGuideKt.TimeHeaderRow with a captured long, boolean and float
 * each time it is invoked; its second argument is ignored.
 */
package app.ui.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeUpdater;
import runtime.Composer;

public final class FloatParamLambda implements Function2 {
    public final long timeout;
    public final boolean enabled;
    public final float scale;

    /**
     * The int parameter is not kept; callers must still pass the float first and the long third.
     */
    public FloatParamLambda(float f, int n, long l, boolean bl) {
        this.timeout = l;
        this.enabled = bl;
        this.scale = f;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n2 = ComposeUpdater.updateChangedFlags(1);
        TvGuideKt.TimeHeaderRow(this.timeout, this.enabled, this.scale, composer, n2);
        return Unit.INSTANCE;
    }
}
