/*
 * Captures the arguments of one ProfileScreenKt.ProfileCard call and replays it with a given
 * composer. Bit 0 of changed is set before the value passes through h1.s_2.D.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoundPairAction implements Function2 {

    public final Function0 onClick;
    public final boolean active;
    public final int changed;

    public final float fraction;
    public final String label;

    public final p1.e_2 content;

    public final v1.r_2 modifier;

    public BoundPairAction(String label, float fraction, boolean active, Function0 onClick, v1.r_2 modifier, p1.e_2 content, int changed) {
        this.label = label;
        this.fraction = fraction;
        this.active = active;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        h1.r_2 composer2 = (h1.r_2) composer;
        ((Integer) i).intValue();
        // For example, changed 4 becomes 5 before the h1.s_2.D call.
        int flags = h1.s_2.D(this.changed | 1);
        ProfileScreenKt.ProfileCard(this.label, this.fraction, this.active, this.onClick, this.modifier, this.content, composer2, flags);
        return Unit.INSTANCE;
    }

}
