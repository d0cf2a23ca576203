/*
 * Captures every argument of TvComponentsKt.ProgramGuide, so the call can be replayed later.
 * invoke takes the composer from its first argument and always returns pa.z_2.a.
 */
package app.ui;

import java.util.List;

/**
 * Calls [TvComponentsKt.ProgramGuide] again with the captured arguments and the given Composer.
 */
public final class ListItemContent implements gb.e_2 {

    public final String title;
    public final List options;
    public final boolean enabled;
    public final boolean selected;
    public final long tint;
    public final gb.a_2 onClick;
    public final v1.r_2 modifier;
    public final NavTarget style;
    public final gb.c_2 leading;
    public final List trailing;
    public final Integer badgeCount;
    public final gb.c_2 content;

    /**
     * Fields are stored exactly as passed, with no null checks, so a null list, callback or
     * badgeCount reaches ProgramGuide unchanged on every replay.
     */
    public ListItemContent(String title, List options, boolean enabled, boolean selected, long tint,
            gb.a_2 onClick, v1.r_2 modifier, NavTarget style, gb.c_2 leading, List trailing,
            Integer badgeCount, gb.c_2 content, int defaultsMask) {
        this.title = title;
        this.options = options;
        this.enabled = enabled;
        this.selected = selected;
        this.tint = tint;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.leading = leading;
        this.trailing = trailing;
        this.badgeCount = badgeCount;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        TvComponentsKt.ProgramGuide(title, options, enabled, selected, tint, onClick, modifier, style,
                leading, trailing, badgeCount, content, composer, h1.s_2.D(1));
        return pa.z_2.a;
    }
}
