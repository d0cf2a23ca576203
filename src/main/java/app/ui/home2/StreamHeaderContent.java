/*
 * Draws one header row for a live stream: the stream's number, its icon when present,
 * MyListKt.MyListItem for its id, and its name, in that order inside a row layout node. invoke()
 * receives a focus flag, the composer and change flags, and the focus flag only decides the
 * number's colour. The row node's policy, locals, key hash and modifier are set right after it is
 * emitted, before any child text or image.
 */
package app.ui.home2;

import com.priletia.app.data.LiveStream;

import app.compose.o3_2;
import app.compose.s3_2;
import app.compose.t3_2;

import app.ui.MyListKt;

public final class StreamHeaderContent implements gb.f_2 {
    public final int number;
    public final LiveStream stream;

    public StreamHeaderContent(int number, LiveStream stream) {
        this.number = number;
        this.stream = stream;
    }

    @Override
    public final Object invoke(Object focusedArg, Object composerArg, Object flagsArg) {
        boolean focused = (Boolean) focusedArg;
        h1.r_2 composer = (h1.r_2) composerArg;
        int flags = (Integer) flagsArg;
        // When bits 2 and 4 (mask 6) are clear, the focus argument's bit is filled in here: 4 if
        // composer.g(focused) is true, else 2.
        if ((flags & 6) == 0) {
            flags |= composer.g(focused) ? 4 : 2;
        }
        // The second argument is false only when flags & 0x13 equals 18: flags 2 gives 2 & 19 = 2,
        // so true; flags 18 gives 18, so false, and the else branch calls composer.W().
        if (composer.T(flags & 1, (flags & 0x13) != 18)) {
            v1.i_2 verticalAlignment = v1.c_2.v;
            v1.o_2 modifier = v1.o_2.b;
            v1.r_2 paddedModifier = g0.b_2.x(modifier, 8, 0.0F, 2);
            g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, verticalAlignment, composer, 48);
            long compoundKey = composer.T;
            // Folds the 64-bit compound key into an int by XORing its two halves, as Long.hashCode
            // does: key 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which casts to 3.
            int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
            h1.m1_2 localMap = composer.l();
            v1.r_2 materializedModifier = v1.a_2.c(composer, paddedModifier);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            // Emit the row layout node, reusing it when the composer is not inserting.
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.p0();
            }
            h1.s_2.B(v2.g_2.f, composer, rowPolicy);
            h1.s_2.B(v2.g_2.e, composer, localMap);
            h1.s_2.p(composer, keyHash, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materializedModifier);
            String numberText = String.valueOf(number);
            h1.r2 typographyLocal = t3_2.a;
            g3.p0_2 numberStyle = ((s3_2) composer.j(typographyLocal)).o;
            k3.k_2 boldWeight = k3.k_2.q;
            long numberColor;
            // Focused rows use c2.v_2.c for the number; unfocused rows read field s from the
            // e1.f0_2.a local.
            if (focused) {
                composer.c0(-1399800443);
                composer.p(false);
                numberColor = c2.v_2.c;
            } else {
                composer.c0(-1399799248);
                numberColor = ((e1.e0_2) composer.j(e1.f0_2.a)).s;
                composer.p(false);
            }
            o3_2.b(numberText, g0.o1_2.n(modifier, 28), numberColor, 0L, boldWeight, null, 0L, null, 0L, 0, false, 0, 0, numberStyle, composer, 1572912, 0, 131000);
            LiveStream stream = this.stream;
            String streamIcon = stream.getStreamIcon();
            // With no icon nothing is drawn, and the 6-wide spacer after the icon is skipped too,
            // so MyListItem follows the number directly.
            if (streamIcon == null) {
                composer.c0(-443968443);
                composer.p(false);
            } else {
                composer.c0(-443968442);
                x6.p_2.a(streamIcon, null, g0.o1_2.k(modifier, 26), t2.h_2.b, composer, 1573296);
                g0.b_2.g(composer, g0.o1_2.n(modifier, 6));
                composer.p(false);
            }
            MyListKt.MyListItem(stream.getStreamId(), 0, composer, null);
            String name = stream.getName();
            g3.p0_2 nameStyle = ((s3_2) composer.j(typographyLocal)).n;
            k3.k_2 normalWeight = k3.k_2.p;
            o3_2.b(name, null, c2.v_2.c, 0L, normalWeight, null, 0L, null, 0L, 2, false, 1, 0, nameStyle, composer, 1573248, 24960, 110522);
            composer.p(true);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
