/*
 * Defers drawing a pair of strings: selectors 0 and 1 call TvComponentsKt.SectionHeader and any
 * other value calls ActivationScreens.HelpRow. Selector 0 draws only when composer.T returns true
 * for the changed bits and passes 0 as flags, calling W otherwise. The other two skip that check
 * and use the constants 1 and 55 through D.
 */
package app.ui;

public final class TextButtonLambda implements gb.Function2 {
    public final String $label;
    public final String $title;
    public final int $r8$classId;

    public TextButtonLambda(int flags, int classId, String title, String label) {
        this.$r8$classId = classId;
        this.$title = title;
        this.$label = label;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        h1.r_2 composer = (h1.r_2) composerObj;
        Integer num = (Integer) changedObj;
        switch (this.$r8$classId) {
            case 0:
                int intValue = num.intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.SectionHeader(this.$title, this.$label, composer, 0);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            case 1:
                // getClass on the boxed changed value throws NullPointerException if it is null;
                // this is the only use of that value in these branches.
                num.getClass();
                int headerFlags = h1.s_2.D(1);
                TvComponentsKt.SectionHeader(this.$title, this.$label, composer, headerFlags);
                break;
            default:
                num.getClass();
                int helpFlags = h1.s_2.D(55);
                app.ui2.ActivationScreens.HelpRow(this.$title, this.$label, composer, helpFlags);
                break;
        }
        return pa.Unit.INSTANCE;
    }

    public TextButtonLambda(String title, String label) {
        this.$r8$classId = 0;
        this.$title = title;
        this.$label = label;
    }
}
