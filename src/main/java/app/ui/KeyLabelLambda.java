/*
 * Renders the stored character as text on each invoke, using style field g read through
 * composer.j(e1.t3_2.a), weight k3.k_2.q and color c2.v_2.c.
 */
package app.ui;

// Shows a single key character as bold text.
public final class KeyLabelLambda implements gb.e_2 {
    public final char key;

    public KeyLabelLambda(char key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h1.r_2 composer = (h1.r_2) composerArg;
        int changed = (Integer) changedArg;
        // The second argument is true unless the low two bits of changed equal 2; for changed = 2
        // it is false and bit 0 is 0. When T returns false only W() runs and no text is drawn.
        if (composer.T(changed & 1, (changed & 3) != 2)) {
            String text = String.valueOf(key);
            g3.p0_2 style = ((e1.s3_2) composer.j(e1.t3_2.a)).g;
            k3.k_2 weight = k3.k_2.q;
            e1.o3_2.b(text, null, c2.v_2.c, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 1573248, 0,
                    131002);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
