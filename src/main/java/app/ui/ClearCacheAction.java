/*
 * A no-argument callback holding one ad; invoking it hands that ad to the ads service returned by
 * AppServices.getAds() and returns Unit.
 */
package app.ui;

public final class ClearCacheAction implements gb.Function0 {
    public final app.core.LiveAd $ad;
    public final int $r8$classId;

    public ClearCacheAction(app.core.LiveAd ad, int classId) {
        this.$r8$classId = classId;
        this.$ad = ad;
    }

    @Override // gb.Function0
    public final Object invoke() {
        // Both branches make the same call, so the selector value never changes the outcome.
        switch (this.$r8$classId) {
            case 0: {
                app.core.LiveAd ad = this.$ad;
                app.core.AppServices.getAds().handle(ad);
                break;
            }
            default: {
                app.core.LiveAd ad = this.$ad;
                app.core.AppServices.getAds().handle(ad);
                break;
            }
        }
        return pa.Unit.INSTANCE;
    }
}
