/*
 * Defers a HeroCard call until a composer is available. The constructor stores the items and
 * callbacks, and invoke forwards them with the composer and the value from h1.s_2.D(3073). Both
 * variant branches make the identical call, so variant does not change the output.
 */
package app.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentGridBlock implements Function2 {
    public final int variant;
    public final ArrayList items;
    public final gb.c_2 onItemClick;
    public final v1.r_2 modifier;
    public final gb.c_2 onItemFocus;
    public final gb.a_2 onAction;

    public ContentGridBlock(ArrayList list, gb.c_2 onItemClick, v1.r_2 modifier, gb.c_2 onItemFocus, gb.a_2 onAction,
            int flags, int variant) {
        this.variant = variant;
        items = list;
        this.onItemClick = onItemClick;
        this.modifier = modifier;
        this.onItemFocus = onItemFocus;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) p1;
                    ((Integer) p2).getClass();
                    // The cast of p2 to Integer just before this line throws ClassCastException or
                    // NullPointerException unless p2 is a non-null Integer; its value is otherwise
                    // unused, and the fixed h1.s_2.D(3073) result is passed instead.
                    int changed = h1.s_2.D(3073);
                    TvComponentsKt.HeroCard(items, onItemClick, this.modifier, onItemFocus, onAction, composer, changed);
                    break;
                }
            default:
                {
                    h1.r_2 composer = (h1.r_2) p1;
                    ((Integer) p2).getClass();
                    int changed = h1.s_2.D(3073);
                    TvComponentsKt.HeroCard(items, onItemClick, this.modifier, onItemFocus, onAction, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
