/*
 * Draws one piece of a clear action that asks for a second OK press, chosen by mode. Mode 0 lays
 * out an icon and a label: the icon tint follows enabled and the label text follows armed. Every
 * other mode shows a Cancel DialogButton. Each branch first passes bits of the int flag in obj2 to
 * composer.T, and when that returns false it calls composer.W instead of drawing. The Cancel
 * branches keep a PlayerFocusAction, built from the same enabled and armed holders, in the
 * composer's remembered slot, so later invocations reuse it. The icon vector is built once and
 * shared through the static oc.l_2.c.
 */
package app.ui;

import java.util.ArrayList;

/** Composable content for the clear row with its icon and label, and for its Cancel buttons. */
public final class ClearConfirmContent implements gb.e_2 {

    /** 0 = the icon with the clear label, any other value = a Cancel button. */
    public final int mode;
    /**
     * Holder read as a Boolean: in mode 0 it sets the icon tint, and in mode 1 it is what
     * composer2.f is given before the remembered action is reused.
     */
    public final h1.x0_2 enabled;
    /**
     * Holder read as a Boolean to pick the mode-0 label text; it is also handed to each
     * PlayerFocusAction that the Cancel branches build.
     */
    public final h1.x0_2 armed;

    /**
     * Values are stored without checks, so any mode other than 0 or 1 (for example 2 or -1) takes
     * the default Cancel branch.
     */
    public ClearConfirmContent(h1.x0_2 enabled, h1.x0_2 armed, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.armed = armed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        // Sentinel that the Cancel branches compare with the result of Q() to tell an empty
        // remembered slot from a stored action.
        h1.f_2 composerEmpty = h1.m.a;
        pa.z_2 unit = pa.z_2.a;
        // fallback stays false, so each ternary below reduces to ((flags & 3) != 2).
        boolean fallback = false;
        switch (mode) {
            case 0:
                h1.r_2 composer = (h1.r_2) obj;
                // obj2 is an Integer of flags. Bit 0 is passed as is, and the second argument is
                // false only when the low two bits equal 2. For flags 2 it is false; for 0, 1 or 3
                // it is true. When composer.T returns false, the whole row is skipped through
                // composer.W.
                if (composer.T(((Integer) obj2).intValue() & 1, ((((Integer) obj2).intValue() & 3) != 2) ? true : fallback)) {
                    v1.h_2 alignment = v1.c_2.y;
                    g0.c_2 arrangement = g0.g_2.d;
                    v1.r_2 modifier = g0.b_2.v(g0.o1_2.c, 8);
                    g0.u_2 measurePolicy = g0.s_2.a(arrangement, alignment, composer, 54);
                    // Folds the 64-bit composer.T field into an int by xoring its high and low
                    // halves. For 0x0000000100000002 this gives 1 ^ 2 = 3, which is then handed to
                    // h1.s_2.p under key v2.g_2.g.
                    int roundFactor = (int) (composer.T ^ (composer.T >>> 32));
                    h1.m1_2 localMap = composer.l();
                    v1.r_2 materialized = v1.a_2.c(composer, modifier);
                    v2.h_2.l.getClass();
                    v2.f_2 nodeFactory = v2.g_2.b;
                    // This composer.f0 is matched by the composer.p(true) after the label.
                    // nodeFactory goes to composer.k only while composer.S is set; otherwise
                    // composer.p0 runs.
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    // The four values computed above go to h1.s_2 under the v2.g_2 keys f, e, g, h
                    // and d, in this order, before any child is drawn.
                    h1.s_2.B(v2.g_2.f, composer, measurePolicy);
                    h1.s_2.B(v2.g_2.e, composer, localMap);
                    h1.s_2.p(composer, Integer.valueOf(roundFactor), v2.g_2.g);
                    h1.s_2.x(composer, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer, materialized);
                    // The icon is cached in the static oc.l_2.c. Only the first pass that finds it
                    // null builds it; later passes reuse that same instance.
                    i2.f_2 item = oc.l_2.c;
                    if (item == null) {
                        // The builder is named Rounded.DeleteSweep and gets four 24.0f size
                        // values; the remaining literals are passed through as given.
                        i2.e_2 builder = new i2.e_2("Rounded.DeleteSweep", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = i2.h0_2.a;
                        c2.u0_2 fill = new c2.u0_2(c2.v_2.b);
                        // softKeyboardController collects the path commands into its list field
                        // m_2. The sequence forms several subpaths, each ended by close().
                        h6.j_2 softKeyboardController = new h6.j_2(20);
                        softKeyboardController.v(16.0f, 16.0f);
                        softKeyboardController.p(2.0f);
                        softKeyboardController.i(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        softKeyboardController.y(-0.45f, 1.0f, -1.0f, 1.0f);
                        softKeyboardController.p(-2.0f);
                        softKeyboardController.i(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        softKeyboardController.y(0.45f, -1.0f, 1.0f, -1.0f);
                        softKeyboardController.close();
                        softKeyboardController.v(16.0f, 8.0f);
                        softKeyboardController.p(5.0f);
                        softKeyboardController.i(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        softKeyboardController.y(-0.45f, 1.0f, -1.0f, 1.0f);
                        softKeyboardController.p(-5.0f);
                        softKeyboardController.i(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        softKeyboardController.y(0.45f, -1.0f, 1.0f, -1.0f);
                        softKeyboardController.close();
                        softKeyboardController.v(16.0f, 12.0f);
                        softKeyboardController.p(4.0f);
                        softKeyboardController.i(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                        softKeyboardController.y(-0.45f, 1.0f, -1.0f, 1.0f);
                        softKeyboardController.p(-4.0f);
                        softKeyboardController.i(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                        softKeyboardController.y(0.45f, -1.0f, 1.0f, -1.0f);
                        softKeyboardController.close();
                        softKeyboardController.v(3.0f, 18.0f);
                        softKeyboardController.i(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        softKeyboardController.p(6.0f);
                        softKeyboardController.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        softKeyboardController.s(13.0f, 8.0f);
                        softKeyboardController.s(3.0f, 8.0f);
                        softKeyboardController.F(10.0f);
                        softKeyboardController.close();
                        softKeyboardController.v(13.0f, 5.0f);
                        softKeyboardController.p(-2.0f);
                        softKeyboardController.t(-0.71f, -0.71f);
                        softKeyboardController.i(-0.18f, -0.18f, -0.44f, -0.29f, -0.7f, -0.29f);
                        softKeyboardController.s(6.41f, 4.0f);
                        softKeyboardController.i(-0.26f, 0.0f, -0.52f, 0.11f, -0.7f, 0.29f);
                        softKeyboardController.s(5.0f, 5.0f);
                        softKeyboardController.s(3.0f, 5.0f);
                        softKeyboardController.i(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        softKeyboardController.y(0.45f, 1.0f, 1.0f, 1.0f);
                        softKeyboardController.p(10.0f);
                        softKeyboardController.i(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        softKeyboardController.y(-0.45f, -1.0f, -1.0f, -1.0f);
                        softKeyboardController.close();
                        // Adds the collected command list to the builder with the solid fill.
                        // builder.b() then produces the finished item, which is stored for reuse.
                        i2.e_2.a(builder, (ArrayList) softKeyboardController.m_2, fill);
                        item = builder.b();
                        oc.l_2.c = item;
                    }
                    // enabled is read on every pass. True uses c2.v_2.c directly; false passes
                    // c2.v_2.c and 0.6f through c2.v_2.b.
                    long tint = ((Boolean) this.enabled.getValue()).booleanValue() ? c2.v_2.c : c2.v_2.b(c2.v_2.c, 0.6f);
                    v1.o_2 baseModifier = v1.o_2.b;
                    e1.v0_2.b(item, null, g0.o1_2.k(baseModifier, 28), tint, composer, 432, 0);
                    // While armed is true the label prompts for a second OK press; otherwise it
                    // reads Clear. Changing armed alters only the text, not the icon tint.
                    String label = ((Boolean) this.armed.getValue()).booleanValue() ? "Press OK again to clear" : "Clear";
                    g3.p0_2 textStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).n;
                    k3.k_2 fontWeight = k3.k_2.q;
                    long textColor = c2.v_2.c;
                    e1.o3_2.b(label, g0.b_2.z(baseModifier, 0.0f, 6, 0.0f, 0.0f, 13), textColor, 0L, fontWeight, null, 0L, new r3.k_2(3), 0L, 0, false, 2, 0, textStyle, composer, 1573296, 24576, 113592);
                    // Closes the block opened by composer.f0 above; it must come after both
                    // children.
                    composer.p(true);
                } else {
                    // Skipped pass: composer.W runs and the same unit is returned, so the result
                    // does not differ from a drawn pass.
                    composer.W();
                }
                return unit;
            case 1:
                h1.r_2 composer2 = (h1.r_2) obj;
                if (composer2.T(((Integer) obj2).intValue() & 1, ((((Integer) obj2).intValue() & 3) != 2) ? true : fallback)) {
                    // Mode 1 passes enabled to composer2.f. When that returns true, or when the
                    // slot read by Q() still holds composerEmpty, a new PlayerFocusAction with 11
                    // is built and stored with m0. Otherwise the remembered one is reused.
                    boolean changed = composer2.f(this.enabled);
                    Object remembered = composer2.Q();
                    if (changed || remembered == composerEmpty) {
                        remembered = new PlayerFocusAction(this.enabled, this.armed, 11);
                        composer2.m0(remembered);
                    }
                    // The remembered object is cast to gb.a_2, so whatever sits in the slot must
                    // be a gb.a_2 such as the PlayerFocusAction stored above.
                    TvComponentsKt.DialogButton("Cancel", (gb.a_2) remembered, null, false, composer2, 6, 12);
                } else {
                    composer2.W();
                }
                return unit;
            default:
                h1.r_2 composer3 = (h1.r_2) obj;
                if (composer3.T(((Integer) obj2).intValue() & 1, ((((Integer) obj2).intValue() & 3) != 2) ? true : fallback)) {
                    Object remembered = composer3.Q();
                    // Unlike mode 1, this branch never consults composer3.f. The action built with
                    // 12 is created only while the slot is empty and is kept once stored.
                    if (remembered == composerEmpty) {
                        remembered = new PlayerFocusAction(this.enabled, this.armed, 12);
                        composer3.m0(remembered);
                    }
                    // Same Cancel button as mode 1, except that 54 is passed where mode 1 passes
                    // 6.
                    TvComponentsKt.DialogButton("Cancel", (gb.a_2) remembered, null, false, composer3, 54, 12);
                } else {
                    composer3.W();
                }
                return unit;
        }
    }
}
