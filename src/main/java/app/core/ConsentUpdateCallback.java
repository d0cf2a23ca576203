/*
 * Receives the outcome of a consent information update for a RewardedAdManager: success refreshes
 * the privacy options state, and failure logs the error code and clears the starting flag.
 */
package app.core;

import consent.FormError;
import java.text.SimpleDateFormat;
import tasks.FailureListener;
import tasks.SuccessListener;

public final class ConsentUpdateCallback implements SuccessListener, FailureListener {
    public final RewardedAdManager viewModel;

    public ConsentUpdateCallback(RewardedAdManager rewardedAdManager) {
        this.viewModel = rewardedAdManager;
    }

    @Override
    public void onSuccess() {
        this.viewModel.updatePrivacyOptionsState();
    }

    @Override
    public void onFailure(FormError formError) {
        SimpleDateFormat simpleDateFormat = AppLog.timeFormat;
        AppLog.log("RewardedAds", "Consent info update failed (" + formError.code + ")");
        RewardedAdManager rewardedAdManager = this.viewModel;
        // Cleared on every failure, before either branch below runs.
        rewardedAdManager.isStarting.set(false);
        // If ads may still be requested under the consent already held, the reward request goes
        // ahead; otherwise the user sees an error message.
        if (rewardedAdManager.consentInformation.canRequestAds()) {
            rewardedAdManager.requestReward();
            return;
        }
        rewardedAdManager.stateFlow.setValue(new UserFacingError("Couldn't check your ad privacy settings. Check your internet connection and try again."));
    }
}
