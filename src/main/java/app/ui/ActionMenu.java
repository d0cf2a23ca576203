/*
 * Implements gb.Function2, whose invoke picks one of three drawing paths from variant. Each path
 * casts the first argument to the composer type h1.r_2 and returns pa.Unit.a. Variant 0 passes
 * stacked and compact to SportsScreensKt.MaskedBox, and any value other than 0 or 1 passes them to
 * ActivationScreens2.StepCard. Variant 1 lays out the three InstructionPanel steps itself: as a
 * column when stacked is true, or as a row of boxes split by Separator calls when it is false.
 * Compact reaches every panel and separator, and in the row it also picks a padding value. Fields
 * are final, so an instance keeps its branch for its whole life.
 */
package app.ui;

import app.ui2.ActivationScreens2;

final
public class ActionMenu implements gb.Function2 {
    /**
     * Selects the branch in invoke: 0, 1, or any other value, negatives included.
     */
    public final int variant;
    public final boolean stacked;
    public final boolean compact;

    /**
     * Lets the caller choose the variant, unlike the two-argument constructor further down, which
     * fixes it at 1.
     */
    public ActionMenu(int changed, int variant, boolean stacked, boolean compact) {
        this.variant = variant;
        this.stacked = stacked;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                h1.r_2 composer = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                int changed = h1.s_2.D(1);
                SportsScreensKt.MaskedBox(this.stacked, this.compact, composer, changed);
                return pa.Unit.a;
            case 1:
                h1.r_2 composer2 = (h1.r_2) obj;
                int intValue2 = (Integer) obj2;
                // The low bits of obj2 drive the test: for obj2 = 3, T gets 1 and true; for obj2 =
                // 2, it gets 0 and false. When T returns false, the whole layout is skipped and W
                // is called instead.
                if (composer2.T(intValue2 & 1, (intValue2 & 3) != 2)) {
                    if (this.stacked) {
                        // Three steps in a spaced column.
                        composer2.c0(288231814);
                        g0.e_2 spacing = g0.g_2.g(22);
                        v1.Modifier modifier = g0.b_2.v(v1.o_2.b, 24);
                        g0.u_2 columnPolicy = g0.s_2.a(spacing, v1.c_2.x, composer2, 6);
                        // Here T is a long field, separate from the T method used in the test
                        // above. XOR of its two halves gives the int hash: a high half of 1 and a
                        // low half of 2 give 3.
                        long keyHash = composer2.T;
                        int compositeKeyHash = (int) (keyHash ^ (keyHash >>> 32));
                        h1.m1_2 localMap = composer2.l();
                        v1.Modifier modifier2 = v1.a_2.c(composer2, modifier);
                        v2.h_2.l.getClass();
                        v2.f_2 factory = v2.g_2.b;
                        composer2.f0();
                        // When S is true the factory is handed to k; otherwise p0 is called. Both
                        // paths then pass the policy, local map, hash and modifier through the
                        // same B, p and x calls.
                        if (composer2.S) {
                            composer2.k(factory);
                        } else {
                            composer2.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer2, columnPolicy);
                        h1.s_2.B(v2.g_2.e, composer2, localMap);
                        h1.s_2.p(composer2, Integer.valueOf(compositeKeyHash), v2.g_2.g);
                        h1.s_2.x(composer2, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer2, modifier2);
                        // The three panels share the last argument 390 and differ only in step
                        // number, icon, title and detail text. The row branch repeats these calls
                        // with the same arguments, so a change to a step belongs in both places.
                        ActivationScreens2.InstructionPanel(1, a.a_2.u(), "Visit Our Website", ActivationScreens2.websiteStepDetail(), this.compact, composer2, 390);
                        ActivationScreens2.InstructionPanel(2, nb.b0_2.v(), "Make a Payment", ActivationScreens2.paymentStepDetail(), this.compact, composer2, 390);
                        ActivationScreens2.InstructionPanel(3, android.support.v4.media.session.a_2.A(), "Get Instant Code", ActivationScreens2.instantCodeStepDetail(), this.compact, composer2, 390);
                        // p(true) closes the column opened by f0, and p(false) closes the group
                        // opened by c0. Keep these pairs balanced when adding children.
                        composer2.p(true);
                        composer2.p(false);
                    } else {
                        // Three equally weighted steps in a row, divided by separators.
                        composer2.c0(288721087);
                        v1.i_2 alignment = v1.c_2.u;
                        // The second padding value depends on compact: 18 when it is true, 26
                        // otherwise.
                        v1.Modifier modifier3 = g0.b_2.w(v1.o_2.b, 16, this.compact ? 18 : 26);
                        g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, alignment, composer2, 48);
                        long keyHash2 = composer2.T;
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
                        h1.s_2.B(v2.g_2.f, composer2, rowPolicy);
                        h1.s_2.B(v2.g_2.e, composer2, localMap2);
                        h1.s_2.p(composer2, Integer.valueOf(compositeKeyHash2), v2.g_2.g);
                        h1.s_2.x(composer2, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer2, modifier4);
                        g0.m1_2 rowScope = g0.m1_2.a;
                        // Each step box gets its own rowScope.a modifier with the same arguments,
                        // 1.0f and true, so the three boxes are set up identically.
                        v1.Modifier weighted = rowScope.a(v1.o_2.b, 1.0f, true);
                        // Box policy comes from g0.m.d with v1.c_2.e and false; the same pair is
                        // used for all three boxes.
                        t2.r0_2 boxPolicy = g0.m.d(v1.c_2.e, false);
                        long keyHash3 = composer2.T;
                        int compositeKeyHash3 = (int) (keyHash3 ^ (keyHash3 >>> 32));
                        h1.m1_2 localMap3 = composer2.l();
                        v1.Modifier modifier5 = v1.a_2.c(composer2, weighted);
                        composer2.f0();
                        if (composer2.S) {
                            composer2.k(factory2);
                        } else {
                            composer2.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer2, boxPolicy);
                        h1.s_2.B(v2.g_2.e, composer2, localMap3);
                        // a0.r_2.r takes the hash together with both v2.g_2.g and v2.g_2.h. It
                        // stands where the column and row use separate p and x calls.
                        a0.r_2.r(compositeKeyHash3, composer2, v2.g_2.g, composer2, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer2, modifier5);
                        ActivationScreens2.InstructionPanel(1, a.a_2.u(), "Visit Our Website", ActivationScreens2.websiteStepDetail(), this.compact, composer2, 390);
                        // Closing this box before Separator places the separator next to the boxes
                        // as a row child, not inside the first box.
                        composer2.p(true);
                        ActivationScreens2.Separator(this.compact, composer2, 0);
                        v1.Modifier weighted2 = rowScope.a(v1.o_2.b, 1.0f, true);
                        t2.r0_2 boxPolicy2 = g0.m.d(v1.c_2.e, false);
                        long keyHash4 = composer2.T;
                        int compositeKeyHash4 = (int) (keyHash4 ^ (keyHash4 >>> 32));
                        h1.m1_2 localMap4 = composer2.l();
                        v1.Modifier modifier6 = v1.a_2.c(composer2, weighted2);
                        composer2.f0();
                        if (composer2.S) {
                            composer2.k(factory2);
                        } else {
                            composer2.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer2, boxPolicy2);
                        h1.s_2.B(v2.g_2.e, composer2, localMap4);
                        a0.r_2.r(compositeKeyHash4, composer2, v2.g_2.g, composer2, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer2, modifier6);
                        ActivationScreens2.InstructionPanel(2, nb.b0_2.v(), "Make a Payment", ActivationScreens2.paymentStepDetail(), this.compact, composer2, 390);
                        composer2.p(true);
                        ActivationScreens2.Separator(this.compact, composer2, 0);
                        v1.Modifier weighted3 = rowScope.a(v1.o_2.b, 1.0f, true);
                        t2.r0_2 boxPolicy3 = g0.m.d(v1.c_2.e, false);
                        long keyHash5 = composer2.T;
                        int compositeKeyHash5 = (int) (keyHash5 ^ (keyHash5 >>> 32));
                        h1.m1_2 localMap5 = composer2.l();
                        v1.Modifier modifier7 = v1.a_2.c(composer2, weighted3);
                        composer2.f0();
                        if (composer2.S) {
                            composer2.k(factory2);
                        } else {
                            composer2.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer2, boxPolicy3);
                        h1.s_2.B(v2.g_2.e, composer2, localMap5);
                        a0.r_2.r(compositeKeyHash5, composer2, v2.g_2.g, composer2, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer2, modifier7);
                        ActivationScreens2.InstructionPanel(3, android.support.v4.media.session.a_2.A(), "Get Instant Code", ActivationScreens2.instantCodeStepDetail(), this.compact, composer2, 390);
                        composer2.p(true);
                        // Three closes in turn: the third box, then the row, then the c0 group
                        // with p(false).
                        composer2.p(true);
                        composer2.p(false);
                    }
                } else {
                    // Taken when T returned false: nothing in this branch is laid out and only W
                    // runs.
                    composer2.W();
                }
                return pa.Unit.a;
            default:
                h1.r_2 composer3 = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                int changed3 = h1.s_2.D(55);
                ActivationScreens2.StepCard(this.stacked, this.compact, composer3, changed3);
                return pa.Unit.a;
        }
    }

    /**
     * Fixes variant at 1, so instances built here take the InstructionPanel branch.
     */
    public ActionMenu(boolean stacked, boolean compact) {
        this.variant = 1;
        this.stacked = stacked;
        this.compact = compact;
    }
}
