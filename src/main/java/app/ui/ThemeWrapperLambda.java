/*
 * Defers drawing one part of an ad: selector 0 calls AdOverlayKt.VideoPlayer and every other value
 * calls AdBody, each with the captured ad and modifier.
 */
package app.ui;

public final class ThemeWrapperLambda implements gb.Function2 {
    public final int $$changed;
    public final v1.Modifier $modifier;
    /**
     * Holds the ad despite its name; it is passed as the first argument to both calls.
     */
    public final app.core.LiveAd $state;
    public final int $r8$classId;

    public ThemeWrapperLambda(app.core.LiveAd ad, v1.Modifier modifier, int changed, int classId) {
        this.$r8$classId = classId;
        this.$state = ad;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        h1.r_2 composer = (h1.r_2) composerObj;
        ((Number) changedObj).intValue();
        switch (this.$r8$classId) {
            case 0:
                // Both branches OR 1 into the stored changed value before D, so a stored 0 is sent
                // on as D(1).
                int videoFlags = h1.s_2.D(this.$$changed | 1);
                AdOverlayKt.VideoPlayer(this.$state, this.$modifier, composer, videoFlags);
                break;
            default:
                int bodyFlags = h1.s_2.D(this.$$changed | 1);
                AdOverlayKt.AdBody(this.$state, this.$modifier, composer, bodyFlags);
                break;
        }
        return pa.Unit.INSTANCE;
    }
}
