/*
 * Shared, stateless FlowCollector that reacts to each emitted AuthState by syncing setting unlocks
 * with a flag in SharedPreferences. Ordinal 0 does nothing. Ordinal 1 clears the flag if it is set
 * and then refreshes the unlocks. Ordinal 2 unlocks every GuideMode when complete unlock is active
 * and the flag is not yet set, then sets the flag. Both active branches do nothing while the
 * unlock manager is disabled.
 */
package app.core;

import android.content.SharedPreferences;
import java.util.Iterator;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnlockSettingsCollector implements FlowCollector {
    public static final UnlockSettingsCollector INSTANCE = new UnlockSettingsCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Any ordinal above 2 throws NoWhenBranchMatchedException.
        int ordinal = ((AuthState) obj).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                UnlockManager settingUnlocks = AppServices.INSTANCE.getUnlocks();
                SharedPreferences sharedPreferences = settingUnlocks.prefs;
                // The flag stops the loop from running on every emission: once set, later
                // ordinal-2 values skip it until an ordinal-1 value clears the flag.
                if (settingUnlocks.enabled && ((Boolean) settingUnlocks.isCompleteUnlocked.invoke()) && !sharedPreferences.getBoolean("premium_applied_v1", false)) {
                    Iterator it = GuideMode.getEntries().iterator();
                    while (it.hasNext()) {
                        settingUnlocks.setUnlocked((GuideMode) it.next(), true);
                    }
                    // apply writes to disk in the background but updates the in-memory value at
                    // once, so the next emission already sees the flag.
                    sharedPreferences.edit().putBoolean("premium_applied_v1", true).apply();
                    AppLog.log("SettingUnlocks", "Complete Unlock active — all settings enabled");
                }
            } else {
                UnlockManager settingUnlocks = AppServices.INSTANCE.getUnlocks();
                SharedPreferences sharedPreferences2 = settingUnlocks.prefs;
                // While the manager is disabled nothing changes, the flag included.
                if (settingUnlocks.enabled) {
                    if (sharedPreferences2.getBoolean("premium_applied_v1", false)) {
                        sharedPreferences2.edit().putBoolean("premium_applied_v1", false).apply();
                        AppLog.log("SettingUnlocks", "Complete Unlock not active — settings back to rewarded rules");
                    }
                    // Refresh runs whether or not the flag had been set.
                    settingUnlocks.refresh();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
