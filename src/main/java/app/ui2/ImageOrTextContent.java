/*
 * Emits one container node that holds either an image or a line of text. When T returns true, the
 * node is set up from the measure policy, the local map, the folded key hash and the modifier, and
 * then exactly one of two branches runs. A non-null logo is passed with its description and
 * textColor, otherwise the fallback text is passed with textColor and a weight chosen from the
 * highlight state. Each branch is wrapped in its own c0 key and p(false), and the container is
 * paired with the final p(true).
 */
package app.ui2;

public final class ImageOrTextContent implements gb.e_2 {
    public final i2.f_2 logo;
    public final String logoDescription;
    public final long textColor;
    public final String fallbackText;
    public final h1.x0_2 highlightState;

    public ImageOrTextContent(i2.f_2 item, String str, long j, String str2, h1.x0_2 mutableState) {
        this.logo = item;
        this.logoDescription = str;
        this.textColor = j;
        this.fallbackText = str2;
        this.highlightState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 c = (h1.r_2) obj;
        int changed = (Integer) obj2;
        // Bit 0 of changed goes in as the first argument, and the second is false only when the
        // low two bits equal 2: changed 6 gives 6 & 3 = 2, so false, while changed 7 gives 3, so
        // true. When T returns false, only W() runs.
        if (c.T(changed & 1, (changed & 3) != 2)) {
            t2.r0_2 boxMeasurePolicy = g0.m.d(v1.c_2.p, false);
            long compositeKeyHash = c.T;
            // Folds the 64-bit value into an int by XOR-ing its high and low halves, e.g.
            // 0x0000000100000002 yields 3.
            int iS = (int) (compositeKeyHash ^ (compositeKeyHash >>> 32));
            h1.m1_2 localMap = c.l();
            v1.o_2 b = v1.o_2.b;
            v1.r_2 modifierC = v1.a_2.c(c, b);
            v2.h_2.l.getClass();
            v2.f_2 f_2Var = v2.g_2.b;
            c.f0();
            if (c.S) {
                c.k(f_2Var);
            } else {
                c.p0();
            }
            h1.s_2.B(v2.g_2.f, c, boxMeasurePolicy);
            h1.s_2.B(v2.g_2.e, c, localMap);
            h1.s_2.p(c, iS, v2.g_2.g);
            h1.s_2.x(c, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, c, modifierC);
            if (this.logo != null) {
                c.c0(-1563285852);
                v1.r_2 modifierA = g0.o1_2.k(b, 18);
                e1.v0_2.b(this.logo, this.logoDescription, modifierA, this.textColor, c, 384, 0);
                c.p(false);
            } else {
                c.c0(-1563053197);
                String strY = this.fallbackText;
                // A null fallback text is replaced with "", so the text call always receives a
                // non-null String.
                if (strY == null) {
                    strY = "";
                }
                String str = strY;
                long jY = ib.a_2.y(15);
                // The weight argument is k3.k_2.q while the highlight state holds true and
                // k3.k_2.o otherwise, and the state is read again on each invoke.
                e1.o3_2.b(str, null, this.textColor, jY, ((Boolean) this.highlightState.getValue()).booleanValue() ? k3.k_2.q : k3.k_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, c, 24576, 0, 262058);
                c.p(false);
            }
            c.p(true);
        } else {
            c.W();
        }
        return pa.z_2.a;
    }
}
