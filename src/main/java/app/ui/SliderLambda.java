/*
 * Defers one of two composables that take a float and a modifier. The constructor taking the
 * Modifier first sets selector 0 and draws PlaceholderPoster; the one taking the float first sets
 * selector 1 and draws PreviewProgressBar.
 */
package app.ui;

public final class SliderLambda implements gb.Function2 {
    public final float $aspectRatio;
    public final v1.Modifier $modifier;
    public final int $r8$classId;

    public SliderLambda(v1.Modifier modifier, float aspectRatio, int changed) {
        this.$r8$classId = 0;
        this.$modifier = modifier;
        this.$aspectRatio = aspectRatio;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        h1.r_2 composer = (h1.r_2) composerObj;
        ((Number) changedObj).intValue();
        switch (this.$r8$classId) {
            case 0:
                // Both calls take the float, then flags from D(1), then the composer, with the
                // modifier last, an order that differs from either constructor.
                int posterFlags = h1.s_2.D(1);
                TvComponentsKt.PlaceholderPoster(this.$aspectRatio, posterFlags, composer, this.$modifier);
                break;
            default:
                int progressFlags = h1.s_2.D(1);
                app.ui.home2.LiveTvComposables.PreviewProgressBar(this.$aspectRatio, progressFlags, composer, this.$modifier);
                break;
        }
        return pa.Unit.INSTANCE;
    }

    public SliderLambda(float aspectRatio, v1.Modifier modifier, int changed) {
        this.$r8$classId = 1;
        this.$aspectRatio = aspectRatio;
        this.$modifier = modifier;
    }
}
