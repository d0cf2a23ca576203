/*
 * Holds shared colours and small TV composables: a progress bar for a live-feed message, an
 * animated modal container, a pulsing live badge, the brand text and an action chip. RowHeader
 * keys its progress state on cacheKey, so a new message id, text, speed or direction produces a
 * fresh holder. ModalContainer passes message != null to x.y_2.c as its visibility flag. Each
 * composable computes dirty bits, caches lambdas and state in composer slots, emits, and stores a
 * restart lambda in the holder returned by t().
 */
package app.ui;

public abstract class TvComposablesKt {
    public static final int DefaultFlags;
    public static final long ColorPrimary;
    public static final long ColorSecondary;
    public static final long ColorAccent;
    public static final long ColorLive;
    public static final long ColorSurface;

    static {
        DefaultFlags = 0;
        // Each colour is c2.c0_2.d applied to a fixed literal; ColorLive feeds LivePulseBadge and
        // ColorSurface the BrandLogo background.
        ColorPrimary = c2.c0_2.d(4279641801L);
        ColorSecondary = c2.c0_2.d(4281023472L);
        ColorAccent = c2.c0_2.d(4285434879L);
        ColorLive = c2.c0_2.d(4282366207L);
        ColorSurface = c2.c0_2.d(4293200148L);
    }

    public static final void RowHeader(app.core.LiveFeedMessage message, h1.r_2 composer, int changed) {
        composer.d0(-2119408704);
        // Only the 0x30 slot is used, and it holds the message: 32 when f(message) reports a
        // change, 16 otherwise.
        int dirty = (composer.f(message) ? 32 : 16) | changed;
        boolean messageChanged = true;
        // 0x13 covers the low bit, the 0x02 bit and the message's 'same' bit, so changed 2 with an
        // unchanged message gives 18 and a false second argument.
        if (composer.T(dirty & 1, (dirty & 0x13) != 18)) {
            // The holder starts at 1.0 and is recreated whenever cacheKey changes, so new text
            // under the same id also gets a fresh holder; message must be non-null, since cacheKey
            // reads its fields.
            boolean keyChanged = composer.f(cacheKey(message));
            Object cachedProgress = composer.Q();
            h1.f_2 empty = h1.m.a;
            if (keyChanged || cachedProgress == empty) {
                cachedProgress = y.d_2.a(1.0F);
                composer.m0(cachedProgress);
            }
            y.c_2 animated = (y.c_2) cachedProgress;
            String key = cacheKey(message);
            Integer displaySeconds = message.displaySeconds;
            // messageChanged is fixed at true, so the right operand is true exactly when the
            // message slot reads 32; e.g. changed 0 with a changed message gives dirty 32 and a
            // rebuilt effect.
            boolean effectChanged = composer.h(animated) | ((dirty & 0x70) != 32 ? false : messageChanged);
            Object cachedEffect = composer.Q();
            if (effectChanged || cachedEffect == empty) {
                cachedEffect = new a0.d_2(animated, message, null, 21);
                composer.m0(cachedEffect);
            }
            // h1.j0_2.e receives the cacheKey string and displaySeconds together with the cached
            // closure, which captures the holder and the message.
            h1.j0_2.e(key, displaySeconds, (gb.e_2) cachedEffect, composer);
            v1.j_2 alignment = v1.c_2.e;
            v1.r_2 barModifier = g0.o1_2.e(g0.o1_2.c(g0.q_2.b.f(alignment), 1.0F), 2);
            boolean animatedChanged = composer.h(animated);
            Object cachedDraw = composer.Q();
            if (animatedChanged || cachedDraw == empty) {
                // The draw lambda captures the progress holder, so it is rebuilt whenever h
                // reports a new holder.
                cachedDraw = new a0.c0_2(9, animated);
                composer.m0(cachedDraw);
            }
            g0.m.a(z1.f_2.f(barModifier, (gb.c_2) cachedDraw), composer, 0);
        } else {
            composer.W();
        }
        h1.q1_2 holder = composer.t();
        if (holder != null) {
            holder.d = new app.actions.ComposeLambda(message, changed, 3);
        }
    }

