/*
 * Lays out one details row: an optional icon with a gap, then a column with an optional title
 * above a description. item and title are each null-checked, and each check opens a group whose
 * key differs by one between the present and absent branches, with p(false) closing either branch.
 * timestamp goes only to the icon call, and the description is drawn in every case.
 */
package app.ui;

public final class DetailsLambda implements gb.e_2 {
    /**
     * Nullable; when null, neither the icon nor its gap is drawn and the column starts at the
     * row's start.
     */
    public final i2.f_2 item;
    public final long timestamp;
    /**
     * Nullable; when null, only the description appears in the column.
     */
    public final String title;
    public final String description;

    public DetailsLambda(i2.f_2 item, long timestamp, String title, String description) {
        this.item = item;
        this.timestamp = timestamp;
        this.title = title;
        this.description = description;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        h1.r_2 composer = (h1.r_2) composerObject;
        int changed = (Integer) changedObject;
        // T receives the low bit of changed and whether its low two bits differ from 2; a false
        // result skips the layout and calls W.
        if (composer.T(changed & 1, (changed & 3) != 2)) {
            v1.i_2 centerVertically = v1.c_2.v;
            g0.c_2 rowArrangement = g0.g_2.d;
            v1.o_2 base = v1.o_2.b;
            // Row modifier: 48 is passed to the inner g0.o1_2.g call, then 20 and 8 to g0.b_2.w.
            v1.r_2 rowModifier = g0.b_2.w(g0.o1_2.g(base, 48, 0.0F, 2), 20, 8);
            g0.k1_2 rowPolicy = g0.j1_2.a(rowArrangement, centerVertically, composer, 54);
            long keyHash = composer.T;
            // XORs the upper 32 bits into the lower 32, so 0x0000000100000004 gives 1 ^ 4 = 5; the
            // column below folds its own value the same way.
            int compoundKey = (int) (keyHash ^ keyHash >>> 32);
            h1.m1_2 locals = composer.l();
            v1.r_2 materialized = v1.a_2.c(composer, rowModifier);
            v2.h_2.l.getClass();
            v2.f_2 constructor = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            v2.e_2 setMeasurePolicy = v2.g_2.f;
            h1.s_2.B(setMeasurePolicy, composer, rowPolicy);
            v2.e_2 setLocals = v2.g_2.e;
            h1.s_2.B(setLocals, composer, locals);
            Integer keyValue = compoundKey;
            v2.e_2 setKey = v2.g_2.g;
            h1.s_2.p(composer, keyValue, setKey);
            v2.d_2 applyKey = v2.g_2.h;
            h1.s_2.x(composer, applyKey);
            v2.e_2 setModifier = v2.g_2.d;
            h1.s_2.B(setModifier, composer, materialized);
            i2.f_2 icon = item;
            if (icon != null) {
                composer.c0(-376543139);
                // The icon gets 22 as its size argument and timestamp as its fourth argument, and
                // a gap of 10 follows it.
                e1.v0_2.b(icon, null, g0.o1_2.k(base, 22), timestamp, composer, 432, 0);
                g0.b_2.g(composer, g0.o1_2.n(base, 10));
                composer.p(false);
            } else {
                composer.c0(-376543140);
                composer.p(false);
            }
            v1.h_2 startAlignment = v1.c_2.y;
            g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, startAlignment, composer, 48);
            long columnKeyHash = composer.T;
            int columnKey = (int) (columnKeyHash ^ columnKeyHash >>> 32);
            h1.m1_2 columnLocals = composer.l();
            v1.r_2 columnModifier = v1.a_2.c(composer, base);
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            h1.s_2.B(setMeasurePolicy, composer, columnPolicy);
            h1.s_2.B(setLocals, composer, columnLocals);
            a0.r_2.r(columnKey, composer, setKey, composer, applyKey);
            h1.s_2.B(setModifier, composer, columnModifier);
            String n = title;
            if (n != null) {
                composer.c0(1724391159);
                g3.p0_2 titleStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).o;
                // The title color is c2.v_2.c scaled by 0.75 through c2.v_2.b, with style o from
                // the theme.
                e1.o3_2.b(n, null, c2.v_2.b(c2.v_2.c, 0.75F), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 384,
                        0, 131066);
                composer.p(false);
            } else {
                composer.c0(1724391158);
                composer.p(false);
            }
            g3.p0_2 descriptionStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).h;
            k3.k_2 descriptionWeight = k3.k_2.q;
            // The description uses style h and weight k3.k_2.q, and it is drawn even when title
            // and item are both null.
            e1.o3_2.b(description, null, 0L, 0L, descriptionWeight, null, 0L, null, 0L, 2, false, 1, 0, descriptionStyle, composer, 1572864, 24960, 110526);
            // The two p(true) calls end the column and then the row, matching the two f0 calls
            // above in reverse.
            composer.p(true);
            composer.p(true);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
