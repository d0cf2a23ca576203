package app.core

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import storage.MapStore

/** The device scope a rewarded unlock is asked for on; the reward counts only on that device. */
data class UnlockGrant(val scope: String)

/** Where a paid unlock is bought: the sports tab's own unlock. */
enum class UnlockRoute { SPORTS_TAB }

/** The time a trial or pass record under [key] was taken on this device, if one was ever stored. */
fun storedTimestamp(context: Context, key: String): Long? = MapStore.read(context, key)?.get("earned")?.toLongOrNull()

/**
 * Rewarded unlocks of settings, one ad at a time: [pendingFeature] is the setting whose ad is
 * asked for, and [complete] unlocks it on this device once the ad's reward has arrived.
 */
class AdUnlockSession(private val unlocks: UnlockManager) {
    val pendingFeature = MutableStateFlow<GuideMode?>(null)
    val activeFeature: StateFlow<GuideMode?> = pendingFeature

    fun currentGrant(): UnlockGrant = UnlockGrant(unlocks.deviceScopeHash())

    fun release(feature: GuideMode) {
        pendingFeature.compareAndSet(feature, null)
    }

    /** A grant asked for on another device scope is not honoured. */
    fun complete(context: Context, feature: GuideMode, grant: UnlockGrant?) {
        if (grant == null || grant.scope != unlocks.deviceScopeHash()) return
        unlocks.grant(feature)
        release(feature)
    }
}
