/*
 * Captures the arguments of one ProfileScreenKt.ErrorMessage call and replays it with a given
 * composer. The changed value gains bit 0 and passes through h1.s_2.D, while defaults is forwarded
 * as given.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableAction implements Function2 {

    public final Function0 action;
    public final boolean enabled;
    public final int defaults;
    public final String message;
    public final int changed;

    public ComposableAction(String message, boolean enabled, Function0 action, int changed, int defaults) {
        this.message = message;
        this.enabled = enabled;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }


    @Override
    public final Object invoke(Object composer, Object i) {
        h1.r_2 composer2 = (h1.r_2) composer;
        ((Integer) i).intValue();
        // The value 0 becomes 1 before h1.s_2.D; this keeps the same pattern as the other stored
        // composable calls.
        int flags = h1.s_2.D(this.changed | 1);
        ProfileScreenKt.ErrorMessage(this.message, this.enabled, this.action, composer2, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
