/*
 * Draws text in color through a single e1.o3_2.b call, inside a container built from g0.j1_2.a
 * with arrangement g0.g_2.d and alignment v1.c_2.u, once the T test on the second argument passes.
 * Variant 0 and the default branch share the container steps and font weight k3.k_2.q. They differ
 * only in the padding value (8 against 10), in the style field read from the e1.s3_2 looked up by
 * composer.j (n against m), and in several integer arguments of the text call.
 */
package app.ui;

/** Label row; {@code variant} 0 draws a single-line label, any other value wraps freely. */
public final class LabelText implements gb.Function2 {
    public final int variant;
    public final String text;
    public final long color;

    /**
     * Argument order is variant, color, text, which is not the field order. When checking call
     * sites, color is the long and text is the String.
     */
    public LabelText(int variant, long color, String text) {
        this.variant = variant;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) obj;
                    int intValue = (Integer) obj2;
                    // For obj2 = 3, T gets 1 and true; for obj2 = 2, it gets 0 and false. When T
                    // returns false, the label is not drawn and W runs instead.
                    if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                        g0.c_2 arrangement = g0.g_2.d;
                        // Padding 8 here against 10 in the default branch is the only layout
                        // difference between the two branches.
                        v1.Modifier modifier = g0.b_2.x(v1.o_2.b, 0.0f, 8, 1);
                        g0.k1_2 measurePolicy = g0.j1_2.a(arrangement, v1.c_2.u, composer, 6);
                        // Fold the 64-bit compound key into an int hash.
                        long keyHash = composer.T;
                        int compositeKeyHash = (int) (keyHash ^ (keyHash >>> 32));
                        h1.m1_2 localMap = composer.l();
                        v1.Modifier modifier2 = v1.a_2.c(composer, modifier);
                        v2.h_2.l.getClass();
                        v2.f_2 factory = v2.g_2.b;
                        // f0 opens the container, and the p(true) after the text call closes it.
                        // When S is true the factory goes to k; otherwise p0 is called.
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer, measurePolicy);
                        h1.s_2.B(v2.g_2.e, composer, localMap);
                        h1.s_2.p(composer, Integer.valueOf(compositeKeyHash), v2.g_2.g);
                        h1.s_2.x(composer, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer, modifier2);
                        // Style n is taken from the value found under e1.t3_2.a; the default
                        // branch takes m from the same lookup.
                        g3.p0_2 textStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).n;
                        k3.k_2 fontWeight = k3.k_2.q;
                        // Besides the style, this call differs from the default branch in two
                        // ways: it passes 1 instead of 0 just after false, and its last three
                        // integers differ.
                        e1.o3_2.b(this.text, null, this.color, 0L, fontWeight, null, 0L, null, 0L, 0, false, 1, 0, textStyle, composer, 1572864, 24576, 114618);
                        composer.p(true);
                    } else {
                        // Taken when T returns false; the branch still returns pa.Unit.a.
                        composer.W();
                    }
                    return pa.Unit.a;
                }
            default:
                {
                    h1.r_2 composer2 = (h1.r_2) obj;
                    int intValue2 = (Integer) obj2;
                    if (composer2.T(intValue2 & 1, (intValue2 & 3) != 2)) {
                        g0.c_2 arrangement2 = g0.g_2.d;
                        v1.Modifier modifier3 = g0.b_2.x(v1.o_2.b, 0.0f, 10, 1);
                        g0.k1_2 measurePolicy2 = g0.j1_2.a(arrangement2, v1.c_2.u, composer2, 6);
                        long keyHash2 = composer2.T;
                        // Same fold as in variant 0: a key with a high half of 5 and a low half of
                        // 3 gives 5 XOR 3 = 6.
                        int compositeKeyHash2 = (int) (keyHash2 ^ (keyHash2 >>> 32));
                        h1.m1_2 localMap2 = composer2.l();
                        v1.Modifier modifier4 = v1.a_2.c(composer2, modifier3);
                        v2.h_2.l.getClass();
                        v2.f_2 factory2 = v2.g_2.b;
                        composer2.f0();
                        if (composer2.S) {
                            composer2.k(factory2);
                        } else {
                            composer2.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer2, measurePolicy2);
                        h1.s_2.B(v2.g_2.e, composer2, localMap2);
                        h1.s_2.p(composer2, Integer.valueOf(compositeKeyHash2), v2.g_2.g);
                        h1.s_2.x(composer2, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer2, modifier4);
                        k3.k_2 fontWeight2 = k3.k_2.q;
                        g3.p0_2 textStyle2 = ((e1.s3_2) composer2.j(e1.t3_2.a)).m;
                        e1.o3_2.b(this.text, null, this.color, 0L, fontWeight2, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer2, 1572864, 0, 131002);
                        // Closes the container opened by f0 above.
                        composer2.p(true);
                    } else {
                        composer2.W();
                    }
                    return pa.Unit.a;
                }
        }
    }
}
