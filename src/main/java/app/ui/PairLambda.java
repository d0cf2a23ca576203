/*
 * Defers drawing an ad's card or its action row: selector 0 calls AdOverlayKt.AdCard and every
 * other value calls AdActionRow, each with the same ad, size and two a2.z_2 values.
 */
package app.ui;

public final class PairLambda implements gb.Function2 {
    public final a2.z_2 $dismiss;
    public final a2.z_2 $focusRequester;
    public final int $r8$classId;
    public final app.core.LiveAd $ad;
    public final int $size;

    public PairLambda(app.core.LiveAd ad, int size, a2.z_2 focusRequester, a2.z_2 dismiss, int changed, int classId) {
        this.$r8$classId = classId;
        this.$ad = ad;
        this.$size = size;
        // The two a2.z_2 values keep their constructor order, focusRequester before dismiss, in
        // both calls.
        this.$focusRequester = focusRequester;
        this.$dismiss = dismiss;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.$r8$classId) {
            case 0: {
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                // Both branches derive their flags from the constant 3457 rather than from any
                // stored field.
                int i = h1.s_2.D(3457);
                AdOverlayKt.AdCard(this.$ad, this.$size, this.$focusRequester, this.$dismiss, composer, i);
                break;
            }
            default: {
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                int i = h1.s_2.D(3457);
                AdOverlayKt.AdActionRow(this.$ad, this.$size, this.$focusRequester, this.$dismiss, composer, i);
                break;
            }
        }
        return pa.Unit.INSTANCE;
    }
}
