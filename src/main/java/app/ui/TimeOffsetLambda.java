/*
 * Draws a row showing a signed seek offset in whole seconds with a matching icon, followed by a
 * total duration formatted by ScreenComponentsKt.formatDuration. The row's node is emitted inline
 * through the composer. All of it is skipped with W when composer.T returns false for the changed
 * bits.
 */
package app.ui;

public final class TimeOffsetLambda implements gb.Function2 {
    public final long $offsetMs;
    public final long $totalMs;

    public TimeOffsetLambda(long offsetMs, long totalMs) {
        this.$offsetMs = offsetMs;
        this.$totalMs = totalMs;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        h1.r_2 composer = (h1.r_2) composerObj;
        int intValue = ((Number) changedObj).intValue();
        if (composer.T(intValue & 1, (intValue & 3) != 2)) {
            v1.i_2 alignment = v1.c_2.v;
            g0.e_2 arrangement = g0.g_2.g(8);
            v1.Modifier rowModifier = g0.b_2.w(v1.o_2.b, 18, 10);
            g0.k1_2 measurePolicy = g0.j1_2.a(arrangement, alignment, composer, 54);
            long keyHash = composer.T;
            // Folds the 64-bit key into an int by XORing its high half into its low half, e.g.
            // 0x100000002 gives 3.
            int compositeKey = (int) (keyHash ^ (keyHash >>> 32));
            h1.m1_2 localMap = composer.l();
            v1.Modifier materialized = v1.a_2.c(composer, rowModifier);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.p0();
            }
            h1.s_2.B(v2.g_2.f, composer, measurePolicy);
            h1.s_2.B(v2.g_2.e, composer, localMap);
            h1.s_2.p(composer, compositeKey, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materialized);
            long offset = this.$offsetMs;
            // Zero counts as positive, so an offset of 0 gets the same icon and "+" sign as
            // forward offsets.
            i2.f_2 icon = offset >= 0 ? b9.g_2.A() : g7.g_2.r();
            long tint = c2.v_2.c;
            e1.v0_2.b(icon, null, null, tint, composer, 3120, 4);
            // Division truncates toward zero before abs, e.g. -2500 ms shows as "−2s" and 999 ms
            // as "+0s"; the sign for negatives is a Unicode minus, not a hyphen.
            String sgn = (offset >= 0 ? "+" : "−") + Math.abs(offset / 1000) + "s";
            k3.k_2 weight = k3.k_2.q;
            h1.r2 typographyLocal = e1.t3_2.a;
            e1.o3_2.b(sgn, null, 0L, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, ((e1.s3_2) composer.j(typographyLocal)).h, composer, 1572864, 0, 131006);
            // The duration text is tinted with a value derived from the icon tint and 0.7F.
            e1.o3_2.b(ScreenComponentsKt.formatDuration(this.$totalMs), null, c2.v_2.b(tint, 0.7F), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((e1.s3_2) composer.j(typographyLocal)).h, composer, 384, 0, 131066);
            composer.p(true);
        } else {
            composer.W();
        }
        return pa.Unit.INSTANCE;
    }
}
