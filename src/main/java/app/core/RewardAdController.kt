/*
 * Drives a rewarded ad through consent, readiness and showing, publishing each stage as a
 * StateFlow of AppResult values such as Idle, Loading, AdReady, AdShowing, RewardGranted or a
 * failure message. loadAd first refreshes UMP consent info and calls requestReward only once
 * consent allows ads. requestReward and preloadIfNeeded both check consent and whether the cached
 * ad is under 55 minutes old. showAd takes the cached ad out and installs a full-screen callback
 * that resets the flags and state when the ad closes or fails. Atomic flags keep the consent
 * refresh, loading and showing from starting twice.
 */
package app.core

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.RemoteException
import android.provider.Settings
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RewardAdController(context: Context) {
    private val appContext: Context = context.applicationContext
    /**
     * Main.immediate runs launched work at once when already on the main thread; SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(appContext)
    /**
     * uiState exposes this flow read-only.
     */
    internal val stateFlow = MutableStateFlow<AppResult<*>>(ConsentUiState.Idle)
    private val privacyOptionsRequired = MutableStateFlow(false)
    /**
     * Computed once at construction: rewarded ads count as unsupported on TV-class devices or
     * where Play Services is not reported available.
     */
    val isSupported = !isTelevision() && playServicesAvailable()
    private val isStarting = AtomicBoolean(false)
    private val isLoading = AtomicBoolean(false)
    private val isShowing = AtomicBoolean(false)
    private val isEnded = AtomicBoolean(false)

    private var rewardedAd: RewardedAd? = null

    private var adLoadedAt = 0L

    val uiState: StateFlow<AppResult<*>> = stateFlow.asStateFlow()

    val privacyOptionsRequiredFlow: StateFlow<Boolean> =
        privacyOptionsRequired.asStateFlow()

    /**
     * Any one of the UI mode check or the three leanback/television feature flags marks the device
     * as a TV; an exception counts as not a TV.
     */
    private fun isTelevision(): Boolean =
        runCatching {
            val uiModeManager = appContext.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            val packageManager = appContext.packageManager
            uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK_ONLY) ||
                packageManager.hasSystemFeature("android.hardware.type.television")
        }.getOrDefault(false)

    private fun playServicesAvailable(): Boolean =
        runCatching {
            // 0 is the success code of isGooglePlayServicesAvailable; any other code or an
            // exception yields false.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == 0
        }.getOrDefault(false)

    fun requestReward() {
        // Without consent for ads, the user gets an explanation instead of a load attempt.
        if (!consentInformation.canRequestAds()) {
            stateFlow.value =
                Unavailable("Ads can't be shown with your current ad privacy choices, so this reward can't be earned. You can change this in Ad privacy choices.")
            return
        }
        // A cached ad still inside its 55-minute window is reported ready straight away.
        if (isAdValid()) {
            stateFlow.value = AdReady
            return
        }
        // Only the caller that flips isLoading from false to true goes on; other calls return here
        // while it stays true.
        if (!isLoading.compareAndSet(false, true)) {
            return
        }
        // An ad already on screen keeps its AdShowing state rather than being overwritten by
        // Loading.
        if (stateFlow.value !is AdShowing) {
            stateFlow.value = ConsentUiState.Loading
        }
        scope.launch {
            preloadIfNeeded()
        }
    }

    fun resetState() {
        val currentState = stateFlow.value
        // Only LoadFailure and ErrorResult are cleared; every other state, Unavailable included,
        // is left as it is.
        if (currentState is LoadFailure || currentState is ErrorResult) {
            stateFlow.value = if (isAdValid()) AdReady else ConsentUiState.Idle
        }
    }

    // A loaded ad is treated as expired after 55 minutes.
    fun isAdValid(): Boolean =
        rewardedAd != null && (System.currentTimeMillis() - adLoadedAt) < 3_300_000L

    fun preloadIfNeeded() {
        // Returns without work when consent is missing or the cached ad is still fresh; otherwise
        // it defers to requestReward, so that method's isLoading guard applies here too.
        if (!consentInformation.canRequestAds() || isAdValid()) {
            return
        }
        requestReward()
    }

    fun loadAd(activity: Activity) {
        // Nothing is loaded while an ad is on screen.
        if (isShowing.get()) {
            return
        }
        if (isAdValid()) {
            stateFlow.value = AdReady
            return
        }
        // Stops a second consent refresh while one is pending; the success callback, the error
        // callback and the synchronous failure path each reset the flag.
        if (!isStarting.compareAndSet(false, true)) {
            return
        }
        stateFlow.value = ConsentUiState.Loading

        // Runs after a successful consent refresh: the privacy options flag is updated first, then
        // a reward is requested only if consent now allows ads.
        val onConsentInfoUpdated: () -> Unit = {
            updatePrivacyOptionsState()
            val canRequestAds = consentInformation.canRequestAds()

            if (!canRequestAds) {
                isStarting.set(false)
                stateFlow.value = ConsentUiState.Idle
            } else {
                isStarting.set(false)
                requestReward()
            }
        }

        // Asynchronous errors arrive through the second callback; runCatching only catches an
        // exception thrown by the call itself.
        val loadFailure = runCatching {
            consentInformation.requestConsentInfoUpdate(
                activity,
                ConsentRequestParameters.Builder().build(),
                { onConsentInfoUpdated() },
                { error ->
                    isStarting.set(false)
                    // A null error message becomes an empty string, so LoadFailure always carries
                    // text plus the UMP error code.
                    stateFlow.value = LoadFailure(error.message.orEmpty(), error.errorCode)
                }
            )
        }.isFailure

        if (loadFailure) {
            isStarting.set(false)
            stateFlow.value = ErrorResult("Ads couldn't start on this device.")
        }
    }

    /**
     * Publishes whether the UMP consent status says a privacy options entry point must be offered.
     */
    fun updatePrivacyOptionsState() {
        privacyOptionsRequired.value =
            consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    fun showAd(activity: Activity, onRewarded: (() -> Unit)?): Boolean {
        // With no cached ad there is nothing to show, so false is returned and the state is
        // unchanged.
        val adToShow = rewardedAd ?: return false
        // An expired ad is dropped and a new one requested; for example, an ad loaded 56 minutes
        // ago is 3,360,000 ms old and fails the 3,300,000 ms check.
        if (!isAdValid()) {
            rewardedAd = null
            adLoadedAt = 0L
            preloadIfNeeded()
            return false
        }
        // Blocks a second show while one is on screen; the dismiss and fail callbacks, or a
        // throwing show call, reset the flag.
        if (!isShowing.compareAndSet(false, true)) {
            return false
        }

        val rewardEarned = AtomicBoolean(false)
        // The ad is removed from the cache before showing so the same instance cannot be shown
        // twice.
        rewardedAd = null
        // The device's Android ID becomes the verification user id, falling back to "unknown" when
        // null or blank; each show also gets a fresh random UUID as custom data.
        val ssaid = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() }
            ?: "unknown"
        val userRequestUuid = UUID.randomUUID().toString()
        // A failure to set verification options is only logged and the ad is still shown.
        try {
            adToShow.setServerSideVerificationOptions(
                ServerSideVerificationOptions.Builder().setUserId(ssaid).setCustomData(userRequestUuid).build()
            )
        } catch (e: RemoteException) {
            AppLog.error("RewardAds", "#007 Could not call remote method.", e)
        }
        adToShow.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdImpression() = Unit

            override fun onAdDismissedFullScreenContent() {
                // The reward flag is read at dismissal, so the final state shows whether the
                // reward callback ran during the show.
                val wasRewarded = rewardEarned.get()
                isEnded.set(true)
                rewardedAd = null
                adLoadedAt = 0L
                isShowing.set(false)
                stateFlow.value = if (wasRewarded) RewardGranted else ConsentUiState.Idle
                // After a granted reward no new ad is requested here; after a dismissal without
                // reward, one is.
                if (!wasRewarded) {
                    preloadIfNeeded()
                }
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                isEnded.set(true)
                rewardedAd = null
                adLoadedAt = 0L
                isShowing.set(false)
                stateFlow.value =
                    ErrorResult("The ad couldn't be played. Please try again.")
            }
        }
        // Set before show(); if show throws, the state is replaced with an error just below.
        stateFlow.value = AdShowing
        val showFailure = runCatching {
            adToShow.show(activity) {
                // Runs when the user earns the reward; onRewarded may be null and is then skipped.
                rewardEarned.set(true)
                onRewarded?.invoke()
            }
        }.isFailure
        if (showFailure) {
            isShowing.set(false)
            stateFlow.value =
                ErrorResult("The ad couldn't be played. Please try again.")
            // Both paths return true once a show was attempted; false only means nothing was
            // shown.
            return true
        }
        return true
    }

    fun showPrivacyOptionsForm(activity: Activity) {
        runCatching {
            // runCatching swallows an exception thrown while opening the form; errors the form
            // reports arrive in the callback instead.
            UserMessagingPlatform.showPrivacyOptionsForm(activity) { error ->
                if (error != null) {
                    stateFlow.value =
                        ErrorResult(
                            error.message ?: "Ad privacy choices couldn't be opened right now."
                        )
                } else {
                    consentInformation.canRequestAds()
                    // After the form closes without error, state becomes AdReady if a fresh ad is
                    // cached, otherwise Idle.
                    stateFlow.value =
                        if (isAdValid()) AdReady else ConsentUiState.Idle
                }
            }
        }
    }

}
