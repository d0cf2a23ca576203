package app.ui;

import app.theme.AppColors;
import gb.Function2;
import pa.Unit;

public final class SectionContent implements Function2 {
    public final /* synthetic */ h1.x0_2 $minutes;
    public final /* synthetic */ boolean $pinned;
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ String $recordingTag;
    public final /* synthetic */ String $seriesRule;

    /**
     * The parameter order (flag, state, tag, rule) selects the row variant, id 0; the other
     * constructor takes the state last and selects id 1.
     */
    public /* synthetic */ SectionContent(boolean z, h1.x0_2 mutableState, String str, String str2) {
        this.$r8$classId = 0;
        this.$pinned = z;
        this.$minutes = mutableState;
        this.$recordingTag = str;
        this.$seriesRule = str2;
    }

    @Override // gb.Function2
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        v1.o_2 modifier = v1.o_2.b;
        h1.x0_2 state = this.$minutes;
        boolean pinned = this.$pinned;
        switch (classId) {
            case 0: {
                h1.r_2 composer = (h1.r_2) obj;
                int intValue = (Integer) obj2;
                // Work happens only when this flag test passes; otherwise composer.W() runs and
                // nothing is drawn. Flags 2 fail because (2 & 3) == 2.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    v1.i_2 verticalAlignment = v1.c_2.v;
                    float padding = 12;
                    v1.r_2 rowPadding = g0.b_2.w(modifier, padding, padding);
                    // Row layout node
                    g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, verticalAlignment, composer, 48);
                    long keyHash = composer.T;
                    // High and low halves of the key are XORed into an int, e.g.
                    // 0x0000000500000003 gives 5 ^ 3 = 6.
                    int compoundKey = (int) (keyHash ^ keyHash >>> 32);
                    h1.m1_2 locals = composer.l();
                    v1.r_2 rowModifier = v1.a_2.c(composer, rowPadding);
                    v2.f_2 nodeFactory = v2.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    v2.e_2 setPolicy = v2.g_2.f;
                    h1.s_2.B(setPolicy, composer, rowPolicy);
                    v2.e_2 setLocals = v2.g_2.e;
                    h1.s_2.B(setLocals, composer, locals);
                    Integer keyValue = compoundKey;
                    v2.e_2 setKey = v2.g_2.g;
                    h1.s_2.p(composer, keyValue, setKey);
                    v2.d_2 keyUpdater = v2.g_2.h;
                    h1.s_2.x(composer, keyUpdater);
                    v2.e_2 setModifier = v2.g_2.d;
                    h1.s_2.B(setModifier, composer, rowModifier);
                    // A pinned section shows the b9.g_2.z() icon at size 18; an unpinned one gets
                    // a spacer of the same 18, so the text column starts at the same offset in
                    // both cases.
                    if (pinned) {
                        composer.c0(207379989);
                        i2.f_2 icon = b9.g_2.z();
                        // A true state tints the icon c2.v_2.b, a false one AppColors.Accent.
                        long tint = ((Boolean) state.getValue()).booleanValue() ? c2.v_2.b : AppColors.Accent;
                        e1.v0_2.b(icon, null, g0.o1_2.k(modifier, 18), tint, composer, 432, 0);
                        composer.p(false);
                    } else {
                        composer.c0(207639428);
                        g0.b_2.g(composer, g0.o1_2.n(modifier, 18));
                        composer.p(false);
                    }
                    // Fixed gap of 10 between the icon slot and the text column.
                    g0.b_2.g(composer, g0.o1_2.n(modifier, 10));
                    // Column layout node
                    g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
                    long columnKeyHash = composer.T;
                    int columnKey = (int) (columnKeyHash ^ columnKeyHash >>> 32);
                    h1.m1_2 columnLocals = composer.l();
                    v1.r_2 columnModifier = v1.a_2.c(composer, modifier);
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(setPolicy, composer, columnPolicy);
                    h1.s_2.B(setLocals, composer, columnLocals);
                    a0.r_2.r(columnKey, composer, setKey, composer, keyUpdater);
                    h1.s_2.B(setModifier, composer, columnModifier);
                    h1.r2 typographyKey = e1.t3_2.a;
                    g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typographyKey)).k;
                    k3.k_2 titleWeight = k3.k_2.o;
                    // The tag text passes 0L as its color, unlike the rule below, so its color
                    // does not follow the state.
                    e1.o3_2.b(this.$recordingTag, null, 0L, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0,
                            131006);
                    g3.p0_2 subtitleStyle = ((e1.s3_2) composer.j(typographyKey)).l;
                    long baseColor;
                    float alpha;
                    // A true state gives c2.v_2.b with factor 0.6 and a false state gives c2.v_2.c
                    // with 0.5, the same base colors the card rows use with slightly different
                    // factors.
                    if ((Boolean) state.getValue()) {
                        baseColor = c2.v_2.b;
                        alpha = 0.6F;
                    } else {
                        baseColor = c2.v_2.c;
                        alpha = 0.5F;
                    }
                    long subtitleColor = c2.v_2.b(baseColor, alpha);
                    e1.o3_2.b(this.$seriesRule, null, subtitleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 131066);
                    // These two p(true) calls pair with the column and then the row opened above,
                    // and must stay matched to them.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.W();
                }
                return unit;
            }
            default: {
                h1.r_2 composer2 = (h1.r_2) obj;
                int intValue2 = (Integer) obj2;
                // Same flag test as id 0.
                if (composer2.T(intValue2 & 1, (intValue2 & 3) != 2)) {
                    v1.j_2 center = v1.c_2.p;
                    g0.z_2 fillMax = g0.o1_2.c;
                    // Both gradient stops are fixed long constants converted through c2.c0_2.d;
                    // the top stop is listed first in the array.
                    long topColor = c2.c0_2.d(4280953390L);
                    c2.v_2 top = new c2.v_2(topColor);
                    long bottomColor = c2.c0_2.d(4279703322L);
                    v1.r_2 background = a0.w_2.e(fillMax, a8.x0_2.o(g7.g_2.C(new c2.v_2[]{top, new c2.v_2(bottomColor)})));
                    // Box layout node with gradient background
                    t2.r0_2 boxPolicy = g0.m.d(center, false);
                    long keyHash = composer2.T;
                    int compoundKey = (int) (keyHash ^ keyHash >>> 32);
                    h1.m1_2 locals = composer2.l();
                    v1.r_2 boxModifier = v1.a_2.c(composer2, background);
                    v2.f_2 nodeFactory = v2.g_2.b;
                    composer2.f0();
                    if (composer2.S) {
                        composer2.k(nodeFactory);
                    } else {
                        composer2.p0();
                    }
                    v2.e_2 setPolicy = v2.g_2.f;
                    h1.s_2.B(setPolicy, composer2, boxPolicy);
                    v2.e_2 setLocals = v2.g_2.e;
                    h1.s_2.B(setLocals, composer2, locals);
                    Integer keyValue = compoundKey;
                    v2.e_2 setKey = v2.g_2.g;
                    h1.s_2.p(composer2, keyValue, setKey);
                    v2.d_2 keyUpdater = v2.g_2.h;
                    h1.s_2.x(composer2, keyUpdater);
                    v2.e_2 setModifier = v2.g_2.d;
                    h1.s_2.B(setModifier, composer2, boxModifier);
                    String seriesRule = this.$seriesRule;
                    if (pinned) {
                        composer2.c0(556492192);
                        float padding = 12;
                        v1.r_2 imageModifier = g0.b_2.w(fillMax, padding, padding);
                        // The value read from composer2.Q() is replaced by a new c0.k2_2 built on
                        // the state, and written back through m0, only when composer2.f(state) is
                        // true or the slot holds h1.m.a; otherwise the stored object is passed on
                        // as the callback.
                        boolean changed = composer2.f(state);
                        Object remembered = composer2.Q();
                        if (changed || remembered == h1.m.a) {
                            remembered = new c0.k2_2(state, 4);
                            composer2.m0(remembered);
                        }
                        gb.Function1 callback = (gb.Function1) remembered;
                        // The image call receives $recordingTag and $seriesRule in that order,
                        // along with the padded fill modifier and the callback.
                        x6.p_2.c(this.$recordingTag, seriesRule, imageModifier, callback, composer2, 384, 31480);
                        composer2.p(false);
                    } else {
                        // Unpinned sections draw a centered placeholder inside a nested box: an
                        // a.b_2.z() icon at size 40 tinted c2.v_2.c with factor 0.12, and
                        // $seriesRule text in c2.v_2.c.
                        composer2.c0(556913699);
                        t2.r0_2 placeholderPolicy = g0.m.d(center, false);
                        long placeholderKeyHash = composer2.T;
                        int placeholderKey = (int) (placeholderKeyHash ^ placeholderKeyHash >>> 32);
                        h1.m1_2 placeholderLocals = composer2.l();
                        v1.r_2 placeholderModifier = v1.a_2.c(composer2, fillMax);
                        composer2.f0();
                        if (composer2.S) {
                            composer2.k(nodeFactory);
                        } else {
                            composer2.p0();
                        }
                        h1.s_2.B(setPolicy, composer2, placeholderPolicy);
                        h1.s_2.B(setLocals, composer2, placeholderLocals);
                        a0.r_2.r(placeholderKey, composer2, setKey, composer2, keyUpdater);
                        h1.s_2.B(setModifier, composer2, placeholderModifier);
                        i2.f_2 icon = a.b_2.z();
                        long contentColor = c2.v_2.c;
                        long tint = c2.v_2.b(contentColor, 0.12F);
                        e1.v0_2.b(icon, null, g0.o1_2.k(modifier, 40), tint, composer2, 3504, 0);
                        g3.p0_2 style = ((e1.s3_2) composer2.j(e1.t3_2.a)).n;
                        k3.k_2 weight = k3.k_2.q;
                        e1.o3_2.b(seriesRule, g0.b_2.v(g0.o1_2.c(modifier, 1.0F), 8), contentColor, 0L, weight, null, 0L, new r3.k_2(3), 0L, 2,
                                false, 2, 0, style, composer2, 1573296, 24960, 109496);
                        // p(true) pairs with the nested placeholder box, then p(false) ends the
                        // unpinned branch; the pinned branch has only the p(false).
                        composer2.p(true);
                        composer2.p(false);
                    }
                    v1.j_2 topStart = v1.c_2.e;
                    // Emitted after either branch, so the size-7 accent mark, offset 6 toward the
                    // top start with shape n0.e_2.a(), is the last child of the gradient box.
                    g0.m.a(a0.w_2.f(g0.o1_2.k(g0.b_2.v(g0.q_2.b.f(topStart), 6), 7), AppColors.Accent, n0.e_2.a()), composer2, 0);
                    composer2.p(true);
                } else {
                    composer2.W();
                }
                return unit;
            }
        }
    }

    /**
     * Builds the box variant, id 1, from the flag, tag, rule and state.
     */
    public /* synthetic */ SectionContent(boolean z, String str, String str2, h1.x0_2 mutableState) {
        this.$r8$classId = 1;
        this.$pinned = z;
        this.$recordingTag = str;
        this.$seriesRule = str2;
        this.$minutes = mutableState;
    }
}
