/*
 * Draws one of three forms of a preference row for a label and a hidden flag, chosen by kind. Kind
 * 0 draws the label as a headline. Kind 1 lays out a row with the label and an icon whose picture,
 * description and tint follow hidden. Any other kind lays out a container that shows either a
 * 22-unit e1.u2_2 element or the bold label. Every case first checks the changed flags; when T
 * returns false it calls only W() and skips the drawing.
 */
package app.ui;

import app.theme.ColorPalette;

// Composable bodies of a preference row; kind selects the body.
public final class PreferenceItemLambda implements gb.e_2 {

    public final int kind;
    public final boolean hidden;
    public final String label;

    public PreferenceItemLambda(int kind, String label, boolean hidden) {
        this.kind = kind;
        this.hidden = hidden;
        this.label = label;
    }

    @Override
    public Object invoke(Object a1, Object a2) {
        switch (kind) {
            case 0: {
                h1.r_2 g = (h1.r_2) a1;
                int t = (Integer) a2;
                if (!g.T(t & 1, (t & 3) != 2)) {
                    g.W();
                    break;
                }
                g3.p0_2 headlineStyle = ((e1.s3_2) g.j(e1.t3_2.a)).m;
                // The headline uses weight q for a hidden item and o otherwise, with 16 by 8
                // padding from g0.b_2.w.
                k3.k_2 weight = this.hidden ? k3.k_2.q : k3.k_2.o;
                v1.r_2 mod = g0.b_2.w(v1.o_2.b, 16, 8);
                e1.o3_2.b(label, mod, 0L, 0L, weight, null, 0L, null, 0L, 0, false, 1, 0, headlineStyle, g, 48, 24576, 114620);
                break;
            }
            case 1: {
                h1.r_2 g = (h1.r_2) a1;
                int t = (Integer) a2;
                if (!g.T(t & 1, (t & 3) != 2)) {
                    g.W();
                    break;
                }
                v1.i_2 cv = v1.c_2.v;
                float pad = 10;
                v1.o_2 bd = v1.o_2.b;
                // The row padding is 12 and 10, and the same pad value of 10 later sizes the
                // spacer between the label and the icon.
                v1.r_2 mod = g0.b_2.w(bd, 12, pad);
                g0.k1_2 rp = g0.j1_2.a(g0.g_2.a, cv, g, 48);
                long ck = g.T;
                // XOR of the upper and lower 32 bits of composer.T gives the int hash that is
                // passed through h1.s_2.p; 0x0000000100000002 gives 3.
                int hv = (int) (ck ^ (ck >>> 32));
                h1.m1_2 owner = g.l();
                v1.r_2 bound = v1.a_2.c(g, mod);
                v2.f_2 uiFactory = v2.g_2.b;
                g.f0();
                // The branch on g.S chooses between giving uiFactory to k and calling p0. The
                // setters after it run on both paths, in the order policy, locals, hash, reset and
                // modifier.
                if (g.S) {
                    g.k(uiFactory);
                } else {
                    g.p0();
                }
                h1.s_2.B(v2.g_2.f, g, rp);
                h1.s_2.B(v2.g_2.e, g, owner);
                h1.s_2.p(g, hv, v2.g_2.g);
                h1.s_2.x(g, v2.g_2.h);
                h1.s_2.B(v2.g_2.d, g, bound);
                e1.s3_2 tk = (e1.s3_2) g.j(e1.t3_2.a);
                long txt;
                // A hidden label takes field s of the composer.j(e1.f0_2.a) value, and a visible
                // one takes c2.v_2.c. The icon tint below uses ColorPalette.muted when hidden and
                // field s when visible.
                if (this.hidden) {
                    g.c0(-396448185);
                    txt = ((e1.e0_2) g.j(e1.f0_2.a)).s;
                    g.p(false);
                } else {
                    g.c0(-396361850);
                    g.p(false);
                    txt = c2.v_2.c;
                }
                float w = 1.0F;
                if (!(w > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero");
                }
                g0.x0_2 wm = new g0.x0_2(w, true);
                e1.o3_2.b(label, wm, txt, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, tk.k, g, 0, 24576, 114680);
                g0.b_2.g(g, g0.o1_2.n(bd, pad));
                // The icon and its description are picked together from hidden: oc.d_2.y() with
                // "Hidden", or nb.b0_2.D() with "Visible".
                i2.f_2 icon = this.hidden ? oc.d_2.y() : nb.b0_2.D();
                String iconDesc = this.hidden ? "Hidden" : "Visible";
                long tint;
                if (this.hidden) {
                    g.c0(-1952434733);
                    g.p(false);
                    tint = ColorPalette.muted;
                } else {
                    g.c0(-1952433383);
                    tint = ((e1.e0_2) g.j(e1.f0_2.a)).s;
                    g.p(false);
                }
                e1.v0_2.b(icon, iconDesc, g0.o1_2.k(bd, 18), tint, g, 384, 0);
                g.p(true);
                break;
            }
            default: {
                h1.r_2 g = (h1.r_2) a1;
                int t = (Integer) a2;
                if (!g.T(t & 1, (t & 3) != 2)) {
                    g.W();
                    break;
                }
                // The default case builds its layout policy from g0.m.d with v1.c_2.p and false.
                // It then runs the same f0 call, S branch and setter sequence as kind 1, but on
                // the unpadded base modifier.
                t2.r0_2 bp = g0.m.d(v1.c_2.p, false);
                long ck = g.T;
                int hv = (int) (ck ^ (ck >>> 32));
                h1.m1_2 owner = g.l();
                v1.o_2 bd = v1.o_2.b;
                v1.r_2 bound = v1.a_2.c(g, bd);
                v2.f_2 uiFactory = v2.g_2.b;
                g.f0();
                if (g.S) {
                    g.k(uiFactory);
                } else {
                    g.p0();
                }
                h1.s_2.B(v2.g_2.f, g, bp);
                h1.s_2.B(v2.g_2.e, g, owner);
                h1.s_2.p(g, hv, v2.g_2.g);
                h1.s_2.x(g, v2.g_2.h);
                h1.s_2.B(v2.g_2.d, g, bound);
                // A hidden item shows e1.u2_2.a at 22 units square in color c2.v_2.c; otherwise
                // the label is drawn with weight q and style field h.
                if (this.hidden) {
                    g.c0(770550976);
                    long c = c2.v_2.c;
                    e1.u2_2.a(g0.o1_2.k(bd, 22), c, 2, 0L, 0, 0.0F, g, 438, 56);
                    g.p(false);
                } else {
                    g.c0(770766333);
                    e1.s3_2 tk = (e1.s3_2) g.j(e1.t3_2.a);
                    k3.k_2 weight = k3.k_2.q;
                    long neutralColor = c2.v_2.c;
                    e1.o3_2.b(label, null, neutralColor, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, tk.h, g, 1573248, 0, 131002);
                    g.p(false);
                }
                g.p(true);
                break;
            }
        }
        return pa.z_2.a;
    }
}
