/*
 * Holds the arguments of one of two screen calls and replays them when invoke runs with a composer
 * argument. The constructor that takes a String title sets kind 0, which leads to
 * ProfileScreens.ToggleItem. The constructor that takes two lists sets kind 1, which the switch's
 * default branch sends to ListScreens.PairedLists. primary and secondary are typed Object so one
 * pair of fields can carry either the title and modifier or the two lists, and invoke casts them
 * back according to kind.
 */
package app.ui;

import java.util.List;

// Restarts a toggle item or a pair of lists; kind selects which.
public final class ItemListLambda implements gb.e_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final boolean checked;
    public final gb.a_2 onClick;
    public final gb.a_2 onSecondary;
    public final int mask;

    public ItemListLambda(int mask, gb.a_2 onClick, gb.a_2 onSecondary, List primary, List secondary, boolean checked) {
        kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.checked = checked;
        this.onClick = onClick;
        this.onSecondary = onSecondary;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 builds its flags from h1.s_2.D(1) and passes the stored mask as a separate last
        // argument. Kind 1 folds the mask into the flags as mask | 1, so a mask of 6 becomes D(7).
        switch (kind) {
            case 0: {
                String title = (String) this.primary;
                v1.r_2 modifier = (v1.r_2) this.secondary;
                h1.r_2 composer = (h1.r_2) composerArg;
                int flags = h1.s_2.D(1);
                ProfileScreens.ToggleItem(title, checked, onClick, modifier, this.onSecondary, composer, flags, mask);
                break;
            }
            default: {
                List first = (List) this.primary;
                List second = (List) this.secondary;
                h1.r_2 composer = (h1.r_2) composerArg;
                int flags = h1.s_2.D(mask | 1);
                ListScreens.PairedLists(first, second, checked, onClick, this.onSecondary, composer, flags);
                break;
            }
        }
        return pa.z_2.a;
    }

    public ItemListLambda(String title, boolean checked, gb.a_2 onClick, v1.r_2 modifier, gb.a_2 onSecondary, int changed,
            int mask) {
        kind = 0;
        this.primary = title;
        this.checked = checked;
        this.onClick = onClick;
        this.secondary = modifier;
        this.onSecondary = onSecondary;
        this.mask = mask;
    }
}
