/*
 * Holds the arguments of one of three composables, chosen by which constructor built it. The (int,
 * int, ...) constructor sets kind 0 for ActionButton, the boolean-first one sets kind 1 for
 * SportsTabContent, and the String-first one sets kind 2 for ChannelRow. The text and option slots
 * change meaning with the kind: a label and modifier, two extra callbacks, or a name and icon.
 */
package app.ui;

import app.core.TabKey;

public final class TabSelectLambda implements gb.e_2 {
    public final int kind;
    /**
     * A String in kinds 0 and 2 and a gb.a_2 in kind 1.
     */
    public final Object text;
    public final gb.a_2 onClick;
    /**
     * A v1.r_2 modifier in kind 0, a gb.a_2 in kind 1 and an i2.f_2 icon otherwise.
     */
    public final Object option;
    public final boolean enabled;
    public final int flags;
    /**
     * Passed unchanged as each callee's last argument.
     */
    public final int more;

    public TabSelectLambda(boolean enabled, gb.a_2 onClick, gb.a_2 second, gb.a_2 third, int flags, int more) {
        this.kind = 1;
        TabKey sportsTab = TabKey.SPORTS_TAB;
        this.enabled = enabled;
        this.onClick = onClick;
        this.text = second;
        this.option = third;
        this.flags = flags;
        this.more = more;
    }

    public TabSelectLambda(String name, i2.f_2 item, gb.a_2 onClick, boolean flag, int flags, int more) {
        this.kind = 2;
        this.text = name;
        this.option = item;
        this.onClick = onClick;
        this.enabled = flag;
        this.flags = flags;
        this.more = more;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Object option = this.option;
        Object text = this.text;
        switch (kind) {
            case 0: {
                String s = (String) text;
                v1.r_2 modifier = (v1.r_2) option;
                h1.r_2 composer = (h1.r_2) composerObject;
                ((Integer) changedObject).getClass();
                // flags gets its low bit set, so 8 becomes 9; the incoming changed value is only
                // type-checked by the cast above.
                int i = h1.s_2.D(flags | 1);
                TvComponentsKt.ActionButton(s, onClick, modifier, enabled, composer, i, more);
                return pa.z_2.a;
            }
            case 1: {
                TabKey sportsTab = TabKey.SPORTS_TAB;
                gb.a_2 second = (gb.a_2) text;
                gb.a_2 third = (gb.a_2) option;
                h1.r_2 composer = (h1.r_2) composerObject;
                ((Integer) changedObject).getClass();
                int i = h1.s_2.D(flags | 1);
                TvComponentsKt.SportsTabContent(enabled, onClick, second, third, composer, i, more);
                return pa.z_2.a;
            }
            // Every kind other than 0 and 1 lands here, including the kind 2 set by the
            // String-first constructor.
            default: {
                String s = (String) text;
                i2.f_2 icon = (i2.f_2) option;
                h1.r_2 composer = (h1.r_2) composerObject;
                ((Integer) changedObject).getClass();
                int i = h1.s_2.D(flags | 1);
                ScreenComponentsKt.ChannelRow(s, icon, onClick, enabled, composer, i, more);
                return pa.z_2.a;
            }
        }
    }

    public TabSelectLambda(int flags, int more, gb.a_2 onClick, String text, v1.r_2 modifier, boolean enabled) {
        this.kind = 0;
        this.text = text;
        this.onClick = onClick;
        this.option = modifier;
        this.enabled = enabled;
        this.flags = flags;
        this.more = more;
    }
}
