/*
 * Bundles the arguments of three UI calls into one two-argument callback and, on invoke, repeats
 * the call chosen by kind: LabelledSection for 0, IconLabelButton for 1 and SearchResults for any
 * other value. Each constructor fixes kind and places its arguments in the Object-typed slots.
 * invoke casts every slot back to the type its branch expects, so slots filled by one constructor
 * must be read by that constructor's branch. Every branch returns pa.z_2.a.
 */
package app.ui;

import java.util.Set;

public final class MultiActionLambda implements gb.e_2 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final pa.e_2 thirdArg;
    public final Object fourthArg;
    /**
     * For kinds 0 and 1 it is ORed with 1 and passed through h1.s_2.D as the flag word, e.g. 6
     * becomes 7; for kind 2 it is a plain int argument of SearchResults.
     */
    public final int mask;
    /**
     * For kinds 0 and 1 it is forwarded as the last argument; for kind 2 it is the value that gets
     * ORed with 1 and run through h1.s_2.D.
     */
    public final int changed;

    /**
     * Kind 1: item in firstArg, label in secondArg, action in thirdArg and modifier in fourthArg.
     */
    public MultiActionLambda(i2.f_2 firstArg, String secondArg, gb.a_2 thirdArg, v1.r_2 fourthArg, int mask, int changed) {
        kind = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.mask = mask;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    String label = (String) this.secondArg;
                    v1.r_2 modifier = (v1.r_2) this.fourthArg;
                    Integer count = (Integer) this.firstArg;
                    gb.c_2 content = (gb.c_2) this.thirdArg;
                    h1.r_2 composer = (h1.r_2) first;
                    ((Integer) second).getClass();
                    // The second invoke argument is only cast to Integer and checked with
                    // getClass(), so a null or non-Integer value throws before the call; its value
                    // is never used.
                    LabelledSectionKt.LabelledSection(label, modifier, count, content, composer, h1.s_2.D(this.mask | 1), changed);
                    break;
                }
            case 1:
                {
                    i2.f_2 item = (i2.f_2) this.firstArg;
                    String label = (String) this.secondArg;
                    gb.a_2 action = (gb.a_2) this.thirdArg;
                    v1.r_2 modifier = (v1.r_2) this.fourthArg;
                    h1.r_2 composer = (h1.r_2) first;
                    ((Integer) second).getClass();
                    TvComponentsKt.IconLabelButton(item, label, action, modifier, composer, h1.s_2.D(this.mask | 1), changed);
                    break;
                }
            // Reached by kind 2, which only the third constructor sets; thirdArg is passed before
            // firstArg in the SearchResults call.
            default:
                {
                    app.viewmodel.SearchUiState state = (app.viewmodel.SearchUiState) this.secondArg;
                    Set set = (Set) this.fourthArg;
                    gb.c_2 onSelect = (gb.c_2) this.thirdArg;
                    gb.c_2 onQuery = (gb.c_2) this.firstArg;
                    h1.r_2 composer = (h1.r_2) first;
                    ((Integer) second).getClass();
                    int flags = h1.s_2.D(changed | 1);
                    app.ui2.SearchScreen.SearchResults(state, set, this.mask, onSelect, onQuery, composer, flags);
                    break;
                }
        }
        return pa.z_2.a;
    }

    public MultiActionLambda(String secondArg, v1.r_2 fourthArg, Integer firstArg, gb.c_2 thirdArg, int mask, int changed) {
        kind = 0;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.mask = mask;
        this.changed = changed;
    }

    /**
     * Kind 2: both callbacks go into the Object slots, and mask here is real data for
     * SearchResults rather than a flag word.
     */
    public MultiActionLambda(app.viewmodel.SearchUiState secondArg, Set fourthArg, int mask, gb.c_2 thirdArg, gb.c_2 firstArg, int changed) {
        kind = 2;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.mask = mask;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.changed = changed;
    }
}
