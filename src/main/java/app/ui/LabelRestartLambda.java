/*
 * Replays one of two label calls with the arguments captured at construction. The constructor that
 * takes an icon sets kind 0, which leads to ProfileScreens.IconLabel. The constructor that takes
 * two strings sets kind 1, which leads to ListWidgets.LabeledValue. payload carries either the
 * icon or the value string, and the shared text, color, changed and defaults fields go unchanged
 * to either call.
 */
package app.ui;

import app.widgets.ListWidgets;

// Restarts an icon label or a text label composable with updated change flags.
public final class LabelRestartLambda implements gb.e_2 {
    public final int kind;
    public final Object payload;
    public final String text;
    public final long color;
    public final int changed;
    public final int defaults;

    public LabelRestartLambda(i2.f_2 icon, String text, long color, int changed, int defaults) {
        kind = 0;
        this.payload = icon;
        this.text = text;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                i2.f_2 icon = (i2.f_2) this.payload;
                h1.r_2 composer = (h1.r_2) composerArg;
                // Bit 0 of the stored changed is forced on before h1.s_2.D, so changed = 4 becomes
                // 5 and 5 stays 5.
                int flags = h1.s_2.D(this.changed | 1);
                ProfileScreens.IconLabel(icon, text, color, composer, flags, defaults);
                break;
            }
            default: {
                String value = (String) this.payload;
                h1.r_2 composer = (h1.r_2) composerArg;
                int flags = h1.s_2.D(this.changed | 1);
                ListWidgets.LabeledValue(text, value, color, composer, flags, defaults);
                break;
            }
        }
        return pa.z_2.a;
    }

    /**
     * The value string goes into payload, not into text; invoke casts it back and passes text
     * first and value second to LabeledValue.
     */
    public LabelRestartLambda(String text, String value, long color, int changed, int defaults) {
        kind = 1;
        this.text = text;
        this.payload = value;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }
}
