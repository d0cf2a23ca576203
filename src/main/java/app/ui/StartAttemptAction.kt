/*
 * Packages a call to startAttempt and its fixed arguments as a no-argument function object. It can
 * be passed wherever a () -> Unit callback is expected, and each call forwards the same activity,
 * stores and state holders.
 */
package app.ui

import android.app.Activity
import androidx.compose.runtime.MutableState
import app.data.RewardedAdService
import app.data.RewardedSetting
import app.data.SettingUnlockStore

class StartAttemptAction(
    val activity: Activity,
    val unlockStore: SettingUnlockStore,
    val setting: RewardedSetting,
    val adService: RewardedAdService,
    val adActive: MutableState<Boolean>,
    val pendingScene: MutableState<String?>,
    val error: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        startAttempt(activity, unlockStore, setting, adService, adActive, pendingScene, error)
    }
}
