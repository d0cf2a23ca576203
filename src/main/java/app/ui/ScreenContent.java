/*
 * Forwards label, selected, onClick and modifier unchanged to one of three composables picked by
 * variant. Variant 0 goes to SportsScreensKt.SectionChip, variant 1 to
 * ScreenComponentsKt.RewindChip, and any other value to ActivationScreens.segmentButton. Each
 * branch checks that the second argument is an Integer and passes its own constant through D.
 */
package app.ui;

import app.ui2.ActivationScreens;

final
public class ScreenContent implements gb.Function2 {
    public final int variant;
    public final String label;
    public final boolean selected;
    public final gb.a_2 onClick;
    public final v1.Modifier modifier;

    public ScreenContent(int changed, int variant, gb.a_2 onClick, String label, v1.Modifier modifier, boolean selected) {
        this.variant = variant;
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        if (variant != 0) {
            // Reached for every variant other than 0 and 1, negatives included.
            if (variant != 1) {
                h1.r_2 composer = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                int changed = h1.s_2.D(7);
                ActivationScreens.segmentButton(this.label, this.selected, this.onClick, this.modifier, composer, changed);
            } else {
                h1.r_2 composer2 = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                int changed2 = h1.s_2.D(1);
                ScreenComponentsKt.RewindChip(this.label, this.selected, this.onClick, this.modifier, composer2, changed2);
            }
        } else {
            h1.r_2 composer3 = (h1.r_2) obj;
            ((Integer) obj2).getClass();
            int changed3 = h1.s_2.D(391);
            SportsScreensKt.SectionChip(this.label, this.selected, this.onClick, this.modifier, composer3, changed3);
        }
        return pa.Unit.a;
    }
}
