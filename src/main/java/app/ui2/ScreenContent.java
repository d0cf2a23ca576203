/*
 * Re-invokes ActivationScreens.ActivateButton with the stored label, selected, enabled, onClick
 * and modifier when called with a composer and an int. The incoming int is unboxed but ignored,
 * and the flags passed on are h1.s_2.D(changed | 1), built from the stored changed value.
 */
package app.ui2;

public final class ScreenContent implements gb.e_2 {
    public final String label;
    public final boolean selected;
    public final boolean enabled;
    public final gb.a_2 onClick;
    public final v1.r_2 modifier;
    public final int changed;

    public ScreenContent(String label, boolean selected, boolean enabled, gb.a_2 onClick, v1.r_2 modifier, int changed) {
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        ((Number) obj2).intValue();
        int updatedFlags = h1.s_2.D(this.changed | 1);
        ActivationScreens.ActivateButton(this.label, this.selected, this.enabled, this.onClick, this.modifier, composer, updatedFlags);
        return pa.z_2.a;
    }
}
