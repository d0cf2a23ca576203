/*
 * Captures every argument of one m9.x_2.c call so that the call can be replayed later with a new
 * composer. invoke unboxes its integer argument, derives two flag words from the stored change
 * values, and passes everything else on unchanged. It keeps no state beyond the captured
 * arguments.
 */
package app.lazylist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyItemMeasure implements Function2 {

    public final v1.r_2 modifier;
    public final CategoryTarget state;
    public final g0.f1_2 contentPadding;
    public final boolean reverseLayout;
    public final c0.m scrollSpec;
    public final boolean scrollEnabled;
    public final a0.q_2 flingSpec;
    public final v1.d_2 horizontalAlignment;
    public final g0.f_2 arrangement;
    public final v1.i_2 verticalAlignment;
    public final g0.d_2 spacing;
    public final Function1 content;
    public final int changed;
    public final int changed1;
    /**
     * Forwarded to m9.x_2.c exactly as given, without passing through h1.s_2.D.
     */
    public final int defaults;

    public LazyItemMeasure(v1.r_2 modifier, CategoryTarget categoryState, g0.f1_2 contentPadding, boolean reverseLayout, c0.m scrollSpec, boolean scrollEnabled, a0.q_2 flingSpec, v1.d_2 horizontalAlignment, g0.f_2 arrangement, v1.i_2 verticalAlignment, g0.d_2 spacing, Function1 content, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.state = categoryState;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.scrollSpec = scrollSpec;
        this.scrollEnabled = scrollEnabled;
        this.flingSpec = flingSpec;
        this.horizontalAlignment = horizontalAlignment;
        this.arrangement = arrangement;
        this.verticalAlignment = verticalAlignment;
        this.spacing = spacing;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        h1.r_2 composer2 = (h1.r_2) composer;
        ((Integer) i).intValue();
        // Bit 0 of changed is forced on before h1.s_2.D; for example, changed 6 becomes 7.
        int flags = h1.s_2.D(this.changed | 1);
        // changed1 goes through h1.s_2.D without the extra bit.
        int flags1 = h1.s_2.D(this.changed1);
        // The argument order here must match m9.x_2.c's parameter list, with composer and the
        // derived flags placed just before defaults.
        m9.x_2.c(this.modifier, this.state, this.contentPadding, this.reverseLayout, this.scrollSpec, this.scrollEnabled, this.flingSpec, this.horizontalAlignment, this.arrangement, this.verticalAlignment, this.spacing, this.content, composer2, flags, flags1, this.defaults);
        return Unit.INSTANCE;
    }
}
