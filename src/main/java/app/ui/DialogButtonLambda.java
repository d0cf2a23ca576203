/*
 * Defers a dialog button or screen composable behind a two-argument callback that the composer
 * invokes, with one stored click callback and an integer selector picking what to draw. Most
 * selectors draw TvComponentsKt.DialogButton with a fixed label and flag, but only when composer.T
 * returns true for the changed value's bits; otherwise composer.W is called. Selectors 3, 4, 10
 * and 11 instead call UnlockFor24Hours, CategoriesButton, WelcomeContent or mainScreen with a
 * constant passed through h1.s_2.D, without that check. Each path returns Unit.
 */
package app.ui;

public final class DialogButtonLambda implements gb.Function2 {
    /**
     * The single click callback handed to whatever the selector draws; this class passes it on and
     * never calls it itself.
     */
    public final gb.Function0<pa.Unit> $onClick;
    public final int $r8$classId;

    public DialogButtonLambda(gb.Function0 onClick, int classId) {
        this.$r8$classId = classId;
        this.$onClick = onClick;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        // Selectors 0, 12, 14 and any value above 14 or below 0 draw "Cancel" with flag false; 13
        // also draws "Cancel" with false but passes 54 instead of 6; 2 and 8 draw "Cancel" with
        // true; 1 draws "Hide" and 7 and 9 draw "Later" with false; 5 draws "Update Now" and 6
        // draws "OK" with true.
        switch (this.$r8$classId) {
            case 0: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                // The first argument is bit 0 of the changed value and the second is false only
                // when bits 0 and 1 together equal 2: a changed value of 2 gives 0 and false,
                // while 3 gives 1 and true.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Cancel", this.$onClick, null, false, composer, 6, 12);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 1: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Hide", this.$onClick, null, false, composer, 6, 12);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 2: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    // Button calls that pass true as the fourth argument also pass 3078 and 4 as
                    // the trailing ints, while those passing false use 6 and 12.
                    TvComponentsKt.DialogButton("Cancel", this.$onClick, null, true, composer, 3078, 4);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 3: {
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                // These four non-button cases pass a fixed constant through D rather than the
                // caller's changed value: 391 here, 7 for CategoriesButton and WelcomeContent, and
                // 1 for mainScreen.
                int i = h1.s_2.D(391);
                TvComponentsKt.UnlockFor24Hours(this.$onClick, composer, i);
                // break leads to the shared return after the switch, which yields the same Unit as
                // the early returns.
                break;
            }
            case 4: {
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                int i = h1.s_2.D(7);
                ScreenComponentsKt.CategoriesButton(this.$onClick, composer, i);
                break;
            }
            case 5: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Update Now", this.$onClick, null, true, composer, 3078, 4);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 6: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("OK", this.$onClick, null, true, composer, 3078, 4);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 7: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Later", this.$onClick, null, false, composer, 6, 12);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 8: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Cancel", this.$onClick, null, true, composer, 3078, 4);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 9: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Later", this.$onClick, null, false, composer, 6, 12);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 10: {
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                int i = h1.s_2.D(7);
                app.ui2.ActivationScreens.WelcomeContent(this.$onClick, composer, i);
                break;
            }
            case 11: {
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                int i = h1.s_2.D(1);
                app.ui2.MainNavigation.mainScreen(this.$onClick, composer, i);
                break;
            }
            case 12: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Cancel", this.$onClick, null, false, composer, 6, 12);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 13: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    // The only button case with 54 in place of 6; the other arguments match the
                    // plain Cancel cases.
                    TvComponentsKt.DialogButton("Cancel", this.$onClick, null, false, composer, 54, 12);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            case 14: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Cancel", this.$onClick, null, false, composer, 6, 12);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
            // Selectors outside 0 to 14 land here and draw a plain "Cancel" button.
            default: {
                h1.r_2 composer = (h1.r_2) composerObj;
                int intValue = ((Number) changedObj).intValue();
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    TvComponentsKt.DialogButton("Cancel", this.$onClick, null, false, composer, 6, 12);
                } else {
                    composer.W();
                }
                return pa.Unit.INSTANCE;
            }
        }
        return pa.Unit.INSTANCE;
    }

    public DialogButtonLambda(gb.Function0 onClick, int changed, int classId) {
        this.$r8$classId = classId;
        this.$onClick = onClick;
    }
}
