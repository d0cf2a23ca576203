/*
 * Draws a server card in one of two forms, chosen by which constructor ran. The text constructor
 * sets variant 0, and invoke forwards text, selected and loading to AdCardXRaysContent.InfoCard.
 * The PinServer constructor sets variant 1, and invoke lays out a row with an icon, the server
 * name and a trailing status mark. value holds either the String or the PinServer, and invoke
 * casts it according to variant.
 */
package app.ui;

import app.theme.AppColorScheme;

import com.priletia.app.data.PinServer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ServerPinContent implements Function2 {
    public final int variant;
    /**
     * Holds a String when variant is 0 and a PinServer otherwise; each constructor sets both
     * fields together, so the cast in invoke matches.
     */
    public final Object value;
    public final boolean selected;
    public final boolean loading;

    public ServerPinContent(int flags, String text, boolean selected, boolean loading) {
        variant = 0;
        value = text;
        this.selected = selected;
        this.loading = loading;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    String text = (String) value;
                    h1.r_2 composer = (h1.r_2) p1;
                    ((Integer) p2).getClass();
                    int changed = h1.s_2.D(7);
                    AdCardXRaysContent.InfoCard(text, this.selected, loading, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    PinServer server = (PinServer) value;
                    h1.r_2 composer = (h1.r_2) p1;
                    int changed = (Integer) p2;
                    // When composer.T returns false, only composer.W runs and nothing is drawn;
                    // otherwise the single composer.f0 below is closed by the final
                    // composer.p(true).
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        v1.i_2 alignment = v1.c_2.v;
                        float spacing = 12;
                        v1.o_2 modifier = v1.o_2.b;
                        v1.r_2 rowModifier = g0.b_2.w(modifier, 14, spacing);
                        g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, alignment, composer, 48);
                        long compositeKey = composer.T;
                        // Folds the 64-bit key into an int as Long.hashCode does; for example,
                        // 0x0000000100000002 gives 2 ^ 1 = 3.
                        int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
                        h1.m1_2 locals = composer.l();
                        v1.r_2 materialized = v1.a_2.c(composer, rowModifier);
                        v2.h_2.l.getClass();
                        v2.f_2 factory = v2.g_2.b;
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer, rowPolicy);
                        h1.s_2.B(v2.g_2.e, composer, locals);
                        h1.s_2.p(composer, keyHash, v2.g_2.g);
                        h1.s_2.x(composer, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer, materialized);
                        i2.f_2 icon = vc.b_2.t();
                        boolean selected = this.selected;
                        long iconTint;
                        // Selected servers get the accent tint and others get the s color of the
                        // e1.f0_2.a scheme, read through composer.j. Each branch pairs its
                        // composer.c0 with one composer.p(false).
                        if (selected) {
                            composer.c0(-451838543);
                            composer.p(false);
                            iconTint = AppColorScheme.accent;
                        } else {
                            composer.c0(-451837193);
                            iconTint = ((e1.e0_2) composer.j(e1.f0_2.a)).s;
                            composer.p(false);
                        }
                        float iconSize = 20;
                        e1.v0_2.b(icon, null, g0.o1_2.k(modifier, iconSize), iconTint, composer, 432, 0);
                        g0.b_2.g(composer, g0.o1_2.n(modifier, spacing));
                        String name = server.getName();
                        g3.p0_2 textStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).j;
                        // Selection also switches the name's weight between k3.k_2.q and k3.k_2.o,
                        // and the name gets a g0.x0_2 weight of 1.0F.
                        k3.k_2 fontWeight = selected ? k3.k_2.q : k3.k_2.o;
                        long textColor = c2.v_2.c;
                        if (!(1.0F > 0.0)) {
                            h0.a_2.a("invalid weight; must be greater than zero");
                        }
                        e1.o3_2.b(name, new g0.x0_2(1.0F, true), textColor, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0,
                                textStyle, composer, 384, 0, 131000);
                        // Loading takes precedence over selection: loading = true with selected =
                        // true shows the accent e1.u2_2.a indicator, not the check icon. Only when
                        // both are false does the 18-unit a0.w_2.h mark at 0.35F of textColor
                        // appear.
                        if (loading) {
                            composer.c0(-1121572918);
                            long indicatorColor = AppColorScheme.accent;
                            e1.u2_2.a(g0.o1_2.k(modifier, iconSize), indicatorColor, 2, 0L, 0, 0.0F, composer, 438, 56);
                            composer.p(false);
                        } else if (selected) {
                            composer.c0(-1121342154);
                            i2.f_2 checkIcon = android.support.v4.media.session.a_2.A();
                            long checkTint = AppColorScheme.accent;
                            e1.v0_2.b(checkIcon, "Selected", g0.o1_2.k(modifier, iconSize), checkTint, composer, 3504, 0);
                            composer.p(false);
                        } else {
                            composer.c0(-1121095549);
                            g0.m.a(a0.w_2.h(g0.o1_2.k(modifier, 18), 2, c2.v_2.b(textColor, 0.35F), n0.e_2.a), composer, 0);
                            composer.p(false);
                        }
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets variant 1; this is the only constructor that puts a PinServer in value.
     */
    public ServerPinContent(boolean selected, PinServer server, boolean loading) {
        variant = 1;
        this.selected = selected;
        value = server;
        this.loading = loading;
    }
}
