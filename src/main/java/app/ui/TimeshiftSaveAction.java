/*
 * A zero-argument action that applies one int to a target chosen by variant. Variant 0 saves the
 * int as the timeshift limit in a SettingsStore, 1 hands it to an h1.d1_2, 2 passes it boxed to a
 * gb.c_2 callback, and any other variant returns a value read through the target's chain.
 */
package app.ui;

import android.content.SharedPreferences;
import app.core.SettingsStore;

public final class TimeshiftSaveAction implements gb.a_2 {
    public final int variant;
    public final int value;
    public final Object target;

    /**
     * Typed constructor that fixes variant 1.
     */
    public TimeshiftSaveAction(int value, h1.d1_2 target) {
        this.variant = 1;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    SettingsStore settingsStore = (SettingsStore) this.target;
                    SharedPreferences.Editor editor = settingsStore.prefs.edit();
                    int minutes = this.value;
                    // apply() writes the preference to disk in the background. The store's
                    // in-memory value is updated next, so readers of timeshiftMaxMinutes see the
                    // new limit without waiting for that write.
                    editor.putInt("timeshift_max_minutes", minutes).apply();
                    settingsStore.timeshiftMaxMinutes.setValue(minutes);
                    return pa.z_2.a;
                }
            case 1:
                ((h1.d1_2) this.target).h(this.value);
                return pa.z_2.a;
            case 2:
                ((gb.c_2) this.target).invoke(Integer.valueOf(this.value));
                return pa.z_2.a;
            default:
                return ((g3.l0_2) ((com.google.android.gms.internal.ads.z_2) this.target).p).b.d(this.value);
        }
    }

    /**
     * General constructor; the target's type must match the cast in the branch that variant
     * selects.
     */
    public TimeshiftSaveAction(Object target, int value, int variant) {
        this.variant = variant;
        this.target = target;
        this.value = value;
    }
}
