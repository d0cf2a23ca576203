/*
 * Draws an aspect-ratio picker in two layers chosen by kind. Kind 0 paints a rounded surface and
 * gives it, as content, a new instance with kind 1, which takes the default branch. That branch
 * lays out a column with the "Aspect Ratio" title, one AspectRatioOption per entry of
 * AspectRatioPickerKt.aspectOptions, and a full-width row holding the dismiss button. The outer
 * instance passes index, callback, onSelect and state to the inner one unchanged, so index decides
 * which option is selected.
 */
package app.ui;

import app.screen.ActionLambda;
import app.theme.ThemeColors;
import java.util.Iterator;

public final class AspectRatioLambda implements gb.e_2 {
    /**
     * 0 selects the surface branch; every other value runs the picker body, including the 1 set by
     * the surface branch.
     */
    public final int kind;
    /**
     * Compared with each option's mode; the option whose mode equals it is marked selected and
     * gets the state-based modifier, and a value matching no mode leaves every option unselected.
     */
    public final int index;
    public final gb.c_2 callback;
    /**
     * Captured into each option's ActionLambda and also passed as the first argument of the button
     * call at the bottom of the body.
     */
    public final gb.a_2 onSelect;
    /**
     * Read only to build the modifier of the option whose mode matches index.
     */
    public final a2.z_2 state;

