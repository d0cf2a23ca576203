/*
 * Click action with two behaviors chosen by kind. 0 flips the timeshift setting, and any other
 * value turns the TV guide on and sets enabled to false.
 */
package app.ui;

import app.core.SettingsStore;
import app.work.ViewHelpers;

public final class SettingsToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SettingsStore prefs;
    public final androidx.compose.runtime.MutableState enabled;

    public SettingsToggleAction(SettingsStore prefs, androidx.compose.runtime.MutableState enabled, int kind) {
        this.kind = kind;
        this.prefs = prefs;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The new value is the negation of enabled, not of the store's value. It is
                // written to preferences first and then to the store's timeshift state.
                boolean newValue = !((Boolean) this.enabled.getValue()).booleanValue();
                ViewHelpers.saveBoolean(this.prefs.getPrefs(), "timeshift_enabled", newValue);
                this.prefs.get_timeshiftEnabled().setValue(newValue);
                break;
            default:
                ViewHelpers.saveBoolean(this.prefs.getPrefs(), "tv_guide_enabled", true);
                this.prefs.get_tvGuideEnabled().setValue(Boolean.TRUE);
                // enabled is set to false after the guide is stored as on, whatever value it held
                // before.
                this.enabled.setValue(Boolean.FALSE);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
