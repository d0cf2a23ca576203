/*
 * Content callback that wraps the given content in a box and, when enabled, adds an overlay box
 * holding a vector edit icon whose description is built from label. Each box follows the same
 * sequence: f0(), then node creation or p0() depending on composer.S, then measure policy, local
 * map, key hash, onAttach and modifier, and finally a closing p(true). The icon is built on first
 * use and stored in the static a.a_2.m_2, so later calls reuse it. When composer.T rejects the low
 * bits of the int argument, only composer.W() runs.
 */
package app.ui2;

import java.util.ArrayList;

import lifecycle.AnimationUtil;

public final class EditButtonContent implements gb.e_2 {
    public final p1.e_2 content;
    public final boolean enabled;
    public final float size;
    public final String label;

    public EditButtonContent(p1.e_2 content, boolean enabled, float size, String label) {
        this.content = content;
        this.enabled = enabled;
        this.size = size;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.T(intValue & 1, (intValue & 3) != 2)) {
            // Centered box around the given content.
            v1.j_2 center = v1.c_2.p;
            t2.r0_2 measurePolicy = g0.m.d(center, false);
            long compoundKey = composer.T;
            // Folds the 64-bit composer.T into an int by XORing its upper half into its lower
            // half, e.g. 0x0000000100000002 gives 3.
            int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
            h1.m1_2 localMap = composer.l();
            v1.o_2 modifier = v1.o_2.b;
            v1.r_2 materialized = v1.a_2.c(composer, modifier);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.p0();
            }
            v2.e_2 setMeasurePolicy = v2.g_2.f;
            h1.s_2.B(setMeasurePolicy, composer, measurePolicy);
            v2.e_2 setLocalMap = v2.g_2.e;
            h1.s_2.B(setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            v2.e_2 setKeyHash = v2.g_2.g;
            h1.s_2.p(composer, keyHashValue, setKeyHash);
            v2.d_2 onAttach = v2.g_2.h;
            h1.s_2.x(composer, onAttach);
            v2.e_2 setModifier = v2.g_2.d;
            h1.s_2.B(setModifier, composer, materialized);
            Integer changedFlags = 0;
            // The wrapped content is called inside the outer box with changed flags 0, before the
            // overlay block, which then follows it in the same box.
            this.content.invoke(composer, changedFlags);
            if (this.enabled) {
                // c0 opens a group with a key distinct from the disabled branch's key. Each branch
                // closes its group with p(false), so the calls stay balanced whichever branch
                // runs.
                composer.c0(-1219857629);
                float f = this.size;
                // Half-transparent overlay box holding the edit icon.
                v1.r_2 sized = g0.o1_2.k(modifier, f);
                long baseColor = c2.v_2.b;
                v1.r_2 overlay = a0.w_2.f(sized, c2.v_2.b(baseColor, 0.5F), c2.c0_2.b);
                t2.r0_2 overlayPolicy = g0.m.d(center, false);
                long overlayKey = composer.T;
                int overlayKeyHash = (int) (overlayKey ^ overlayKey >>> 32);
                h1.m1_2 overlayLocalMap = composer.l();
                v1.r_2 overlayMaterialized = v1.a_2.c(composer, overlay);
                composer.f0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.p0();
                }
                h1.s_2.B(setMeasurePolicy, composer, overlayPolicy);
                h1.s_2.B(setLocalMap, composer, overlayLocalMap);
                a0.r_2.r(overlayKeyHash, composer, setKeyHash, composer, onAttach);
                h1.s_2.B(setModifier, composer, overlayMaterialized);
                i2.f_2 editIcon = a.a_2.m_2;
                if (editIcon == null) {
                    // Builds the edit icon once and caches it.
                    i2.e_2 builder = new i2.e_2("Rounded.Edit", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = i2.h0_2.a;
                    c2.u0_2 fill = new c2.u0_2(baseColor);
                    h6.j_2 path = new h6.j_2(20);
                    // Two subpaths, each ended by close(), form the shape within the 24-unit frame
                    // set by the builder's four 24.0F values. Both are filled with baseColor
                    // through fill.
                    path.v(3.0F, 17.46F);
                    path.F(3.04F);
                    path.i(0.0F, 0.28F, 0.22F, 0.5F, 0.5F, 0.5F);
                    path.p(3.04F);
                    path.i(0.13F, 0.0F, 0.26F, -0.05F, 0.35F, -0.15F);
                    path.s(17.81F, 9.94F);
                    path.t(-3.75F, -3.75F);
                    path.s(3.15F, 17.1F);
                    path.i(-0.1F, 0.1F, -0.15F, 0.22F, -0.15F, 0.36F);
                    path.close();
                    path.v(20.71F, 7.04F);
                    path.i(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                    path.t(-2.34F, -2.34F);
                    path.i(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                    path.t(-1.83F, 1.83F);
                    path.t(3.75F, 3.75F);
                    path.t(1.83F, -1.83F);
                    path.close();
                    i2.e_2.a(builder, (ArrayList) path.m_2, fill);
                    editIcon = builder.b();
                    a.a_2.m_2 = editIcon;
                }
                String concat = AnimationUtil.concat("Edit ", this.label);
                long tint = c2.v_2.c;
                // The icon's modifier is derived from 30% of size (e.g. size 40 gives 12), and the
                // icon is tinted with c2.v_2.c.
                e1.v0_2.b(editIcon, concat, g0.o1_2.k(modifier, f * 0.3F), tint, composer, 3072, 0);
                // p(true) closes the overlay box opened by its f0(), then p(false) closes the c0
                // group.
                composer.p(true);
                composer.p(false);
            } else {
                composer.c0(-1219424218);
                composer.p(false);
            }
            // Closes the outer box. It comes after the overlay block, so the overlay's calls fall
            // between the outer f0() and this close.
            composer.p(true);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
