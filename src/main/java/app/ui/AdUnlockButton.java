/*
 * Holds every argument of one SettingComposables.SettingItem call and replays it on invoke. The
 * constructor only stores the twelve values. invoke forwards them in the same order, with the
 * first argument cast to h1.r_2 as the composer, and returns pa.z_2.a.
 */
package app.ui;

public final class AdUnlockButton implements gb.e_2 {
    public final String text;
    public final String label;
    public final gb.a_2 onClick;
    public final v1.r_2 modifier;
    public final float width;
    public final boolean enabled;
    public final gb.a_2 onSecondaryClick;
    public final boolean selected;
    public final String tag;
    public final boolean visible;
    public final int flags;
    public final int changed;

    public AdUnlockButton(String text, String label, gb.a_2 onClick, v1.r_2 modifier, float width, boolean enabled, gb.a_2 onSecondaryClick, boolean selected, String tag, boolean visible, int flags, int changed) {
        this.text = text;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.width = width;
        this.enabled = enabled;
        this.onSecondaryClick = onSecondaryClick;
        this.selected = selected;
        this.tag = tag;
        this.visible = visible;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of flags is forced on before h1.s_2.D maps it, while changed is passed as
        // stored. The second argument is only cast and dereferenced above, so a null or
        // non-Integer value throws before SettingItem runs.
        int updatedFlags = h1.s_2.D(this.flags | 1);
        SettingComposables.SettingItem(this.text, this.label, this.onClick, this.modifier, this.width, this.enabled, this.onSecondaryClick, this.selected, this.tag, this.visible, composer, updatedFlags, this.changed);
        return pa.z_2.a;
    }
}