    public AspectRatioLambda(int index, gb.c_2 cb, gb.a_2 select, a2.z_2 state, int kind) {
        this.kind = kind;
        this.index = index;
        this.callback = cb;
        this.onSelect = select;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                h1.r_2 composer = (h1.r_2) composerObject;
                int changed = (Integer) changedObject;
                // T receives the low bit of changed and whether its low two bits differ from 2, so
                // changed = 2 gives (0, false); when T returns false the layout is skipped and W
                // is called instead.
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    // Rounded surface that hosts the picker body (kind 1).
                    long surfaceColor = ThemeColors.dialogSurface;
                    n0.d_2 shape = n0.e_2.b(16);
                    // 460 and 24 go to the nested modifier calls on the base modifier and 16 to
                    // the shape; the content is wrapped by p1.j_2.c under the fixed key
                    // -211651476.
                    e1.e3_2.a(g0.b_2.v(g0.o1_2.o(v1.o_2.b, 0.0F, 460, 1), 24), shape, surfaceColor, 0L, 0.0F, 0.0F, null,
                            p1.j_2.c(-211651476, new AspectRatioLambda(this.index, this.callback, onSelect, state, 1), composer), composer, 12583302, 120);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
            default: {
                h1.r_2 composer = (h1.r_2) composerObject;
                int changed = (Integer) changedObject;
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    v1.o_2 base = v1.o_2.b;
                    v1.r_2 padded = g0.b_2.v(base, 24);
                    g0.q_2 topArrangement = g0.g_2.c;
                    v1.h_2 startAlignment = v1.c_2.x;
                    g0.u_2 columnPolicy = g0.s_2.a(topArrangement, startAlignment, composer, 0);
                    long keyHash = composer.T;
                    // Folds the 64-bit value into an int by XORing its upper 32 bits into the
                    // lower ones, so 0x0000000500000003 gives 3 ^ 5 = 6; the options column and
                    // the button row repeat the same fold.
                    int compoundKey = (int) (keyHash ^ keyHash >>> 32);
                    h1.m1_2 locals = composer.l();
                    v1.r_2 materialized = v1.a_2.c(composer, padded);
                    v2.h_2.l.getClass();
                    v2.f_2 constructor = v2.g_2.b;
                    // Each of the three f0 calls in this body is followed by k with the
                    // constructor when S is true, else by p0. They are matched in reverse by the
                    // p(true) calls after the options loop, after the button row and at the end,
                    // so moving a node means moving its pair too.
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.p0();
                    }
                    v2.e_2 setMeasurePolicy = v2.g_2.f;
                    // Measure policy, locals, key and modifier are applied in this order here, and
                    // the options column and the button row repeat that order.
                    h1.s_2.B(setMeasurePolicy, composer, columnPolicy);
                    v2.e_2 setLocals = v2.g_2.e;
                    h1.s_2.B(setLocals, composer, locals);
                    Integer keyValue = compoundKey;
                    v2.e_2 setKey = v2.g_2.g;
                    h1.s_2.p(composer, keyValue, setKey);
                    v2.d_2 applyKey = v2.g_2.h;
                    h1.s_2.x(composer, applyKey);
                    v2.e_2 setModifier = v2.g_2.d;
                    h1.s_2.B(setModifier, composer, materialized);
                    g3.p0_2 titleStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).g;
                    k3.k_2 titleWeight = k3.k_2.q;
                    // The title uses style g from the theme value read through e1.t3_2.a, with
                    // weight k3.k_2.q and color c2.v_2.c.
                    e1.o3_2.b("Aspect Ratio", null, c2.v_2.c, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                            1573254, 0, 131002);
                    // 18 is passed for the gap between the title and the options; a gap of 16
                    // comes before the button row.
                    g0.b_2.g(composer, g0.o1_2.e(base, 18));
                    // The options column gets its spacing from g0.g_2.g(4) and keeps the outer
                    // column's start alignment.
                    g0.u_2 optionsPolicy = g0.s_2.a(g0.g_2.g(4), startAlignment, composer, 6);
                    long optionsKeyHash = composer.T;
                    int optionsKey = (int) (optionsKeyHash ^ optionsKeyHash >>> 32);
                    h1.m1_2 optionsLocals = composer.l();
                    v1.r_2 optionsModifier = v1.a_2.c(composer, base);
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(setMeasurePolicy, composer, optionsPolicy);
                    h1.s_2.B(setLocals, composer, optionsLocals);
                    // a0.r_2.r takes the key and both key setters in one call, where the outer
                    // column used separate p and x calls.
                    a0.r_2.r(optionsKey, composer, setKey, composer, applyKey);
                    h1.s_2.B(setModifier, composer, optionsModifier);
                    // The group opened with this key spans the whole loop and is matched by the
                    // p(false) after it.
                    composer.c0(-1479323324);
                    Iterator iterator = AspectRatioPickerKt.aspectOptions.iterator();
                    while (iterator.hasNext()) {
                        AspectOption option = (AspectOption) iterator.next();
                        String label = option.label;
                        int mode = option.mode;
                        String description = option.description;
                        // Example: index 2 with modes 0, 1 and 2 marks only the third option.
                        boolean isSelected = mode == this.index;
                        gb.c_2 onPick = callback;
                        gb.a_2 dismiss = onSelect;
                        // Checked per option: if the callback, this option or onSelect changed, or
                        // if Q returned h1.m.a, a new ActionLambda is built and handed to m0;
                        // otherwise the value from Q is used.
                        boolean inputsChanged = composer.f(onPick) | composer.f(option) | composer.f(dismiss);
                        Object remembered = composer.Q();
                        if (inputsChanged || remembered == h1.m.a) {
                            remembered = new ActionLambda(1, onPick, option, dismiss);
                            composer.m0(remembered);
                        }
                        // The selected option also gets the requester modifier.
                        AspectRatioPickerKt.AspectRatioOption(label, description, isSelected, (gb.a_2) remembered,
                                mode == this.index ? a2.d_2.k(base, this.state) : base, composer, 0);
                    }
                    composer.p(false);
                    composer.p(true);
                    g0.b_2.g(composer, g0.o1_2.e(base, 16));
                    g0.q_2 buttonArrangement = g0.g_2.b;
                    // The row spans the full width (fraction 1.0) and uses arrangement g0.g_2.b
                    // with vertical alignment v1.c_2.u.
                    v1.r_2 fullWidth = g0.o1_2.c(base, 1.0F);
                    g0.k1_2 rowPolicy = g0.j1_2.a(buttonArrangement, v1.c_2.u, composer, 6);
                    long rowKeyHash = composer.T;
                    int rowKey = (int) (rowKeyHash ^ rowKeyHash >>> 32);
                    h1.m1_2 rowLocals = composer.l();
                    v1.r_2 rowModifier = v1.a_2.c(composer, fullWidth);
                    v2.h_2.l.getClass();
                    v2.f_2 rowConstructor = v2.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(rowConstructor);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer, rowPolicy);
                    h1.s_2.B(v2.g_2.e, composer, rowLocals);
                    h1.s_2.p(composer, rowKey, v2.g_2.g);
                    h1.s_2.x(composer, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer, rowModifier);
                    // onSelect is the first argument here, so this button and every option's
                    // ActionLambda share the same action.
                    e1.p_2.f(onSelect, null, false, null, null, null, TvComponentsKt.dismissButtonContent, composer, 805306368, 510);
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
        }
    }
}
