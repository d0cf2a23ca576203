/*
 * Adapts a one-argument callback to a two-argument handler. Variants 0, 1 and 2 pair the incoming
 * Boolean with GuideMode.RECENT_LIVE_TV, SLIDER and TV_GUIDE respectively and forward both. Any
 * other variant casts the argument to y.i_2 and forwards the value of its e field, together with
 * the result of applying y.d_2.j's b function to its f field.
 */
package app.ui2;

import app.core.GuideMode;

public final class SectionVisibilityCallback implements gb.c_2 {
    public final int variant;
    public final gb.e_2 handler;

    public SectionVisibilityCallback(int variant, gb.e_2 function2) {
        this.variant = variant;
        this.handler = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Boolean it = (Boolean) obj;
                // The booleanValue() result is discarded, but unboxing makes a null argument throw
                // NullPointerException before the handler is reached.
                it.booleanValue();
                GuideMode guideMode = GuideMode.RECENT_LIVE_TV;
                this.handler.invoke(guideMode, it);
                break;
            case 1:
                Boolean it2 = (Boolean) obj;
                it2.booleanValue();
                GuideMode guideMode2 = GuideMode.SLIDER;
                this.handler.invoke(guideMode2, it2);
                break;
            case 2:
                Boolean it3 = (Boolean) obj;
                it3.booleanValue();
                GuideMode guideMode3 = GuideMode.TV_GUIDE;
                this.handler.invoke(guideMode3, it3);
                break;
            default:
                y.w1_2 w1_2Var = y.d_2.j;
                y.i_2 animationScope = (y.i_2) obj;
                Object value = animationScope.e.getValue();
                Object converted = w1_2Var.b.invoke(animationScope.f);
                this.handler.invoke(value, converted);
                break;
        }
        return pa.z_2.a;
    }
}
