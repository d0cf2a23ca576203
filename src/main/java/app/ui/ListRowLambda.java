/*
 * Re-invokes ScreenComponentsKt.SportsEnableDialog with the three captured callbacks; both kinds
 * make the same call, so kind does not change the output.
 */
package app.ui;

public final class ListRowLambda implements gb.e_2 {
    public final int kind;
    public final gb.a_2 onFirst;
    public final gb.c_2 onSecond;
    public final gb.a_2 onThird;

    /**
     * The fourth int argument is not stored.
     */
    public ListRowLambda(gb.a_2 first, gb.c_2 enable, gb.a_2 third, int unused, int kind) {
        this.kind = kind;
        this.onFirst = first;
        this.onSecond = enable;
        this.onThird = third;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        h1.r_2 composer = (h1.r_2) composerObject;
        ((Integer) changedObject).getClass();
        // The incoming changed value only goes through the cast above, which throws
        // ClassCastException for a non-Integer and NullPointerException for null; the constant 385
        // passed to D is used instead.
        int changed = h1.s_2.D(385);
        switch (kind) {
            case 0: {
                ScreenComponentsKt.SportsEnableDialog(this.onFirst, this.onSecond, this.onThird, composer, changed);
                return pa.z_2.a;
            }
            default: {
                ScreenComponentsKt.SportsEnableDialog(this.onFirst, this.onSecond, this.onThird, composer, changed);
                return pa.z_2.a;
            }
        }
    }
}
