/*
 * Defers a call to AvatarPalette.AvatarIcon with a captured label, progress value and modifier
 * until the composer invokes it. The stored changed flags go through h1.s_2.D after ORing in 1,
 * and the defaults mask is passed on as captured.
 */
package app.ui;

public final class ListItemLambda implements gb.Function2 {
    public final float $progress;
    public final v1.Modifier $modifier;
    public final int $$changed;
    public final String $label;
    public final int $$default;

    public ListItemLambda(String label, float progress, v1.Modifier modifier, int changed, int defaults) {
        this.$label = label;
        this.$progress = progress;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        h1.r_2 composer = (h1.r_2) composerObj;
        ((Number) changedObj).intValue();
        int i = h1.s_2.D(this.$$changed | 1);
        AvatarPalette.AvatarIcon(this.$label, this.$progress, this.$modifier, composer, i, this.$$default);
        return pa.Unit.INSTANCE;
    }
}
