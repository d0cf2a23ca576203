package app.ui;

import android.graphics.Bitmap;
import app.theme.AppColors;
import app.ui2.ActivationScreens;
import gb.Function0;
import gb.Function2;
import pa.Unit;

public final class TextContent implements Function2 {
    public final /* synthetic */ int $r8$classId;
    /**
     * content and extra must hold the types the matching branch casts to (String, v1.r_2 or Bitmap
     * for content; String, Function0 or String for extra); otherwise invoke throws
     * ClassCastException.
     */
    public final Object content;
    public final Object extra;
    public final float value;

    /**
     * The Bitmap, float and String constructor selects the scanToPay branch, id 2.
     */
    public TextContent(Bitmap bitmap, float f, String str, int i) {
        this.$r8$classId = 2;
        this.content = bitmap;
        this.value = f;
        this.extra = str;
    }

    @Override // gb.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0: {
                // extra is passed first to x6.p_2.a as the image source, and content second as its
                // description.
                String imageUrl = (String) this.extra;
                String description = (String) this.content;
                h1.r_2 composer = (h1.r_2) obj;
                int intValue = (Integer) obj2;
                // Drawing is skipped, and composer.W() runs instead, whenever (flags & 3) == 2
                // makes this test fail.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    g0.z_2 fillMax = g0.o1_2.c;
                    v1.j_2 topStart = v1.c_2.e;
                    // Outer box layout node
                    t2.r0_2 boxPolicy = g0.m.d(topStart, false);
                    long keyHash = composer.T;
                    // XOR of the key's high and low 32 bits, e.g. 0x0000000200000007 gives 2 ^ 7 =
                    // 5.
                    int compoundKey = (int) (keyHash ^ keyHash >>> 32);
                    h1.m1_2 locals = composer.l();
                    v1.r_2 boxModifier = v1.a_2.c(composer, fillMax);
                    v2.f_2 nodeFactory = v2.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    v2.e_2 setPolicy = v2.g_2.f;
                    h1.s_2.B(setPolicy, composer, boxPolicy);
                    v2.e_2 setLocals = v2.g_2.e;
                    h1.s_2.B(setLocals, composer, locals);
                    Integer keyValue = compoundKey;
                    v2.e_2 setKey = v2.g_2.g;
                    h1.s_2.p(composer, keyValue, setKey);
                    v2.d_2 keyUpdater = v2.g_2.h;
                    h1.s_2.x(composer, keyUpdater);
                    v2.e_2 setModifier = v2.g_2.d;
                    h1.s_2.B(setModifier, composer, boxModifier);
                    // A null string, or one that pb.m.s0 accepts, leaves the box without the
                    // image; the button and the track below are still drawn.
                    if (imageUrl != null && !pb.m.s0(imageUrl)) {
                        composer.c0(-80380387);
                        x6.p_2.a(imageUrl, description, fillMax, t2.h_2.a, composer, 1573248);
                        composer.p(false);
                    } else {
                        composer.c0(-80128047);
                        composer.p(false);
                    }
                    v1.j_2 center = v1.c_2.p;
                    g0.q_2 boxScope = g0.q_2.b;
                    v1.r_2 circle = g0.o1_2.k(boxScope.f(center), 40);
                    // The circle of size 40 is filled with c2.v_2.b at factor 0.55 and edged 1.5
                    // wide in c2.v_2.c, both using shape n0.e_2.a.
                    long circleColor = c2.v_2.b(c2.v_2.b, 0.55F);
                    n0.d_2 circleShape = n0.e_2.a;
                    v1.r_2 circleBackground = a0.w_2.f(circle, circleColor, circleShape);
                    long contentColor = c2.v_2.c;
                    v1.r_2 circleBorder = a0.w_2.h(circleBackground, (float) 1.5, contentColor, circleShape);
                    // Centered circular resume button
                    t2.r0_2 circlePolicy = g0.m.d(center, false);
                    long circleKeyHash = composer.T;
                    int circleKey = (int) (circleKeyHash ^ circleKeyHash >>> 32);
                    h1.m1_2 circleLocals = composer.l();
                    v1.r_2 circleModifier = v1.a_2.c(composer, circleBorder);
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(setPolicy, composer, circlePolicy);
                    h1.s_2.B(setLocals, composer, circleLocals);
                    a0.r_2.r(circleKey, composer, setKey, composer, keyUpdater);
                    h1.s_2.B(setModifier, composer, circleModifier);
                    i2.f_2 icon = oc.d_2.x();
                    v1.o_2 modifier = v1.o_2.b;
                    // The icon has "Resume" as its description and size 26, inside the circle of
                    // size 40.
                    e1.v0_2.b(icon, "Resume", g0.o1_2.k(modifier, 26), contentColor, composer, 3504, 0);
                    // This p(true) pairs with the circle box only; the outer box stays open for
                    // the track.
                    composer.p(true);
                    // Progress track along the bottom edge
                    v1.r_2 track = g0.o1_2.e(g0.o1_2.c(boxScope.f(v1.c_2.r), 1.0F), 4);
                    long trackColor = c2.v_2.b(contentColor, 0.3F);
                    c2.n0_2 rectangle = c2.c0_2.b;
                    v1.r_2 trackBackground = a0.w_2.f(track, trackColor, rectangle);
                    t2.r0_2 trackPolicy = g0.m.d(topStart, false);
                    long trackKeyHash = composer.T;
                    int trackKey = (int) (trackKeyHash ^ trackKeyHash >>> 32);
                    h1.m1_2 trackLocals = composer.l();
                    v1.r_2 trackModifier = v1.a_2.c(composer, trackBackground);
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(setPolicy, composer, trackPolicy);
                    h1.s_2.B(setLocals, composer, trackLocals);
                    a0.r_2.r(trackKey, composer, setKey, composer, keyUpdater);
                    h1.s_2.B(setModifier, composer, trackModifier);
                    // The accent fill's width factor comes from value passed through a_2.l with
                    // the bounds 0.0 and 1.0; the last two p(true) calls pair with the track box
                    // and then the outer box.
                    g0.m.a(a0.w_2.f(g0.o1_2.c(modifier, android.support.v4.media.session.a_2.l(this.value, 0.0F, 1.0F))
                            .h(g0.o1_2.b), AppColors.Accent, rectangle), composer, 0);
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.W();
                }
                return Unit.INSTANCE;
            }
            case 1:
                Function0 function02 = (Function0) this.extra;
                v1.r_2 modifier2 = (v1.r_2) this.content;
                h1.r_2 composer2 = (h1.r_2) obj;
                ((Number) obj2).intValue();
                // Flags for ClearRecentButton are the constant 7 passed through h1.s_2.D; the
                // function, modifier and value come from the id 1 constructor.
                int changed = h1.s_2.D(7);
                TvComponentsKt.ClearRecentButton(function02, modifier2, this.value, composer2, changed);
                return Unit.INSTANCE;
            default:
                Bitmap bitmap = (Bitmap) this.content;
                String str3 = (String) this.extra;
                h1.r_2 composer3 = (h1.r_2) obj;
                ((Number) obj2).intValue();
                // scanToPay gets the bitmap, value and string from the id 2 constructor, with
                // flags 1 passed through h1.s_2.D.
                int changed2 = h1.s_2.D(1);
                ActivationScreens.scanToPay(bitmap, this.value, str3, composer3, changed2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Selects id 1: the function goes to extra and the modifier goes to content.
     */
    public TextContent(Function0 function0, v1.r_2 modifier, float f, int i) {
        this.$r8$classId = 1;
        this.extra = function0;
        this.content = modifier;
        this.value = f;
    }

    /**
     * Selects id 0; the first string lands in extra and the second in content, the reverse of the
     * parameter order.
     */
    public TextContent(String str, String str2, float f) {
        this.$r8$classId = 0;
        this.extra = str;
        this.content = str2;
        this.value = f;
    }
}
