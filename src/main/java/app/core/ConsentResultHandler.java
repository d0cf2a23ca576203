/*
 * Receives the outcome of a consent-related form and updates the owning RewardedAdManager. The
 * callbackId fixed at construction chooses the branch. Either branch logs a non-null error and
 * refreshes the privacy-options state first, then acts on the manager's fields.
 */
package app.core;

import java.text.SimpleDateFormat;

public final class ConsentResultHandler {

    public final int callbackId;
    public final RewardedAdManager owner;

    public ConsentResultHandler(RewardedAdManager owner, int callbackId) {
        this.callbackId = callbackId;
        this.owner = owner;
    }

    // callbackId 0 = privacy options form, anything else = consent form
    public final void handleResult(g6.c_2 error) {
        int callbackId = this.callbackId;
        RewardedAdManager owner = this.owner;
        switch (callbackId) {
            case 0:
                // A null error means no failure is reported, so nothing is logged and the state
                // updates still run.
                if (error != null) {
                    SimpleDateFormat timeFormat = AppLog.timeFormat;
                    AppLog.log("RewardedAds", "Privacy options error (" + error.a + ")");
                }
                owner.updatePrivacyOptionsState();
                // When consent no longer permits ad requests, the cached ad and its load time are
                // cleared and the UI state goes back to IDLE. Otherwise nothing else changes.
                if (!owner.consentInformation.canRequestAds()) {
                    owner.rewardedAd = null;
                    owner.adLoadedAt = 0L;
                    owner.stateFlow.setValue(ConsentUiState.IDLE);
                    return;
                }
                return;
            default:
                if (error != null) {
                    SimpleDateFormat timeFormat = AppLog.timeFormat;
                    AppLog.log("RewardedAds", "Consent form error (" + error.a + ")");
                }
                owner.updatePrivacyOptionsState();
                // isStarting is cleared before requestReward runs, so that call always sees the
                // flag as false.
                owner.isStarting.set(false);
                owner.requestReward();
                return;
        }
    }
}
