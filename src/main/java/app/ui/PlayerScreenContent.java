/*
 * Calls ScreenComponentsKt.OutlinedDangerButton again with the arguments captured at construction,
 * on the composer that invoke receives.
 */
package app.ui;

public final class PlayerScreenContent implements gb.e_2 {
    public final String title;
    public final gb.a_2 onBack;
    public final v1.r_2 category;
    public final i2.f_2 modifier;
    public final long duration;
    public final String subtitle;
    public final a2.z_2 player;
    public final int mask;
    public final int changed;

    public PlayerScreenContent(String title, gb.a_2 onBack, v1.r_2 category, i2.f_2 modifier, long duration, String subtitle, a2.z_2 player, int mask, int changed) {
        this.title = title;
        this.onBack = onBack;
        this.category = category;
        this.modifier = modifier;
        this.duration = duration;
        this.subtitle = subtitle;
        this.player = player;
        this.mask = mask;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of mask is set before h1.s_2.D: mask 6 becomes 7, and 7 stays 7.
        int updatedMask = h1.s_2.D(this.mask | 1);
        ScreenComponentsKt.OutlinedDangerButton(this.title, this.onBack, this.category, this.modifier, this.duration, this.subtitle, this.player, composer, updatedMask, this.changed);
        return pa.z_2.a;
    }
}
