/*
 * Re-invokes TvComponentsKt.ChannelItemLabel with the eight captured values in constructor order.
 */
package app.ui;

public final class TitleLabelLambda implements gb.e_2 {
    public final String title;
    public final String subtitle;
    public final float size;
    public final gb.a_2 onClick;
    public final v1.r_2 modifier;
    public final float weight;
    public final String icon;
    public final gb.a_2 onLongClick;

    /**
     * The trailing extra argument is not stored, and invoke passes D(1) rather than any captured
     * flag value.
     */
    public TitleLabelLambda(String title, String subtitle, float size, gb.a_2 onClick, v1.r_2 modifier, float weight, String icon, gb.a_2 onLongClick, int extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.size = size;
        this.onClick = onClick;
        this.modifier = modifier;
        this.weight = weight;
        this.icon = icon;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        h1.r_2 composer = (h1.r_2) composerObject;
        ((Integer) changedObject).getClass();
        // The incoming changed value only goes through the cast and getClass above, which throw
        // for non-Integer or null input.
        int i = h1.s_2.D(1);
        TvComponentsKt.ChannelItemLabel(this.title, this.subtitle, this.size, this.onClick, this.modifier, this.weight, this.icon, this.onLongClick, composer, i);
        return pa.z_2.a;
    }
}
