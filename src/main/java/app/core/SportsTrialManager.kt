/*
 * Runs a one-time 24-hour sports trial bound to this device and publishes its end time while it is
 * active. The constructor loads any stored trial through refreshTrialState. startTrial then writes
 * a new record and publishes its end time directly. trialEnd is null when there is no valid trial.
 */
package app.core

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import storage.MapStore

class SportsTrialManager(private val context: Context) {
    val mutableTrialEnd = MutableStateFlow<Long?>(null)
    val trialEnd: StateFlow<Long?> = mutableTrialEnd.asStateFlow()

    init {
        refreshTrialState()
    }

    fun refreshTrialState() {
        val now = System.currentTimeMillis()
        // A missing record or unparsable number makes the trial invalid, so the published end
        // becomes null.
        val pass = MapStore.read(context, "sports_trial_v1")
        val earned = pass?.get("earned")?.toLongOrNull()
        val expires = pass?.get("expires")?.toLongOrNull()
        val scope = pass?.get("device")
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )?.takeUnless { it.isBlank() } ?: "unknown"
        // Valid only on the device it was started on, for exactly 24h, allowing 5 minutes of clock skew
        val nextTrialEnd =
            if (earned != null &&
                expires != null &&
                scope == deviceId &&
                expires - earned == 24 * 60 * 60 * 1000L &&
                now >= earned - 5 * 60 * 1000L &&
                now < expires
            ) {
                // The stored end time is published as is. For example, earned 1,000 and expires
                // 86,401,000 is valid until the clock reaches 86,401,000.
                expires
            } else {
                null
            }
        if (mutableTrialEnd.value != nextTrialEnd) {
            mutableTrialEnd.value = nextTrialEnd
        }
    }

    /**
     * This relies on the init refresh having run. A trial that is still active blocks a restart,
     * but after expiry the value is null again, so a new trial can begin.
     */
    fun startTrial() {
        val now = System.currentTimeMillis()
        if (mutableTrialEnd.value != null) {
            return
        }
        // The end is exactly 24 hours after now, which matches the span that refreshTrialState
        // requires.
        val end = now + 24 * 60 * 60 * 1000L
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )?.takeUnless { it.isBlank() } ?: "unknown"
        // The device id is stored with the trial so a later check on a different device rejects
        // it.
        MapStore.save(context, "sports_trial_v1", mapOf("earned" to now.toString(), "expires" to end.toString(), "device" to deviceId))
        // The new end is published at once, without a re-read from storage.
        mutableTrialEnd.value = end
        AppLog.log("SportsTrial", "Sports 24h trial started")
    }

    companion object
}
