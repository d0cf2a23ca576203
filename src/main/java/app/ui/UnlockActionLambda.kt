/*
 * Handles a request to switch a GuideMode setting on or off, and provides the Compose button that
 * toggles My List membership. Turning a setting off clears its unlock and, when rewards are
 * required, also removes its stored preference entry and drops it from the unlocked set. Turning
 * one on either records it in onBlocked instead of enabling it, or applies it directly: ordinal 0
 * sets isEnabling, while ordinals 1 and 2 save a preference and update the matching settings
 * state. Nothing happens while either pending state already holds a setting.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.core.AppLog
import com.priletia.app.data.FavoriteItem
import app.core.GuideMode
import app.core.SettingsStore
import app.core.UnlockManager
import app.details.MyListToggleAction
import app.work.ViewHelpers

/**
 * Turns a setting on or off, asking for a rewarded unlock first where one is required.
 */
class UnlockActionLambda(
    private val unlockManager: UnlockManager,
    private val directEnable: Boolean,
    private val settingsStore: SettingsStore,
    private val onEnabledAndSafeUI: MutableState<GuideMode?>,
    private val onBlocked: MutableState<GuideMode?>,
    private val isEnabling: MutableState<Boolean>
) : Function2<GuideMode, Boolean, Unit> {
    override fun invoke(setting: GuideMode, enabled: Boolean) {
        val requiresReward = unlockManager.enabled
        val prefs = settingsStore.prefs

        // A second toggle is ignored while a setting waits in onEnabledAndSafeUI or onBlocked.
        if (this.onEnabledAndSafeUI.value == null && this.onBlocked.value == null) {
            if (!enabled) {
                unlockManager.setUnlocked(setting, false)

                if (requiresReward) {
                    // Drop the stored rewarded unlock for this setting
                    val name = UnlockManager.settingKey(setting, unlockManager.deviceScopeHash())
                    unlockManager.context.getSharedPreferences("supaflix_sealed", Context.MODE_PRIVATE)
                        .edit().remove(name).apply()
                    // A new set without this setting is assigned rather than changing the old one,
                    // so observers of the state see the update.
                    val unlocked = unlockManager.unlockedState
                    unlocked.value = unlocked.value - setting

                    AppLog.debug("SettingUnlocks", "Rewarded unlock cleared: ${setting.name}")
                }
            } else if (requiresReward && !directEnable) {
                onBlocked.value = setting
            } else {
                when (setting.ordinal) {
                    // Ordinal 0 is not saved here; it only sets isEnabling to true.
                    0 -> {
                        isEnabling.value = true
                    }
                    1 -> {
                        // For example, ordinal 1 writes recent_live_tv_enabled as true and sets
                        // the in-memory flag, so both agree.
                        ViewHelpers.saveBoolean(prefs, "recent_live_tv_enabled", true)
                        settingsStore._recentLiveTvEnabled.value = true
                    }
                    2 -> {
                        ViewHelpers.saveBoolean(prefs, "slider_mode", true)
                        settingsStore._sliderMode.value = true
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

/**
 * Button that adds the item to My List or removes it from there.
 */
@Composable
fun MyListButton(
    inMyList: Boolean,
    itemId: Int?,
    item: FavoriteItem,
    title: String,
    onChanged: () -> Unit,
    pending: MutableState<Boolean>
) {
    val label = if (inMyList) "Remove from My List" else "Add to My List"
    // pending is not a remember key, so a change to pending alone reuses the same action, while a
    // new item id, item, title or callback builds a new one.
    val onClick = remember(itemId, item, title, onChanged) {
        MyListToggleAction(itemId, item, title, onChanged, pending)
    }
    TvButton(label, onClick)
}
