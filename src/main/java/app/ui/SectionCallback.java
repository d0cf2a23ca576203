/*
 * Holds every argument of one LabelItem.IconLabel call so that the call can be replayed later,
 * once a composer is passed to invoke.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionCallback implements Function2 {
    public final i2.f_2 icon;
    public final String label;
    public final boolean selected;
    public final gb.a_2 onClick;
    public final boolean enabled;
    public final c2.v_2 tint;
    public final int changed;
    public final int defaults;

    public SectionCallback(i2.f_2 icon, String label, boolean selected, gb.a_2 onClick, boolean enabled, c2.v_2 tint,
            int changed, int defaults) {
        this.icon = icon;
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.enabled = enabled;
        this.tint = tint;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        h1.r_2 composer = (h1.r_2) p1;
        ((Integer) p2).getClass();
        // Sets bit 0 of the stored mask before h1.s_2.D, so changed = 6 becomes 7, while defaults
        // passes through unchanged.
        int updatedChanged = h1.s_2.D(changed | 1);
        LabelItem.IconLabel(icon, label, selected, this.onClick, enabled, tint, composer, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
