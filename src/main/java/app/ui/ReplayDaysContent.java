/*
 * Composable content for one live stream, chosen by variant. Variant 0 emits a single text call
 * with the channel name. Any other variant builds a row with a logo box, a spacer and a text
 * column, and the column shows the name above a day-count replay label. Both branches run only
 * when composer.T accepts the incoming flags; otherwise only composer.W() runs.
 */
package app.ui;

import com.priletia.app.data.LiveStream;

public final class ReplayDaysContent implements gb.e_2 {
    public final int variant;
    public final LiveStream liveStream;

    /**
     * A variant of 0 gives the name-only text; any other value gives the row layout.
     */
    public ReplayDaysContent(int variant, LiveStream liveStream) {
        this.variant = variant;
        this.liveStream = liveStream;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) obj;
                    int flags = (Integer) obj2;
                    // composer.T receives the lowest flag bit and whether the low two bits differ
                    // from 2. For example, flags 2 passes 0 and false, and flags 3 passes 1 and
                    // true.
                    if (composer.T(flags & 1, (flags & 3) != 2)) {
                        e1.o3_2.b(this.liveStream.getName(), null, 0L, 0L, k3.k_2.q, null, 0L, null, 0L, 2, false, 2, 0, null,
                                composer, 1572864, 24960, 241598);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    h1.r_2 composer = (h1.r_2) obj;
                    int flags = (Integer) obj2;
                    if (composer.T(flags & 1, (flags & 3) != 2)) {
                        // Row: channel logo, a spacer, then the channel name and its replay length
                        v1.i_2 centerVertically = v1.c_2.v;
                        // gap is the first spacing argument of the row modifier and also the
                        // spacer's size, so changing it moves both.
                        float gap = 12;
                        v1.o_2 modifier = v1.o_2.b;
                        v1.r_2 rowModifier = g0.b_2.w(modifier, gap, 10);
                        g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48);
                        long rowKey = composer.T;
                        // Folds the 64-bit composer key into an int by XOR-ing its high and low
                        // halves, as Long.hashCode does. For example, 0x100000002 gives 1 ^ 2 = 3.
                        int rowKeyHash = (int) (rowKey ^ rowKey >>> 32);
                        h1.m1_2 rowLocals = composer.l();
                        v1.r_2 rowMaterialized = v1.a_2.c(composer, rowModifier);
                        v2.h_2.l.getClass();
                        v2.f_2 nodeFactory = v2.g_2.b;
                        // This node setup repeats for the logo box and the text column: f0, then k
                        // with the factory or p0 depending on composer.S, then the v2.g_2 setters
                        // for measure policy, locals, key hash and modifier. There are three
                        // composer.f0() calls and three composer.p(true) calls, in nested order.
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        v2.e_2 setMeasurePolicy = v2.g_2.f;
                        h1.s_2.B(setMeasurePolicy, composer, rowPolicy);
                        v2.e_2 setLocals = v2.g_2.e;
                        h1.s_2.B(setLocals, composer, rowLocals);
                        Integer boxedRowKeyHash = rowKeyHash;
                        v2.e_2 setKeyHash = v2.g_2.g;
                        h1.s_2.p(composer, boxedRowKeyHash, setKeyHash);
                        v2.d_2 applyKeyHash = v2.g_2.h;
                        h1.s_2.x(composer, applyKeyHash);
                        v2.e_2 setModifier = v2.g_2.d;
                        h1.s_2.B(setModifier, composer, rowMaterialized);
                        // Logo box
                        v1.j_2 boxAlignment = v1.c_2.p;
                        v1.r_2 logoBoxModifier = a0.w_2.f(z1.f_2.b(g0.o1_2.l(modifier, 56, 38), n0.e_2.b(6)),
                                c2.v_2.b(c2.v_2.b, 0.45F), c2.c0_2.b);
                        t2.r0_2 boxPolicy = g0.m.d(boxAlignment, false);
                        long boxKey = composer.T;
                        int boxKeyHash = (int) (boxKey ^ boxKey >>> 32);
                        h1.m1_2 boxLocals = composer.l();
                        v1.r_2 boxMaterialized = v1.a_2.c(composer, logoBoxModifier);
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(setMeasurePolicy, composer, boxPolicy);
                        h1.s_2.B(setLocals, composer, boxLocals);
                        // a0.r_2.r applies the key hash in one call, doing what the separate p and
                        // x calls do for the row above.
                        a0.r_2.r(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        h1.s_2.B(setModifier, composer, boxMaterialized);
                        LiveStream stream = this.liveStream;
                        // The icon string from getStreamIcon() is the only content of the logo
                        // box, and it comes before that box's composer.p(true).
                        x6.p_2.a(stream.getStreamIcon(), null, g0.b_2.v(g0.o1_2.c, 5), t2.h_2.b, composer, 1573296);
                        composer.p(true);
                        // The spacer sits between the logo box and the text column, sized by gap.
                        g0.b_2.g(composer, g0.o1_2.n(modifier, gap));
                        // Text column taking the remaining width
                        if (!(1.0F > 0.0)) {
                            h0.a_2.a("invalid weight; must be greater than zero");
                        }
                        g0.x0_2 weight = new g0.x0_2(1.0F, true);
                        g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
                        long columnKey = composer.T;
                        int columnKeyHash = (int) (columnKey ^ columnKey >>> 32);
                        h1.m1_2 columnLocals = composer.l();
                        // Only the weight is materialized as the column's modifier, so the column
                        // has no padding or size of its own.
                        v1.r_2 columnMaterialized = v1.a_2.c(composer, weight);
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(setMeasurePolicy, composer, columnPolicy);
                        h1.s_2.B(setLocals, composer, columnLocals);
                        a0.r_2.r(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        h1.s_2.B(setModifier, composer, columnMaterialized);
                        String name = stream.getName();
                        h1.r2 typographyLocal = e1.t3_2.a;
                        // Both texts read styles from the same typography local: field m for the
                        // name and field o for the replay label.
                        g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typographyLocal)).m;
                        k3.k_2 fontWeight = k3.k_2.p;
                        e1.o3_2.b(name, null, c2.v_2.c, 0L, fontWeight, null, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer,
                                1573248, 24960, 110522);
                        int archiveDays = stream.getTvArchiveDurationSeconds();
                        // The getter's value is shown directly as the day count, with no
                        // conversion, and values below 1 are raised to 1. For example, 0 gives "1
                        // day replay" and 7 gives "7 day replay"; the unit stays singular.
                        String replayLabel = (archiveDays < 1 ? 1 : archiveDays) + " day replay";
                        g3.p0_2 bodyStyle = ((e1.s3_2) composer.j(typographyLocal)).o;
                        e1.o3_2.b(replayLabel, null, ((e1.e0_2) composer.j(e1.f0_2.a)).s, 0L, null, null, 0L, null, 0L, 0,
                                false, 1, 0, bodyStyle, composer, 0, 24576, 114682);
                        // These last two composer.p(true) calls follow the column and row
                        // openings, in reverse order.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
        }
    }
}
