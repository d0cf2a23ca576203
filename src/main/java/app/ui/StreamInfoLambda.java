/*
 * Defers a call to TvComponentsKt.ChannelItem with a captured title, subtitle, click and
 * long-click callbacks, modifier and color until the composer invokes it.
 */
package app.ui;

public final class StreamInfoLambda implements gb.Function2 {
    public final String $subtitle;
    public final String $title;
    public final int $$changed;
    public final int $$default;
    public final v1.Modifier $modifier;
    public final gb.Function0<pa.Unit> $onClick;
    public final gb.Function0<pa.Unit> $onLongClick;
    public final long $color;

    public StreamInfoLambda(String title, String subtitle, gb.Function0<pa.Unit> onClick, v1.Modifier modifier, gb.Function0<pa.Unit> onLongClick, long color, int changed, int defaults) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$onLongClick = onLongClick;
        this.$color = color;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        h1.r_2 composer = (h1.r_2) composerObj;
        ((Number) changedObj).intValue();
        // ORing 1 into the stored changed value sets its low bit before it goes through D, e.g. 4
        // becomes 5; the defaults mask is passed as captured, after the flags.
        int i = h1.s_2.D(this.$$changed | 1);
        TvComponentsKt.ChannelItem(this.$title, this.$subtitle, this.$onClick, this.$modifier, this.$onLongClick, this.$color, composer, i, this.$$default);
        return pa.Unit.INSTANCE;
    }
}
