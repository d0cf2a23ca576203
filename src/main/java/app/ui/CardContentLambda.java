package app.ui;

import app.theme.AppColors;
import gb.Function2;
import pa.Unit;

public final class CardContentLambda implements Function2 {
    public final /* synthetic */ i2.f_2 $selectedItem;
    public final /* synthetic */ String $addedText;
    public final /* synthetic */ long $exportedPremium;
    public final /* synthetic */ String $title;
    public final /* synthetic */ h1.x0_2 $updateTimer;
    public final /* synthetic */ p1.e_2 $subtitle;

    /**
     * Constructor argument order differs from field order: the composable comes first and the
     * boolean state comes last.
     */
    public /* synthetic */ CardContentLambda(p1.e_2 composableLambda, i2.f_2 item, String str, long color, String str2, h1.x0_2 mutableState) {
        this.$subtitle = composableLambda;
        this.$selectedItem = item;
        this.$title = str;
        this.$exportedPremium = color;
        this.$addedText = str2;
        this.$updateTimer = mutableState;
    }

    @Override // gb.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        int intValue = (Integer) obj2;
        // Everything below runs only when this test on the low bits of the flags passes; flags 2
        // give (2 & 3) == 2 and pass false, so the else branch calls composer.W() instead.
        if (composer.T(intValue & 1, (intValue & 3) != 2)) {
            v1.i_2 verticalAlignment = v1.c_2.v;
            v1.o_2 modifier = v1.o_2.b;
            v1.r_2 rowPadding = g0.b_2.w(modifier, 10, 8);
            // Row layout node
            g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, verticalAlignment, composer, 48);
            long keyHash = composer.T;
            // Folds the 64-bit key into an int by XORing its high and low halves:
            // 0x0000000100000002 becomes 1 ^ 2 = 3.
            int compoundKey = (int) (keyHash ^ keyHash >>> 32);
            h1.m1_2 locals = composer.l();
            v1.r_2 rowModifier = v1.a_2.c(composer, rowPadding);
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            // composer.S chooses between calling k with nodeFactory and calling p0; after either,
            // the setters write policy, locals, key and modifier in that order.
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
            Integer leadingChanged = 0;
            this.$subtitle.invoke(composer, leadingChanged);
            g0.b_2.g(composer, g0.o1_2.n(modifier, 12));
            if (!(1.0F > 0.0)) {
                h0.a_2.a("invalid weight; must be greater than zero");
            }
            g0.x0_2 weight = new g0.x0_2(1.0F, true);
            // Column layout node
            g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
            long columnKeyHash = composer.T;
            int columnKey = (int) (columnKeyHash ^ columnKeyHash >>> 32);
            h1.m1_2 columnLocals = composer.l();
            // The column's modifier is built from the weight object rather than the shared
            // modifier, so only this child carries the 1.0 weight.
            v1.r_2 columnModifier = v1.a_2.c(composer, weight);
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
            g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typographyKey)).i;
            k3.k_2 titleWeight = k3.k_2.q;
            e1.o3_2.b(this.$title, null, this.$exportedPremium, 0L, titleWeight, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 1572864, 24960, 110522);
            String addedText = this.$addedText;
            h1.q2_2 highlighted = this.$updateTimer;
            // A null $addedText emits neither the spacer built with 1 nor the second text; the c0
            // and p(false) calls still run in both branches.
            if (addedText == null) {
                composer.c0(153644309);
                composer.p(false);
            } else {
                composer.c0(153644310);
                g0.b_2.g(composer, g0.o1_2.e(modifier, 1));
                g3.p0_2 bodyStyle = ((e1.s3_2) composer.j(typographyKey)).n;
                long baseColor;
                float alpha;
                // A true state picks c2.v_2.b with factor 0.65 and a false state picks c2.v_2.c
                // with 0.6; the result colors the second line.
                if ((Boolean) highlighted.getValue()) {
                    baseColor = c2.v_2.b;
                    alpha = 0.65F;
                } else {
                    baseColor = c2.v_2.c;
                    alpha = 0.6F;
                }
                e1.o3_2.b(addedText, null, c2.v_2.b(baseColor, alpha), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                composer.p(false);
            }
            // This p(true) pairs with the column opened above, so the icon that follows is placed
            // after the column; the final p(true) pairs with the row.
            composer.p(true);
            i2.f_2 icon = this.$selectedItem;
            if (icon == null) {
                composer.c0(1805574855);
                composer.p(false);
            } else {
                composer.c0(1805574856);
                // A highlighted icon uses AppColors.Accent, otherwise c2.v_2.c with factor 0.5; a
                // null $selectedItem skips the icon entirely.
                long tint = ((Boolean) highlighted.getValue()).booleanValue() ? AppColors.Accent : c2.v_2.b(c2.v_2.c, 0.5F);
                e1.v0_2.b(icon, null, g0.o1_2.k(modifier, 18), tint, composer, 432, 0);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.W();
        }
        return Unit.INSTANCE;
    }
}
