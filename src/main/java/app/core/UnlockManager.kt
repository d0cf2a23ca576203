package app.core

import android.content.Context
import android.provider.Settings
import app.profiles.sha256Hex
import kotlinx.coroutines.flow.MutableStateFlow
import storage.MapStore

/**
 * Keeps which [GuideMode] settings this device unlocked with a rewarded ad. Each grant is a
 * record named by [settingKey] holding the setting, the scope, the device and the grant time.
 */
class UnlockManager(val context: Context) {
    /** The settings' own preferences, where the unlocked settings are switched. */
    @JvmField val prefs = context.getSharedPreferences("supa_flix_settings", Context.MODE_PRIVATE)

    /** Rewarded unlock rules are in force. */
    @JvmField val enabled = true

    /** Complete Unlock is paid for on this device, as its status was last polled. */
    @JvmField val isCompleteUnlocked: () -> Boolean = { AppServices.completeUnlock.state.value == AuthState.UNLOCKED }

    val unlockedState = MutableStateFlow<Set<GuideMode>>(emptySet())

    private fun deviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.takeIf { it.isNotBlank() } ?: "unknown"

    /** The scope of this device's grants. */
    fun deviceScopeHash(): String = sha256Hex("unlock|" + deviceId()).take(16)

    /** Switches [mode]'s setting on or off. */
    fun setUnlocked(mode: GuideMode, on: Boolean) {
        prefs.edit().putBoolean(mode.prefKey, on).apply()
        val settings = AppServices.settings ?: return
        when (mode) {
            GuideMode.TV_GUIDE -> settings._tvGuideEnabled.value = on
            GuideMode.RECENT_LIVE_TV -> settings._recentLiveTvEnabled.value = on
            GuideMode.SLIDER -> settings._sliderMode.value = on
        }
    }

    /** Records [mode]'s grant for this device (the reward of an ad) and switches its setting on. */
    fun grant(mode: GuideMode) {
        MapStore.save(context, settingKey(mode, deviceScopeHash()), mapOf("device" to deviceId(), "at" to System.currentTimeMillis().toString()))
        setUnlocked(mode, true)
    }

    /**
     * Re-reads the grants of this device; a setting without one is switched off, so the
     * rewarded rules hold again.
     */
    fun refresh() {
        val scope = deviceScopeHash()
        val device = deviceId()
        val granted = GuideMode.entries.filter { MapStore.read(context, settingKey(it, scope))?.get("device") == device }.toSet()
        unlockedState.value = granted
        for (mode in GuideMode.entries) if (mode !in granted && prefs.getBoolean(mode.prefKey, false)) setUnlocked(mode, false)
    }

    companion object {
        fun settingKey(mode: GuideMode, scope: String): String = "unlock_${mode.name.lowercase()}::$scope"
    }
}