    public static final void ModalContainer(app.core.LiveFeedMessage message, v1.r_2 modifier, gb.c_2 content, h1.r_2 composer, int changed) {
        composer.d0(-203045057);
        // The message goes in the 0x06 slot; 0x30 is forced, so the modifier is never checked.
        int dirty = (composer.f(message) ? 4 : 2) | changed | 0x30;
        v1.r_2 resultModifier;
        if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
            // A null message is valid here and only sets the flag to false, unlike RowHeader,
            // where it throws inside cacheKey.
            boolean visible = message != null;
            // Enter and exit each combine two transitions, each built from its own 380-length
            // spec.
            x.u0_2 enterAnim = x.p0_2.b(y.d_2.o(380, 0, null, 6), 12).a(x.p0_2.c(y.d_2.o(380, 0, null, 6), 2));
            x.v0_2 exitAnim = x.p0_2.g(y.d_2.o(380, 0, null, 6), 12).a(x.p0_2.d(y.d_2.o(380, 0, null, 6), 2));
            p1.e_2 body = p1.j_2.c(-2028341401, new b0.i_2(content, 1, message), composer);
            v1.o_2 background = v1.o_2.b;
            // The container receives v1.o_2.b rather than the modifier parameter; the restart
            // lambda gets v1.o_2.b after a run and the original modifier when the run is skipped.
            x.y_2.c(visible, background, enterAnim, exitAnim, null, body, composer, 200112, 16);
            resultModifier = background;
        } else {
            composer.W();
            resultModifier = modifier;
        }
        h1.q1_2 holder = composer.t();
        if (holder != null) {
            holder.d = new c0.z1_2(changed, 2, message, resultModifier, content);
        }
    }

    public static final void LivePulseBadge(int changed, h1.r_2 composer) {
        composer.d0(-1845452684);
        // changed is the only input, so any non-zero value lets the body run, and 0 gives a false
        // second argument.
        if (composer.T(changed & 1, changed != 0)) {
            // The transition labelled livePulse moves a value between 1.0 and 0.25 using a
            // 900-length spec in Reverse repeat mode; the cached e1.p1_2 lambda on the dot reads
            // it.
            y.c0_2 pulse = y.d_2.e(y.d_2.m("livePulse", composer, 0), 1.0F, 0.25F,
                    y.d_2.l(y.d_2.o(900, 0, y.w_2.b, 2), y.p0_2.Reverse, 4), "liveDot", composer, 29112, 0);
            v1.i_2 alignment = v1.c_2.v;
            float size = 6;
            g0.e_2 shape = g0.g_2.g(size);
            long color = ColorLive;
            long halo = c2.v_2.b(color, 0.18F);
            n0.d_2 align = n0.e_2.a;
            v1.o_2 brush = v1.o_2.b;
            // The badge background applies ColorLive twice, once scaled by c2.v_2.b with 0.18 and
            // once with 0.85 and width 1, both using the n0.e_2.a shape.
            v1.r_2 base = g0.b_2.w(a0.w_2.h(a0.w_2.f(brush, halo, align), 1, c2.v_2.b(color, 0.85F), align), 10, 3);
            g0.k1_2 box = g0.j1_2.a(shape, alignment, composer, 54);
            long compositeKey = composer.T;
            int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
            h1.m1_2 owner = composer.l();
            v1.r_2 materialized = v1.a_2.c(composer, base);
            v2.h_2.l.getClass();
            v2.f_2 nodeFactory = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.p0();
            }
            h1.s_2.B(v2.g_2.f, composer, box);
            h1.s_2.B(v2.g_2.e, composer, owner);
            h1.s_2.p(composer, keyHash, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materialized);
            v1.r_2 dotModifier = g0.o1_2.k(brush, size);
            boolean pulseChanged = composer.f(pulse);
            Object cachedAlpha = composer.Q();
            // The alpha lambda is recreated when the pulse object changes; otherwise the slot's
            // instance is reused.
            if (pulseChanged || cachedAlpha == h1.m.a) {
                cachedAlpha = new e1.p1_2(pulse, 3);
                composer.m0(cachedAlpha);
            }
            g0.m.a(a0.w_2.f(c2.c0_2.q(dotModifier, (gb.c_2) cachedAlpha), color, align), composer, 0);
            // The LIVE label in ColorLive at size 11 sits in the same row node as the dot, and the
            // following p(true) closes that node.
            e1.o3_2.b("LIVE", null, color, ib.a_2.y(11), k3.k_2.s, null, ib.a_2.x(1.2), null, 0L, 0, false, 0, 0, null, composer,
                    102261126, 0, 261802);
            composer.p(true);
        } else {
            composer.W();
        }
        h1.q1_2 holder = composer.t();
        if (holder != null) {
            holder.d = new a0.t2_2(changed, 23);
        }
    }

    public static final void BrandLogo(int changed, h1.r_2 composer) {
        composer.d0(-2070198493);
        if (composer.T(changed & 1, changed != 0)) {
            long textColor = c2.v_2.c;
            long fontSize = ib.a_2.y(11);
            k3.k_2 weight = k3.k_2.q;
            n0.d_2 fontFamily = n0.e_2.b(4);
            // The StreamBox text is drawn on a ColorSurface background built with n0.e_2.b(4);
            // with no other parameters, changed alone decides whether it runs.
            e1.o3_2.b("StreamBox", g0.b_2.w(a0.w_2.f(v1.o_2.b, ColorSurface, fontFamily), 7, 2), textColor, fontSize, weight, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 1597830, 0, 262056);
        } else {
            composer.W();
        }
        h1.q1_2 holder = composer.t();
        if (holder != null) {
            holder.d = new a0.t2_2(changed, 22);
        }
    }

    public static final void ActionChip(String label, app.core.ScrollSpeed variant, app.core.ScrollDirection size, gb.a_2 onClick, v1.r_2 modifier, h1.r_2 composer, int changed) {
        composer.d0(1363575746);
        // Every argument is checked on each call, with no gating by changed; the two enums are
        // compared by ordinal through d().
        int dirty = changed | (composer.f(label) ? 4 : 2) | (composer.d(variant.ordinal()) ? 32 : 16) | (composer.d(size.ordinal()) ? 256 : 128)
                | (composer.h(onClick) ? 2048 : 1024) | (composer.f(modifier) ? 16384 : 8192);
        // 0x2493 selects the low bit plus the 'same' bit of all five slots: with changed 0 and
        // every argument the same, dirty is 2|16|128|1024|8192 = 9362 and the second argument is
        // false.
        if (composer.T(dirty & 1, (dirty & 0x2493) != 9362)) {
            // HomeRowContent receives this state object built from onClick, not the raw lambda.
            h1.x0_2 onClickState = h1.s_2.z(onClick, composer);
            s3.c_2 density = (s3.c_2) composer.j(w2.j1_2.h);
            float dpSize = density.O(18);
            v1.r_2 base = z1.f_2.c(modifier);
            Object cachedLayer = composer.Q();
            h1.f_2 empty = h1.m.a;
            if (cachedLayer == empty) {
                cachedLayer = new f1.c_2(8);
                composer.m0(cachedLayer);
            }
            v1.r_2 layered = c2.c0_2.q(base, (gb.c_2) cachedLayer);
            // EdgeFadeDrawer depends only on dpSize, the value density.O gives for 18, so it is
            // rebuilt only when c(dpSize) reports a change.
            boolean sizeChanged = composer.c(dpSize);
            Object cachedFade = composer.Q();
            if (sizeChanged || cachedFade == empty) {
                cachedFade = new EdgeFadeDrawer(dpSize, 0);
                composer.m0(cachedFade);
            }
            v1.r_2 faded = z1.f_2.f(layered, (gb.c_2) cachedFade);
            p1.e_2 body = p1.j_2.c(653580588, new HomeRowContent(label, variant, size, density, onClickState, 1), composer);
            g0.b_2.a(faded, v1.a_2.c, body, composer, 3072, 4);
        } else {
            composer.W();
        }
        h1.q1_2 holder = composer.t();
        if (holder != null) {
            // Keeps the original arguments and changed, with 0 as the last argument.
            holder.d = new ComposeScreenLambda(label, variant, size, onClick, modifier, changed, 0);
        }
    }

    public static final String cacheKey(app.core.LiveFeedMessage message) {
        // Joins the id, the text hash, the speed and the direction with '|': id m1 with text hi
        // gives m1|3329| followed by the speed and direction strings, since 'h'*31 + 'i' = 104*31
        // + 105 = 3329. A null message or text throws, and two texts with equal hash codes yield
        // the same key.
        String key = message.messageId;
        int hashCode = message.text.hashCode();
        app.core.ScrollSpeed speed = message.scrollSpeed;
        app.core.ScrollDirection direction = message.scrollDirection;
        return key + "|" + hashCode + "|" + speed + "|" + direction;
    }
}
