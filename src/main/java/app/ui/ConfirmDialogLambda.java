/*
 * Renders a confirmation dialog as a two-argument callback that takes a composer and an int flag
 * word, with the branch chosen by kind. Any kind other than 0 emits an outer e1.e3_2.a container
 * and hands it a p1.j_2.c wrapper around a new instance of this class with kind 0. That kind-0
 * instance emits a rounded column holding the title, the message and a row with the confirm and
 * Cancel buttons. The five captured values pass unchanged from the outer instance to the inner
 * one, and both branches return pa.z_2.a.
 */
package app.ui;

public final class ConfirmDialogLambda implements gb.e_2 {
    /**
     * Selects the branch in invoke: 0 draws the dialog body, and any other value draws the
     * container that wraps a kind-0 copy.
     */
    public final int kind;
    public final String title;
    public final String message;
    public final String confirmLabel;
    public final gb.a_2 onConfirm;
    /**
     * Goes to the Cancel button; the container branch forwards it into the inner copy together
     * with the other captured values.
     */
    public final gb.a_2 onDismiss;

    public ConfirmDialogLambda(String title, String message, String confirmLabel, gb.a_2 onConfirm, gb.a_2 onDismiss, int kind) {
        this.kind = kind;
        this.title = title;
        this.message = message;
        this.confirmLabel = confirmLabel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int intValue = (Integer) second;
                    // The flag word gates emission: 2 gives (2 & 3) == 2 and a false second
                    // argument, while 3 gives 3 != 2 and true; when the call returns false, the
                    // else branch calls W and none of the nodes below are opened.
                    if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                        // The same radius of 12 feeds both the column shape here and the row shape
                        // further down.
                        float radius = 12;
                        g0.e_2 shape = g0.g_2.g(radius);
                        a0.u2_2 state = a0.w_2.q(composer);
                        v1.o_2 brush = v1.o_2.b;
                        v1.r_2 base = g0.b_2.v(a0.w_2.r(brush, state, true), 24);
                        g0.u_2 box = g0.s_2.a(shape, v1.c_2.x, composer, 6);
                        long compositeKey = composer.T;
                        // Folds the 64-bit T value into an int by XORing its high and low halves,
                        // e.g. 0x0000000100000002 gives 1 ^ 2 = 3; the result is written as the
                        // node's key hash.
                        int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
                        h1.m1_2 owner = composer.l();
                        v1.r_2 materializedColumn = v1.a_2.c(composer, base);
                        v2.h_2.l.getClass();
                        v2.f_2 nodeFactory = v2.g_2.b;
                        // Opens the column node; its matching close is the second p(true) at the
                        // end, after the row inside it has been closed.
                        composer.f0();
                        // S chooses between k(nodeFactory) and p0(); both paths then run the same
                        // setters, so the node ends with the same measure policy, local map, key
                        // hash and modifier either way.
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        v2.e_2 setMeasurePolicy = v2.g_2.f;
                        h1.s_2.B(setMeasurePolicy, composer, box);
                        v2.e_2 setLocalMap = v2.g_2.e;
                        h1.s_2.B(setLocalMap, composer, owner);
                        Integer nodeId = keyHash;
                        v2.e_2 setKeyHash = v2.g_2.g;
                        h1.s_2.p(composer, nodeId, setKeyHash);
                        v2.d_2 keyHashUpdate = v2.g_2.h;
                        h1.s_2.x(composer, keyHashUpdate);
                        v2.e_2 setModifier = v2.g_2.d;
                        h1.s_2.B(setModifier, composer, materializedColumn);
                        h1.r2 localKey = e1.t3_2.a;
                        g3.p0_2 textStyle = ((e1.s3_2) composer.j(localKey)).g;
                        k3.k_2 weight = k3.k_2.q;
                        long color = c2.v_2.c;
                        // The title uses style g from the value read for localKey, with colour
                        // c2.v_2.c and weight q.
                        e1.o3_2.b(title, null, color, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1573248, 0, 131002);
                        g3.p0_2 bodyStyle = ((e1.s3_2) composer.j(localKey)).k;
                        long bodyColor = app.theme.AppColors.TextSecondary;
                        // The message reads the same localKey but takes style k and the
                        // TextSecondary colour.
                        e1.o3_2.b(message, null, bodyColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 384, 0, 131066);
                        g0.e_2 shape2 = g0.g_2.g(radius);
                        v1.i_2 alignment = v1.c_2.v;
                        // Row modifier built from g0.o1_2.c with 1.0 and g0.b_2.z with 8; the row
                        // node then follows the same open, set and close sequence as the column.
                        v1.r_2 base2 = g0.b_2.z(g0.o1_2.c(brush, 1.0F), 0.0F, 8, 0.0F, 0.0F, 13);
                        g0.k1_2 box2 = g0.j1_2.a(shape2, alignment, composer, 54);
                        long token = composer.T;
                        int id2 = (int) (token ^ token >>> 32);
                        h1.m1_2 owner2 = composer.l();
                        v1.r_2 materializedRow = v1.a_2.c(composer, base2);
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(setMeasurePolicy, composer, box2);
                        h1.s_2.B(setLocalMap, composer, owner2);
                        // Where the column calls p and x separately, the row passes id2,
                        // setKeyHash and keyHashUpdate to a0.r_2.r in a single call.
                        a0.r_2.r(id2, composer, setKeyHash, composer, keyHashUpdate);
                        h1.s_2.B(setModifier, composer, materializedRow);
                        // The confirm button comes first with true as its fourth argument; Cancel
                        // follows with a fixed label and false.
                        TvComponentsKt.DialogButton(confirmLabel, onConfirm, null, true, composer, 3072, 4);
                        TvComponentsKt.DialogButton("Cancel", this.onDismiss, null, false, composer, 6, 12);
                        // Each p(true) pairs with one f0() above, closing the row first and then
                        // the column; removing either call unbalances the two opens.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int intValue = (Integer) second;
                    if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                        long background = app.theme.AppColors.DialogBackground;
                        n0.d_2 fontFamily = n0.e_2.b(20);
                        // The container gets the DialogBackground colour, n0.e_2.b(20) and a
                        // modifier built with 24 and 520; its body is a p1.j_2.c wrapper keyed
                        // 1260619325 around a kind-0 copy of this instance.
                        e1.e3_2.a(g0.o1_2.o(g0.b_2.v(v1.o_2.b, 24), 0.0F, 520, 1), fontFamily, background, 0L, 0.0F, 0.0F, null,
                                p1.j_2.c(1260619325, new ConfirmDialogLambda(title, message, confirmLabel, onConfirm, this.onDismiss, 0), composer), composer, 12583302, 120);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
        }
    }
}
