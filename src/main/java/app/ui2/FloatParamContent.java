/*
 * Content callback that draws ProfileScreenKt.ProfileCircle with the stored float, in a style
 * chosen by which constructor built it.
 */
package app.ui2;

public final class FloatParamContent implements gb.e_2 {
    public final int kind;
    public final float value;

    public FloatParamContent(float f) {
        this.kind = 0;
        this.value = f;
    }

    // The int parameter only selects this overload.
    public FloatParamContent(float f, int i) {
        this.kind = 1;
        this.value = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        h1.r_2 composer = (h1.r_2) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                int intValue = num.intValue();
                // Kind 0 calls ProfileCircle with flags 0 only when composer.T accepts the int
                // argument's low bits, and calls composer.W() otherwise.
                if (composer.T(1 & intValue, (intValue & 3) != 2)) {
                    ProfileScreenKt.ProfileCircle(this.value, composer, 0);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            default:
                // Kind 1 ignores the int argument and always calls ProfileCircle with h1.s_2.D(1).
                num.intValue();
                ProfileScreenKt.ProfileCircle(this.value, composer, h1.s_2.D(1));
                return pa.z_2.a;
        }
    }
}
