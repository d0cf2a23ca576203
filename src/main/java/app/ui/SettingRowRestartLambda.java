/*
 * Captures every argument of SettingsScreens.SettingRow at construction and replays that call on
 * each invoke with the composer argument, without reading changedArg.
 */
package app.ui;

// Restarts a setting row composable with updated change flags.
public final class SettingRowRestartLambda implements gb.e_2 {
    public final String title;
    public final Integer count;
    public final boolean checked;
    public final boolean enabled;
    public final gb.a_2 onClick;
    public final gb.a_2 onToggle;
    public final v1.r_2 modifier;
    public final int changed;

    public SettingRowRestartLambda(String title, Integer count, boolean checked, boolean enabled, gb.a_2 onClick,
            gb.a_2 onToggle, v1.r_2 modifier, int changed) {
        this.title = title;
        this.count = count;
        this.checked = checked;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onToggle = onToggle;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h1.r_2 composer = (h1.r_2) composerArg;
        // The stored changed has bit 0 forced on before h1.s_2.D, so 0 becomes 1 and 6 becomes 7,
        // while odd values such as 3 pass through unchanged.
        int flags = h1.s_2.D(changed | 1);
        SettingsScreens.SettingRow(title, count, checked, this.enabled, onClick, onToggle, modifier, composer, flags);
        return pa.z_2.a;
    }
}
