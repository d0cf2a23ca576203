/*
 * Packs the arguments of one of three calls into shared fields and replays that call in invoke.
 * Each constructor fixes variant at 0, 2 or 1, and the field names list the roles a field takes
 * across variants. Variant 0 calls SportsScreensKt.KeypadButton, variant 1 calls g0.b_2.a with a
 * modifier and an alignment, and variant 2 calls k0.m.b with captured, an index and a k0.k0_2
 * state. The content block is passed through unchanged in every case.
 */
package app.ui;

final
public class WrappedContent implements gb.Function2 {
    public final int variant;
    public final Object captured;
    public final Object modifierOrState;
    public final p1.e_2 content;
    public final int indexOrChanged;
    public final int changedOrDefaults;

    /**
     * Variant 0: captured holds the action and modifierOrState a modifier. indexOrChanged is later
     * ORed with 1, and changedOrDefaults is passed as is.
     */
    public WrappedContent(gb.a_2 captured, v1.Modifier modifierOrState, p1.e_2 content, int indexOrChanged, int changedOrDefaults) {
        this.variant = 0;
        this.captured = captured;
        this.modifierOrState = modifierOrState;
        this.content = content;
        this.indexOrChanged = indexOrChanged;
        this.changedOrDefaults = changedOrDefaults;
    }

    public WrappedContent(Object captured, int indexOrChanged, k0.k0_2 modifierOrState, p1.e_2 content, int changedOrDefaults) {
        this.variant = 2;
        this.captured = captured;
        this.indexOrChanged = indexOrChanged;
        this.modifierOrState = modifierOrState;
        this.content = content;
        this.changedOrDefaults = changedOrDefaults;
    }

    public WrappedContent(v1.Modifier modifierOrState, v1.e_2 captured, p1.e_2 content, int indexOrChanged, int changedOrDefaults) {
        this.variant = 1;
        this.modifierOrState = modifierOrState;
        this.captured = captured;
        this.content = content;
        this.indexOrChanged = indexOrChanged;
        this.changedOrDefaults = changedOrDefaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                gb.a_2 action = (gb.a_2) this.captured;
                v1.Modifier modifier = (v1.Modifier) this.modifierOrState;
                h1.r_2 composer = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                // ORing with 1 turns 0 into 1 and 6 into 7, and leaves an odd value unchanged.
                int changed = h1.s_2.D(this.indexOrChanged | 1);
                SportsScreensKt.KeypadButton(action, modifier, this.content, composer, changed, this.changedOrDefaults);
                break;
            case 1:
                v1.Modifier modifier2 = (v1.Modifier) this.modifierOrState;
                v1.e_2 alignment = (v1.e_2) this.captured;
                h1.r_2 composer2 = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                int changed2 = h1.s_2.D(this.indexOrChanged | 1);
                g0.b_2.a(modifier2, alignment, this.content, composer2, changed2, this.changedOrDefaults);
                break;
            default:
                k0.k0_2 state = (k0.k0_2) this.modifierOrState;
                h1.r_2 composer3 = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                // Roles swap here: changedOrDefaults goes through | 1 and D, while indexOrChanged
                // is passed to k0.m.b as a plain int.
                int changed3 = h1.s_2.D(this.changedOrDefaults | 1);
                k0.m.b(this.captured, this.indexOrChanged, state, this.content, composer3, changed3);
                break;
        }
        return pa.Unit.a;
    }
}
