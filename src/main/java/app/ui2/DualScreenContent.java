/*
 * Adapts a two-argument callback, a composer and an int, into a call to one of two screen
 * functions with four stored content callbacks. Variant 0 goes to
 * ActivationScreens.ActivationScreen and any other value goes to
 * ActivationScreens2.ActivationLayout. Both pass the callbacks in the same order and return
 * pa.z_2.a.
 */
package app.ui2;

public final class DualScreenContent implements gb.e_2 {
    public final int variant;
    public final gb.a_2 firstContent;
    public final gb.a_2 secondContent;
    public final gb.a_2 thirdContent;
    public final gb.a_2 fourthContent;

    public DualScreenContent(gb.a_2 firstContent, gb.a_2 secondContent, gb.a_2 thirdContent, gb.a_2 fourthContent,
            int flags, int variant) {
        this.variant = variant;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.thirdContent = thirdContent;
        this.fourthContent = fourthContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                h1.r_2 composer = (h1.r_2) obj;
                ((Number) obj2).intValue();
                int updatedFlags = h1.s_2.D(1);
                ActivationScreens.ActivationScreen(this.firstContent, this.secondContent, this.thirdContent, this.fourthContent, composer, updatedFlags);
                break;
            default:
                h1.r_2 composer2 = (h1.r_2) obj;
                ((Number) obj2).intValue();
                int updatedFlags2 = h1.s_2.D(1);
                ActivationScreens2.ActivationLayout(this.firstContent, this.secondContent, this.thirdContent, this.fourthContent, composer2, updatedFlags2);
                break;
        }
        return pa.z_2.a;
    }
}
