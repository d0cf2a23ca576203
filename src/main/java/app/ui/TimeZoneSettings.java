/*
 * Builds a time zone picker in two layers. Variant 0 draws a rounded panel surface with shape
 * n0.e_2.b(16) and color ja.a_2.c. It gives p1.j_2.c a new TimeZoneSettings as content, with the
 * same fields and variant 1. Variant 1, or any other non-zero value, lays out a column with a
 * title, an explanatory text and a list driven by listState. The list's item builder is a
 * ListContentBuilder, kept in the composer and rebuilt only when an input check reports a change
 * or the slot holds h1.m.a.
 */
package app.ui;

import java.util.List;

final
public class TimeZoneSettings implements gb.Function2 {
    public final int variant;
    public final i0.t_2 listState;
    public final List timeZones;
    public final h1.x0_2 selection;
    public final long highlightColor;
    public final boolean enabled;
    public final gb.a_2 scaffoldState;
    public final int selectedIndex;
    public final a2.z_2 modifier;

    /**
     * Variant 0 copies every field except variant into the inner instance, so both refer to the
     * same listState, timeZones and selection objects.
     */
    public TimeZoneSettings(i0.t_2 listState, List timeZones, h1.x0_2 selection, long highlightColor, boolean enabled, gb.a_2 scaffoldState, int selectedIndex, a2.z_2 modifier, int variant) {
        this.variant = variant;
        this.listState = listState;
        this.timeZones = timeZones;
        this.selection = selection;
        this.highlightColor = highlightColor;
        this.enabled = enabled;
        this.scaffoldState = scaffoldState;
        this.selectedIndex = selectedIndex;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                h1.r_2 composer = (h1.r_2) obj;
                int intValue = (Integer) obj2;
                // For obj2 = 3, T gets 1 and true; for 2, it gets 0 and false. On false, W is
                // called and no panel is built.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    long panelColor = ja.a_2.c;
                    n0.d_2 shape = n0.e_2.b(16);
                    // Panel surface wrapping the variant 1 body.
                    e1.e3_2.a(g0.o1_2.o(v1.o_2.b, 0.0f, 520, 1), shape, panelColor, 0L, 0.0f, 0.0f, null, p1.j_2.c(684699080, new TimeZoneSettings(this.listState, this.timeZones, this.selection, this.highlightColor, this.enabled, this.scaffoldState, this.selectedIndex, this.modifier, 1), composer), composer, 12583302, 120);
                } else {
                    composer.W();
                }
                return pa.Unit.a;
            default:
                h1.r_2 composer2 = (h1.r_2) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.T(intValue2 & 1, (intValue2 & 3) != 2)) {
                    v1.Modifier modifier = g0.b_2.x(v1.o_2.b, 0.0f, 18, 1);
                    g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer2, 0);
                    long keyHash = composer2.T;
                    int compositeKeyHash = (int) (keyHash ^ (keyHash >>> 32));
                    h1.m1_2 localMap = composer2.l();
                    v1.Modifier modifier2 = v1.a_2.c(composer2, modifier);
                    v2.h_2.l.getClass();
                    v2.f_2 factory = v2.g_2.b;
                    // This f0 is closed by the p(true) after the list call.
                    composer2.f0();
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
                    // Title and body take styles g and l from the same lookup on e1.t3_2.a. The
                    // body color comes from field s of the value under e1.f0_2.a.
                    e1.o3_2.b("Time zone", g0.b_2.x(v1.o_2.b, 20, 0.0f, 2), c2.v_2.c, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, ((e1.s3_2) composer2.j(e1.t3_2.a)).g, composer2, 1573302, 0, 131000);
                    e1.o3_2.b("Sets the clock and every programme time in Live TV, the TV Guide and Catch-up. Using a VPN? Location may be wrong \u2014 pick your zone below.", g0.b_2.w(v1.o_2.b, 20, 6), ((e1.e0_2) composer2.j(e1.f0_2.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((e1.s3_2) composer2.j(e1.t3_2.a)).l, composer2, 48, 0, 131064);
                    g0.e_2 spacing = g0.g_2.g(4);
                    v1.Modifier modifier3 = g0.b_2.x(g0.o1_2.g(g0.o1_2.c(v1.o_2.b, 1.0f), 0.0f, 420, 1), 12, 0.0f, 2);
                    // Rebuild the list content only when one of its inputs changed.
                    boolean invalid = composer2.h(this.timeZones) | composer2.f(this.selection) | composer2.e(this.highlightColor) | composer2.g(this.enabled) | composer2.f(this.scaffoldState) | composer2.d(this.selectedIndex);
                    Object cached = composer2.Q();
                    // A slot equal to h1.m.a forces a new builder, as does any reported change;
                    // otherwise the value from Q is reused.
                    if (invalid || cached == h1.m.a) {
                        // The constructor takes selection last, unlike the field order used
                        // elsewhere here.
                        cached = new ListContentBuilder(this.timeZones, this.highlightColor, this.enabled, this.scaffoldState, this.selectedIndex, this.modifier, this.selection);
                        composer2.m0(cached);
                    }
                    // The cast to gb.c_2 holds for a freshly built ListContentBuilder and for the
                    // value Q returned when no rebuild ran. A slot of another type would throw
                    // ClassCastException.
                    ib.a_2.g(modifier3, this.listState, null, spacing, null, null, false, null, (gb.c_2) cached, composer2, 24582, 492);
                    composer2.p(true);
                } else {
                    composer2.W();
                }
                return pa.Unit.a;
        }
    }
}
