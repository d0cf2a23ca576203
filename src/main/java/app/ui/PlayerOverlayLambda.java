/*
 * Kind 0 holds the arguments of TvComponentsKt.ActionTile and kind 1 those of
 * ScreenComponentsKt.MediaRow. The three Object slots take different types per kind: content,
 * subtitle and icon for kind 0, and item, callback and second callback for kind 1. flags gets its
 * low bit set before being passed on, and extra is passed unchanged.
 */
package app.ui;

import app.core.TmdbItem;

/** Restart lambda that re-invokes an action tile or a media row with its captured arguments. */
public final class PlayerOverlayLambda implements gb.e_2 {
    public final int kind;
    /**
     * p1.e_2 content in kind 0 and TmdbItem in kind 1; any kind other than 0 takes the MediaRow
     * branch and casts it to TmdbItem.
     */
    public final Object first;
    public final Object second;
    public final v1.r_2 modifier;
    public final String label;
    public final gb.a_2 onClick;
    public final Object third;
    /**
     * OR-ed with 1 and passed through D in both branches.
     */
    public final int flags;
    /**
     * Passed to the callee as its last argument, unchanged.
     */
    public final int extra;

    public PlayerOverlayLambda(gb.a_2 onClick, p1.e_2 content, String label, v1.r_2 modifier, String subtitle, i2.f_2 icon, int flags, int extra) {
        kind = 0;
        this.onClick = onClick;
        this.first = content;
        this.label = label;
        this.modifier = modifier;
        this.second = subtitle;
        this.third = icon;
        this.flags = flags;
        this.extra = extra;
    }

    public PlayerOverlayLambda(TmdbItem item, gb.c_2 callback, v1.r_2 modifier, String label, gb.a_2 onClick, gb.c_2 secondCallback, int flags, int extra) {
        kind = 1;
        this.first = item;
        this.second = callback;
        this.modifier = modifier;
        this.label = label;
        this.onClick = onClick;
        this.third = secondCallback;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                gb.a_2 onClick = this.onClick;
                p1.e_2 content = (p1.e_2) this.first;
                String label = this.label;
                v1.r_2 modifier = this.modifier;
                String subtitle = (String) this.second;
                i2.f_2 icon = (i2.f_2) this.third;
                h1.r_2 composer = (h1.r_2) composerObject;
                ((Integer) changedObject).getClass();
                // Example: flags 6 becomes 7, while an odd value such as 7 passes as is; the
                // incoming changed value is only type-checked.
                int changed = h1.s_2.D(this.flags | 1);
                TvComponentsKt.ActionTile(onClick, content, label, modifier, subtitle, icon, composer, changed, this.extra);
                return pa.z_2.a;
            }
            default: {
                TmdbItem item = (TmdbItem) this.first;
                gb.c_2 callback = (gb.c_2) this.second;
                gb.c_2 secondCallback = (gb.c_2) this.third;
                h1.r_2 composer = (h1.r_2) composerObject;
                ((Integer) changedObject).getClass();
                int changed = h1.s_2.D(this.flags | 1);
                ScreenComponentsKt.MediaRow(item, callback, this.modifier, this.label, this.onClick, secondCallback, composer, changed, this.extra);
                return pa.z_2.a;
            }
        }
    }
}
