package app.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.AppServices
import app.core.AppLog
import app.core.ReadyToInstall
import app.core.refreshAdsOnce
import kotlinx.coroutines.launch

/**
 * Only kind 0 drives the app-wide managers. Kind 1 and every other kind only pause the live player
 * on stop and resume it on start.
 */
class AppLifecycleObserver(val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // The refresh job is nulled as well as cancelled so the resume check relaunches
                // it. Queued library changes are pushed, and the ads feed pauses.
                if (event == Lifecycle.Event.ON_STOP) { val profiles = AppServices.profiles; profiles.running = false; profiles.refreshJob?.cancel(); profiles.refreshJob = null; profiles.scope.launch { profiles.syncPendingOperations() }; AppServices.ads.enabled = false }
                // Profiles older than a minute are reloaded. The refresh job is relaunched only
                // when none is active, so repeated resumes never stack loops; the paused ads feed
                // is asked again at once. settingsOpened is cleared before installing, so a return
                // from settings continues the install only once.
                if (event == Lifecycle.Event.ON_RESUME) { val profiles = AppServices.profiles; profiles.running = true; profiles.refresh(); val refreshJob = profiles.refreshJob; if (refreshJob == null || !refreshJob.isActive) profiles.refreshJob = profiles.scope.launch { profiles.runSyncLoop() }; val ads = AppServices.ads; if (!ads.enabled) { ads.enabled = true; if (ads.isRefreshing.get()) ads.scope.launch { refreshAdsOnce(ads) } }; val updates = AppServices.updates; val canInstall = updates.canInstallPackages(); updates.mutableCanInstall.value = canInstall; if (canInstall && updates.settingsOpened) { updates.settingsOpened = false; if (updates.mutableState.value is ReadyToInstall) { AppLog.log("UpdateManager", "Install permission granted \u2014 continuing to installer"); updates.installUpdate() } }; AppServices.rewardPass.refreshRewardState(); AppServices.sportsTrial.refreshTrialState(); AppServices.onAppResume() }
            }
            1 -> {
                when (event) {
                    // Either player may be null. VLC is paused only if it is playing, and started
                    // only if it is not, so repeated events are harmless.
                    Lifecycle.Event.ON_STOP -> { val livePlayer = AppServices.sessionLock; livePlayer.exoPlayer?.setPlayWhenReady(false); livePlayer.vlcPlayer?.let { if (it.isPlaying()) it.pause() } }
                    Lifecycle.Event.ON_START -> { val livePlayer = AppServices.sessionLock; livePlayer.exoPlayer?.setPlayWhenReady(true); livePlayer.vlcPlayer?.let { if (!it.isPlaying()) it.play() } }
                    else -> {}
                }
            }
            else -> {
                when (event) {
                    Lifecycle.Event.ON_STOP -> { val livePlayer = AppServices.sessionLock; livePlayer.exoPlayer?.setPlayWhenReady(false); livePlayer.vlcPlayer?.let { if (it.isPlaying()) it.pause() } }
                    Lifecycle.Event.ON_START -> { val livePlayer = AppServices.sessionLock; livePlayer.exoPlayer?.setPlayWhenReady(true); livePlayer.vlcPlayer?.let { if (!it.isPlaying()) it.play() } }
                    else -> {}
                }
            }
        }
    }
}
