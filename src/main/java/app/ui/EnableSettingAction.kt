/*
 * Drives the rewarded-ad unlock of one setting each time run is called while the request is
 * Requested. It reads the ad controller's state: when idle it shows an ad, guarded by stateHolder,
 * when rewarded it resets the controller, shows a toast and calls onEnabled, and on an error or
 * unavailable state it marks the request Failed.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.core.ErrorResult
import app.core.Idle
import app.core.RewardAdController
import app.core.Rewarded
import app.core.SettingKey
import app.core.Unavailable
import app.core.UnlockManager
import app.screen.ActionLambda

/**
 * Runs the rewarded-ad flow once enabling a setting has been requested.
 */
class EnableSettingAction(
    private val viewModel: RewardAdController,
    private val activity: Activity?,
    private val context: Context,
    private val setting: SettingKey,
    private val onEnabled: () -> Unit,
    private val requestState: MutableState<RequestState>,
    private val stateHolder: MutableState<Boolean>,
    private val descriptionState: MutableState<String?>,
    private val disposables: UnlockManager
) {
    public fun run() {
        // Once the request has failed or is not Requested, further calls do nothing.
        if (requestState.value != RequestState.Requested) {
            return
        }

        val adState = viewModel.state.value
        if (adState == Idle) {
            // stateHolder works as an in-flight flag, so a later call while still Idle does not
            // show the ad a second time.
            if (!stateHolder.value) {
                val token = descriptionState.value
                val localActivity = activity
                // Without an activity or a description token no ad can be shown, so the request
                // fails at once.
                if (localActivity == null || token == null) {
                    requestState.value = RequestState.Failed
                    return
                }

                stateHolder.value = true
                val shown = viewModel.showAd(localActivity, ActionLambda(3, disposables, setting, token))
                // When showAd returns false the flag is cleared and a load is started; the request
                // stays Requested, so a later call can try again.
                if (!shown) {
                    stateHolder.value = false
                    viewModel.loadAd(localActivity)
                }
            }
        } else if (adState == Rewarded) {
            viewModel.resetState()
            Toast.makeText(context, "${setting.label} enabled", Toast.LENGTH_SHORT).show()
            onEnabled()
        } else if (adState is ErrorResult || adState is Unavailable) {
            requestState.value = RequestState.Failed
        }
    }
}
