package app.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.AppContainer
import app.core.AppLog
import app.core.PeriodicRefresher
import app.core.ReadyToInstall
import app.core.RewardPassManager
import app.core.SportsTrialManager
import app.core.UpdateRefreshLoop
import app.profiles.BackgroundTask
import app.profiles.NoProfileState
import com.google.android.gms.internal.ads.kx0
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
                // it. The expiry job is swapped under the announcement lock, and the shown
                // announcement is cleared while stopped.
                if (event == Lifecycle.Event.ON_STOP) { val profiles = AppContainer.profileManager(); profiles.running = false; profiles.refreshJob?.cancel(); profiles.refreshJob = null; profiles.scope.launch(block = BackgroundTask(profiles, null, 1)); val announcements = AppContainer.announcementManager(); announcements.enabled = false; synchronized(announcements.lock) { announcements.expiryJob?.cancel(); announcements.expiryJob = null }; announcements.activeFlow.value = null; AppContainer.adsManager().enabled = false }
                // Announcements are enabled before expireStale and scheduleExpiry run. The session
                // check runs only with no profile selected, a live session and a last check over
                // 60000 ms (one minute) old. The refresh job is relaunched only when none is
                // active, so repeated resumes never stack loops. settingsOpened is cleared before
                // installing, so a return from settings continues the install only once.
                if (event == Lifecycle.Event.ON_RESUME) { val announcements = AppContainer.announcementManager(); announcements.enabled = true; announcements.expireStale(); if (announcements.started.get()) announcements.restartPolling(true); announcements.scheduleExpiry(); val profiles = AppContainer.profileManager(); profiles.running = true; profiles.maybeRefreshStale(true); if (profiles.state.value is NoProfileState && profiles.currentSession() != null && System.currentTimeMillis() - profiles.lastSessionCheckTime > 60000L) profiles.scope.launch(block = BackgroundTask(profiles, null, 2)); val refreshJob = profiles.refreshJob; if (refreshJob == null || !refreshJob.isActive) profiles.refreshJob = profiles.scope.launch(block = kx0(profiles, null, 5)); val ads = AppContainer.adsManager(); if (!ads.enabled) { ads.enabled = true; if (ads.isRefreshing.get()) ads.scope.launch(block = UpdateRefreshLoop(ads, null, 0)) }; val refresher = AppContainer.refreshScheduler(); refresher.scope.launch(block = PeriodicRefresher(refresher, null, 0)); AppContainer.networkMonitor().refresh(false); val updates = AppContainer.updateManager(); val canInstall = updates.canInstallPackages(); updates.mutableCanInstall.value = canInstall; if (canInstall && updates.settingsOpened) { updates.settingsOpened = false; if (updates.mutableState.value is ReadyToInstall) { AppLog.log("UpdateManager", "Install permission granted \u2014 continuing to installer"); updates.installUpdate() } }; RewardPassManager.refreshRewardState(AppContainer.rewardPassManager()); AppContainer.resumeHandler().onResume(); if (AppContainer.sportsTrialInstance != null) SportsTrialManager.refreshTrialState(AppContainer.sportsTrialManager()); AppContainer.onAppResume() }
            }
            1 -> {
                when (event) {
                    // Either player may be null. VLC is paused only if it is playing, and started
                    // only if it is not, so repeated events are harmless.
                    Lifecycle.Event.ON_STOP -> { val livePlayer = AppContainer.livePlayer; livePlayer.exoPlayer?.setPlayWhenReady(false); livePlayer.vlcPlayer?.let { if (it.isPlaying()) it.pause() } }
                    Lifecycle.Event.ON_START -> { val livePlayer = AppContainer.livePlayer; livePlayer.exoPlayer?.setPlayWhenReady(true); livePlayer.vlcPlayer?.let { if (!it.isPlaying()) it.play() } }
                    else -> {}
                }
            }
            else -> {
                when (event) {
                    Lifecycle.Event.ON_STOP -> { val livePlayer = AppContainer.livePlayer; livePlayer.exoPlayer?.setPlayWhenReady(false); livePlayer.vlcPlayer?.let { if (it.isPlaying()) it.pause() } }
                    Lifecycle.Event.ON_START -> { val livePlayer = AppContainer.livePlayer; livePlayer.exoPlayer?.setPlayWhenReady(true); livePlayer.vlcPlayer?.let { if (!it.isPlaying()) it.play() } }
                    else -> {}
                }
            }
        }
    }
}
