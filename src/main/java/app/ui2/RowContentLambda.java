/*
 * Calls ActionRows.ActionRow again with the label, click action, modifier, description and icon it
 * was built with. The stored changed flags are OR-ed with 1 and passed through h1.s_2.D, so 6
 * becomes D(7). The stored default mask goes through unchanged, and the incoming Integer is only
 * type-checked.
 */
package app.ui2;

public final class RowContentLambda implements gb.e_2 {
    public final String label;
    public final gb.a_2 onClick;
    public final v1.r_2 modifier;
    public final String contentDescription;
    public final i2.f_2 icon;
    public final int $$changed;
    public final int $$default;

    public RowContentLambda(String label, gb.a_2 onClick, v1.r_2 modifier, String contentDescription, i2.f_2 item, int i, int i2) {
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.contentDescription = contentDescription;
        this.icon = item;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        ((Integer) obj2).getClass();
        int compositeKeyHash = h1.s_2.D(this.$$changed | 1);
        ActionRows.ActionRow(this.label, this.onClick, this.modifier, this.contentDescription, this.icon, composer, compositeKeyHash, this.$$default);
        return pa.z_2.a;
    }
}
