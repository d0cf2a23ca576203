/*
 * Passes its two stored actions and the incoming composer to ActivationScreens.SignInContent, with
 * h1.s_2.D(1) as the last argument. Both variant branches do the same thing.
 */
package app.ui2;

public final class PairActionContent implements gb.e_2 {
    public final int variant;
    public final gb.a_2 primaryAction;
    public final gb.a_2 secondaryAction;

    /**
     * The third int is accepted but not stored. Only variant decides the branch, and every value
     * takes the same steps.
     */
    public PairActionContent(gb.a_2 function0, gb.a_2 function02, int i, int variant) {
        this.variant = variant;
        this.primaryAction = function0;
        this.secondaryAction = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                h1.r_2 it = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                int compositeKeyHash = h1.s_2.D(1);
                ActivationScreens.SignInContent(
                        this.primaryAction,
                        this.secondaryAction,
                        it,
                        compositeKeyHash
                );
                break;
            default:
                h1.r_2 composer = (h1.r_2) obj;
                ((Integer) obj2).getClass();
                int compositeKeyHash2 = h1.s_2.D(1);
                ActivationScreens.SignInContent(
                        this.primaryAction,
                        this.secondaryAction,
                        composer,
                        compositeKeyHash2
                );
                break;
        }
        return pa.z_2.a;
    }
}
