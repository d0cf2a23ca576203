/*
 * Three-argument composable lambda that draws one programme label in a horizontal row. When the
 * programme is airing, an element filled with AppColors.accent comes first. A text line follows,
 * whose wording, weight and colour depend on the programme, the reference time and the active flag
 * passed as the first argument. The GuideCell, the reference time and the fallback flag are fixed
 * when the lambda is built.
 */
package app.ui.home2;

import app.core.EpgProgram;
import app.compose.o3_2;
import app.compose.s3_2;
import app.compose.t3_2;
import theme.AppColors;

public final class ProgrammeInfoContent implements gb.f_2 {
    public final GuideCell playerState;
    public final long position;
    public final boolean noInfoFallback;

    public ProgrammeInfoContent(GuideCell cell, long now, boolean noInfo) {
        this.playerState = cell;
        this.position = now;
        this.noInfoFallback = noInfo;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        boolean active = (Boolean) p0;
        h1.r_2 composer = (h1.r_2) p1;
        int changed = (Integer) p2;
        // Bits 1 and 2 carry the state of active and are filled from composer.g only when the
        // caller left them unset.
        if ((changed & 6) == 0) {
            changed |= composer.g(active) ? 4 : 2;
        }
        if (composer.T(changed & 1, (changed & 0x13) != 18)) {
            GuideCell cell = this.playerState;
            EpgProgram program = cell.program;
            long now = this.position;
            // The programme is highlighted while it is airing at the given time.
            boolean liveProgramme = program != null && program.end > now && program.start <= now;
            v1.o_2 modifierBase = v1.o_2.b;
            v1.r_2 modifier2 = g0.b_2.x(modifierBase, 8, 0.0F, 2);
            v1.i_2 alignment = v1.c_2.v;
            g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, alignment, composer, 48);
            long compoundKey = composer.T;
            int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
            h1.m1_2 localMap = composer.l();
            v1.r_2 materialized = v1.a_2.c(composer, modifier2);
            v2.h_2.l.getClass();
            v2.f_2 factory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.p0();
            }
            h1.s_2.B(v2.g_2.f, composer, rowPolicy);
            h1.s_2.B(v2.g_2.e, composer, localMap);
            h1.s_2.p(composer, keyHash, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materialized);
            if (liveProgramme) {
                // Each branch opens a group with its own c0 key and closes it with p(false), so
                // the empty else branch keeps the calls balanced.
                composer.c0(1472171707);
                g0.m.a(a0.w_2.f(z1.f_2.b(g0.o1_2.k(modifierBase, 6), n0.e_2.a), AppColors.accent, c2.c0_2.b), composer, 0);
                g0.b_2.g(composer, g0.o1_2.n(modifierBase, 5));
                composer.p(false);
            } else {
                composer.c0(1472500369);
                composer.p(false);
            }
            // With a programme, the title is prefixed by "‹ " when clippedStart is set. Without
            // one, the text is "No programme info" if noInfoFallback is true, and an ellipsis
            // otherwise.
            String text = program != null ? s5.c_2.w(cell.clippedStart ? "\u2039 " : "", program.title) : (this.noInfoFallback ? "No programme info" : "\u2026");
            g3.p0_2 style1 = ((s3_2) composer.j(t3_2.a)).n;
            k3.k_2 weight = liveProgramme ? k3.k_2.q : k3.k_2.o;
            long textColor;
            // The colour depends on the case. Active uses c2.v_2.c. No programme combines the
            // theme value from e1.f0_2.a with 0.6F. Otherwise c2.v_2.c is combined with 0.92F.
            if (active) {
                composer.c0(1294444726);
                composer.p(false);
                textColor = c2.v_2.c;
            } else if (program == null) {
                composer.c0(1294447971);
                textColor = c2.v_2.b(((e1.e0_2) composer.j(e1.f0_2.a)).s, 0.6F);
                composer.p(false);
            } else {
                composer.c0(1294450116);
                composer.p(false);
                textColor = c2.v_2.b(c2.v_2.c, 0.92F);
            }
            o3_2.b(text, null, textColor, 0L, weight, null, 0L, null, 0L, 2, false, 1, 0, style1, composer, 0, 24960, 110522);
            composer.p(true);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
