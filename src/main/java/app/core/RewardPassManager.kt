/*
 * Checks a stored reward pass and publishes its expiry time only while the pass is valid on this
 * device, otherwise null. The constructor runs the check once. Callers call refreshRewardState
 * again to re-evaluate as time passes, and either observe expiry or use the Boolean it returns.
 */
package app.core

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import storage.MapStore

class RewardPassManager(private val context: Context, val enabled: Boolean) {
    val mutableExpiry = MutableStateFlow<Long?>(null)
    val expiry: StateFlow<Long?> = mutableExpiry.asStateFlow()

    init {
        refreshRewardState()
    }

    fun refreshRewardState(): Boolean {
        val now = System.currentTimeMillis()
        // A missing record or an unparsable number leaves the field null, so the pass counts as
        // inactive.
        val pass = MapStore.read(context, "reward_pass_v1")
        val earned = pass?.get("earned")?.toLongOrNull()
        val expires = pass?.get("expires")?.toLongOrNull()
        val scope = pass?.get("device")
        // A missing or blank device id falls back to "unknown", which the stored device value must
        // then equal.
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )?.takeUnless { it.isBlank() } ?: "unknown"
        // Valid only on the device it was earned on, for exactly 24h, allowing 5 minutes of clock skew
        val active = earned != null &&
            expires != null &&
            scope == deviceId &&
            expires - earned == 24 * 60 * 60 * 1000L &&
            now >= earned - 5 * 60 * 1000L &&
            now < expires
        // An inactive pass publishes null rather than its old expiry.
        val nextExpiry = if (active) expires else null
        if (mutableExpiry.value != nextExpiry) {
            mutableExpiry.value = nextExpiry
        }
        return active
    }

    companion object
}
