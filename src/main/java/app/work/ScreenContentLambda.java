/*
 * Implements one two-argument function whose body is chosen by the switchIndex fixed at
 * construction: case 0 reads a CategoryStateHolder's index for saving, cases 2 to 5 call methods
 * on a t2.q0_2 with an Integer, case 28 and every other value compute an offset from a size and a
 * layout direction, and the rest draw UI through a composer. Most drawing cases share one gate:
 * composer.T gets bits of the changed flags, and when it returns false composer.W() runs instead
 * of any content. Every drawing case returns pa.z_2.a, and callers must pass the argument types
 * the chosen case casts to.
 */
package app.work;

import app.compose.o3_2;
import app.compose.s3_2;
import app.compose.t3_2;

import app.ui.ScreenComponentsKt;
import app.ui.TrackSelectionUi;
import app.ui.UpdateStatusKt;

import java.util.ArrayList;

// Several lambda bodies merged into one class; switchIndex selects the body to run.
public final class ScreenContentLambda implements gb.e_2 {
    /**
     * Set once per instance; invoke switches on it, and any value outside 0 to 28, negative ones
     * included, runs the default branch.
     */
    public final int switchIndex;

    public ScreenContentLambda(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // modifier and unit are read once before the switch so every case can share them, even
        // cases that use neither.
        int index = this.switchIndex;
        v1.o_2 modifier = v1.o_2.b;
        pa.z_2 unit = pa.z_2.a;
        switch (index) {
            // Here second must be a CategoryStateHolder and first is ignored.
            case 0:
                // Saves the current index of the state holder.
                return ((CategoryStateHolder) second).indexState.g();
            case 1:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    // Unlike the gated cases, the composer is forwarded without first testing any
                    // changed flags.
                    app.actions.AccountSettingsViewKt.CategoryIcon(h1.s_2.D(1), composer);
                    return unit;
                }
            case 2:
                // Cases 2 to 5 unbox second, so a null second throws NullPointerException and a
                // first that is not a t2.q0_2 throws ClassCastException; the method's result is
                // returned unchanged.
                return ((t2.q0_2) first).Q((Integer) second);
            case 3:
                return ((t2.q0_2) first).v((Integer) second);
            case 4:
                return ((t2.q0_2) first).a((Integer) second);
            case 5:
                return ((t2.q0_2) first).r((Integer) second);
            case 6:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    // Gate worked through: changed = 2 gives changed & 1 = 0 and (2 & 3) != 2
                    // false; changed = 3 gives 1 and true; changed = 6 also gives 0 and false, as
                    // only the low two bits count. In this case a true answer emits nothing.
                    if (!composer.T(changed & 1, (changed & 3) != 2)) {
                        composer.W();
                    }
                    return unit;
                }
            case 7:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        // Cases 7, 17, 19, 20 and 21 use this exact call shape, with k3.k_2.q as
                        // fifth argument and 1572870, 0, 262078 as the trailing ints, and differ
                        // only in the string literal.
                        o3_2.b("Hide Categories", null, 0L, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                1572870, 0, 262078);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 8:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        // Same call shape as the labels in cases 13 and 15 apart from the string
                        // and the first trailing int, with no weight and a null style.
                        o3_2.b("This category will no longer appear anywhere in the app. You can bring it back anytime from Settings → Hidden Categories.",
                                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 9:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        g3.p0_2 style = ((s3_2) composer.j(t3_2.a)).g;
                        k3.k_2 weight = k3.k_2.q;
                        // The literal "0" is drawn with color c2.v_2.c, the same value cases 10
                        // and 11 pass.
                        o3_2.b("0", null, c2.v_2.c, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 1573254, 0,
                                131002);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 10:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        i2.f_2 icon = b9.g_2.w();
                        long color = c2.v_2.c;
                        // Only this icon sets a content description; cases 11, 12, 14 and 16 pass
                        // null, and the size here comes from modifier with 20.
                        e1.v0_2.b(icon, "Delete digit", g0.o1_2.k(modifier, 20), color, composer, 3504, 0);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 11:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        v1.j_2 alignment = v1.c_2.p;
                        v1.r_2 sizedModifier = g0.o1_2.k(modifier, 34);
                        long color = c2.v_2.c;
                        // The background reuses the icon's color at 0.08 and combines it with
                        // n0.e_2.a on top of the 34-sized modifier.
                        v1.r_2 backgroundModifier = a0.w_2.f(sizedModifier, c2.v_2.b(color, 0.08F), n0.e_2.a);
                        t2.r0_2 measurePolicy = g0.m.d(alignment, false);
                        long compoundKey = composer.T;
                        // Folds the 64-bit key into an int by XOR of its high and low halves: >>>
                        // binds before ^, so for a key of 0x100000002 the result is 1 ^ 2 = 3.
                        int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
                        h1.m1_2 localMap = composer.l();
                        v1.r_2 materialized = v1.a_2.c(composer, backgroundModifier);
                        v2.h_2.l.getClass();
                        v2.f_2 nodeFactory = v2.g_2.b;
                        composer.f0();
                        // Exactly one branch runs after composer.f0(), and the five h1.s_2 calls
                        // after it pass the policy, localMap, keyHash and materialized with the
                        // v2.g_2 keys in a fixed order that case 12 repeats.
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer, measurePolicy);
                        h1.s_2.B(v2.g_2.e, composer, localMap);
                        h1.s_2.p(composer, keyHash, v2.g_2.g);
                        h1.s_2.x(composer, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer, materialized);
                        // The people icon is built once and cached.
                        i2.f_2 peopleIcon = ib.a_2.p;
                        // Built only while the static ib.a_2.p is null; the result is stored
                        // there, so later calls get the same instance.
                        if (peopleIcon == null) {
                            i2.e_2 iconBuilder = new i2.e_2("Rounded.People", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = i2.h0_2.a;
                            c2.u0_2 fill = new c2.u0_2(c2.v_2.b);
                            h6.j_2 path = a0.r_2.h(16.0F, 11.0F);
                            path.i(1.66F, 0.0F, 2.99F, -1.34F, 2.99F, -3.0F);
                            path.x(17.66F, 5.0F, 16.0F, 5.0F);
                            path.y(-3.0F, 1.34F, -3.0F, 3.0F);
                            path.y(1.34F, 3.0F, 3.0F, 3.0F);
                            path.close();
                            path.v(8.0F, 11.0F);
                            path.i(1.66F, 0.0F, 2.99F, -1.34F, 2.99F, -3.0F);
                            path.x(9.66F, 5.0F, 8.0F, 5.0F);
                            path.x(5.0F, 6.34F, 5.0F, 8.0F);
                            path.y(1.34F, 3.0F, 3.0F, 3.0F);
                            path.close();
                            path.v(8.0F, 13.0F);
                            path.i(-2.33F, 0.0F, -7.0F, 1.17F, -7.0F, 3.5F);
                            path.s(1.0F, 18.0F);
                            path.i(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            path.p(12.0F);
                            path.i(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            path.F(-1.5F);
                            path.i(0.0F, -2.33F, -4.67F, -3.5F, -7.0F, -3.5F);
                            path.close();
                            path.v(16.0F, 13.0F);
                            path.i(-0.29F, 0.0F, -0.62F, 0.02F, -0.97F, 0.05F);
                            path.i(0.02F, 0.01F, 0.03F, 0.03F, 0.04F, 0.04F);
                            path.i(1.14F, 0.83F, 1.93F, 1.94F, 1.93F, 3.41F);
                            path.s(17.0F, 18.0F);
                            path.i(0.0F, 0.35F, -0.07F, 0.69F, -0.18F, 1.0F);
                            path.s(22.0F, 19.0F);
                            path.i(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            path.F(-1.5F);
                            path.i(0.0F, -2.33F, -4.67F, -3.5F, -7.0F, -3.5F);
                            path.close();
                            // The path's collected list is cast to ArrayList and handed to the
                            // builder with the fill made from c2.v_2.b, and iconBuilder.b() yields
                            // the icon that gets cached.
                            i2.e_2.a(iconBuilder, (ArrayList) path.m_2, fill);
                            peopleIcon = iconBuilder.b();
                            ib.a_2.p = peopleIcon;
                        }
                        // The icon is sized with 18 inside the 34-sized box, takes the box's color
                        // and has no content description.
                        e1.v0_2.b(peopleIcon, null, g0.o1_2.k(modifier, 18), color, composer, 3504, 0);
                        // Pairs with the composer.f0() call above; case 12 ends with the same call
                        // after its own children.
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 12:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        v1.i_2 verticalAlignment = v1.c_2.v;
                        // The row's children are an icon sized 16, a g0.b_2.g call with a width of
                        // 6 and the "Categories" title, aligned with v1.c_2.v.
                        v1.r_2 paddedModifier = g0.b_2.w(modifier, 14, 8);
                        g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, verticalAlignment, composer, 48);
                        long compoundKey = composer.T;
                        int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
                        h1.m1_2 localMap = composer.l();
                        v1.r_2 materialized = v1.a_2.c(composer, paddedModifier);
                        v2.h_2.l.getClass();
                        v2.f_2 nodeFactory = v2.g_2.b;
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer, rowPolicy);
                        h1.s_2.B(v2.g_2.e, composer, localMap);
                        h1.s_2.p(composer, keyHash, v2.g_2.g);
                        h1.s_2.x(composer, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer, materialized);
                        e1.v0_2.b(g7.g_2.z(), null, g0.o1_2.k(modifier, 16), 0L, composer, 432, 8);
                        g0.b_2.g(composer, g0.o1_2.n(modifier, 6));
                        g3.p0_2 style = ((s3_2) composer.j(t3_2.a)).m;
                        // Passes 1 in the twelfth argument where every other text call in this
                        // class passes 0, and 24576 as the middle trailing int.
                        o3_2.b("Categories", null, 0L, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 1, 0, style, composer,
                                1572870, 24576, 114622);
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 13:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        o3_2.b("Username", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                                262142);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 14:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        // Cases 14 and 16 pass a null modifier with trailing ints 48 and 12,
                        // unlike the icons in cases 10, 11 and 12, which get a sized modifier.
                        e1.v0_2.b(m9.x_2.C(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 15:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        o3_2.b("Password", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                                262142);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 16:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        e1.v0_2.b(android.support.v4.media.session.a_2.D(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 17:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        o3_2.b("Update available", null, 0L, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                1572870, 0, 262078);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 18:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    // Same empty body as case 6: a true gate draws nothing.
                    if (!composer.T(changed & 1, (changed & 3) != 2)) {
                        composer.W();
                    }
                    return unit;
                }
            case 19:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        o3_2.b("Downloading update…", null, 0L, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 1572870, 0, 262078);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 20:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        o3_2.b("Ready to install", null, 0L, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                1572870, 0, 262078);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 21:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    int changed = (Integer) second;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        o3_2.b("Update problem", null, 0L, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                1572870, 0, 262078);
                    } else {
                        composer.W();
                    }
                    return unit;
                }
            case 22:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    // Cases 22 to 27 ignore second and call a function directly with h1.s_2.D(1),
                    // except case 25, which passes h1.s_2.D(7).
                    app.ui.ScoreboardDataTab.ScoreboardTab(h1.s_2.D(1), composer);
                    return unit;
                }
            case 23:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    app.ui.ScoreboardDataTab.DataTab(h1.s_2.D(1), composer);
                    return unit;
                }
            case 24:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    ScreenComponentsKt.InfoCard(h1.s_2.D(1), composer);
                    return unit;
                }
            case 25:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    TrackSelectionUi.TrackSelection(h1.s_2.D(7), composer);
                    return unit;
                }
            case 26:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    UpdateStatusKt.CountdownRing(h1.s_2.D(1), composer);
                    return unit;
                }
            case 27:
                {
                    h1.r_2 composer = (h1.r_2) first;
                    UpdateStatusKt.UpdateStatus(h1.s_2.D(1), composer);
                    return unit;
                }
            case 28:
                {
                    // Horizontal offset for the given size, mirrored for right-to-left layouts.
                    int size = (Integer) first;
                    // 0.0F * -1 is -0.0F and 1 + -0.0F is 1, so both directions yield
                    // Math.round(size / 2.0F); size 7 gives round(3.5) = 4 and size 6 gives 3.
                    return Math.round((1 + ((s3.m) second != s3.m.Ltr ? 0.0F * -1 : 0.0F)) * ((size - 0) / 2.0F));
                }
            default:
                {
                    int size = (Integer) first;
                    // A non-Ltr direction gives 1 + 1 = 2 and Ltr gives 1 + -1 = 0, so size 7
                    // yields 7 or 0; a null second passes the cast and counts as non-Ltr.
                    return Math.round((1 + ((s3.m) second != s3.m.Ltr ? -1.0F * -1 : -1.0F)) * (size / 2.0F));
                }
        }
    }

    /**
     * Ignores its first argument and sets switchIndex exactly as the one-argument constructor
     * does.
     */
    public ScreenContentLambda(int unused, int switchIndex) {
        this.switchIndex = switchIndex;
    }
}
