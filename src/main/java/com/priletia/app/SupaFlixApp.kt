/*
 * Prepares process-wide state once per process start. It sets up the Coil image loader, installs
 * crash reporting and re-applies a stored server host. It then builds the shared AppServices
 * graph, resets the timeshift cache directory, seeds ConnectivityStore with a first online reading
 * and starts a network callback. Steps run in a fixed order: the stored host is applied before the
 * profile manager reads the current server, and each service is created before the ones that take
 * it as an argument. Pending crash reports are then flushed on a background coroutine.
 */
package com.priletia.app

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.memory.MemoryCache
import app.connectivity.ConnectivityStore
import app.connectivity.NetworkChangeCallback
import app.connectivity.PortalHost
import app.connectivity.PortalHostRepository
import app.connectivity.ServerConfig
import app.core.ActivationWatchdog
import app.core.AdsManager
import api.ApiService
import app.core.AppLog
import app.core.AppServices
import core.CatalogRepository
import app.core.ContentRepository
import app.core.CrashReporter
import app.core.KillSwitch
import app.core.LibraryStore
import app.core.LiveFeedRepository
import app.core.MaintenanceMonitor
import app.core.OfflineStore
import app.core.RewardAdController
import app.core.RewardPassManager
import app.core.SessionPrefs
import app.core.SettingsStore
import app.core.SportsDbClient
import app.core.SportsTrialManager
import app.core.SportsUnlockManager
import app.core.TimeZoneManager
import app.core.TmdbApi
import app.core.AppService
import app.core.AdUnlockSession
import app.core.ConfigText
import android.net.Uri
import app.core.TimeshiftManager
import app.core.UnlockChecker
import app.core.UnlockManager
import app.core.UnlockSettingsCollector
import app.core.UpdateManager
import core.WatchHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.profiles.NoProfileState
import app.profiles.ProfileApi
import app.profiles.normalizeUrl
import app.profiles.ProfileManager
import storage.readStoredMap
import java.io.File

class SupaFlixApp : Application(), SingletonImageLoader.Factory {

    /**
     * Coil's singleton loader comes from here, with a memory cache sized by maxSizePercent's
     * default share of the device's memory.
     */
    override fun newImageLoader(context: PlatformContext): ImageLoader = ImageLoader.Builder(context)
        .memoryCache { MemoryCache.Builder().maxSizePercent(context).build() }
        .build()

    override fun onCreate() {
        super.onCreate()
        // Installed before anything else in onCreate, so it is in place for the rest of startup.
        CrashReporter.install(this)

        // Re-apply a previously activated server before the first network call.
        val storedHost = readStoredMap(this, "RemoteHostConfigActiveHostV2")
        if (storedHost != null) {
            val url = storedHost["url"] ?: ""
            if (url.isNotEmpty() && url.startsWith("https://", false)) {
                // A missing name falls back to "Server", and a missing id stays null.
                val host = PortalHost(storedHost["name"] ?: "Server", url, storedHost["id"])
                PortalHostRepository.cachedHost = host
                ServerConfig.serverState.value = host
            }
        }
        TimeZoneManager.init(this)

        // The shared service graph is assembled only once.
        if (AppServices.settings == null) {
            AppServices.context = applicationContext
            AppServices.settings = SettingsStore(applicationContext)
            AppServices.api = ApiService()
            // The repository gets its own SessionPrefs instance, separate from the one stored in
            // AppServices.session below.
            AppServices.repository = ContentRepository(AppServices.api, SessionPrefs(applicationContext))
            AppServices.library = LibraryStore(applicationContext)
            AppServices.offline = OfflineStore(applicationContext)
            AppServices.session = SessionPrefs(applicationContext)
            AppServices.ads = AdsManager(applicationContext)
            AppServices.killSwitch = KillSwitch(applicationContext)
            AppServices.updates = UpdateManager(applicationContext)
            AppServices.history = WatchHistory(applicationContext)
            AppServices.sportsDb = SportsDbClient()
            AppServices.tmdb = TmdbApi()
            AppServices.maintenance = MaintenanceMonitor(applicationContext, AppServices.api, AppServices.session)
            AppServices.sportsTrial = SportsTrialManager(applicationContext)
            AppServices.rewardAds = RewardAdController(applicationContext)
            val scope = AppServices.scope
            // Preloading is launched without waiting, so it can still be running while the rest of
            // the graph is built.
            AppServices.maintenance.watchNetwork()
            scope.launch { AppServices.rewardAds.preloadIfNeeded() }
            AppServices.sportsUnlock = SportsUnlockManager(applicationContext)
            // Complete Unlock status of this device on the payments server.
            AppServices.completeUnlock = AppService(applicationContext) { deviceId ->
                ConfigText.configText + "/complete/status?deviceId=" + Uri.encode(deviceId)
            }
            AppServices.unlocks = UnlockManager(applicationContext)
            // Wraps the UnlockManager, so unlocks must be assigned first.
            AppServices.adUnlocks = AdUnlockSession(AppServices.unlocks)
            // Complete Unlock switches the rewarded settings on while paid and back to the rewarded rules when not.
            scope.launch { AppServices.completeUnlock.state.collect(UnlockSettingsCollector.INSTANCE) }
            AppServices.unlockChecker = UnlockChecker(applicationContext)
            // Reads isSupported from rewardAds, so it depends on the controller created above.
            AppServices.rewardPass = RewardPassManager(applicationContext, AppServices.rewardAds.isSupported)
            // The non-null assertions hold because settings was assigned at the start of this
            // block.
            AppServices.liveFeed = LiveFeedRepository(applicationContext, AppServices.api, AppServices.settings!!)
            AppServices.catalog = CatalogRepository(applicationContext, AppServices.api, AppServices.settings!!)
            AppServices.activation = ActivationWatchdog(applicationContext, AppServices.api, AppServices.session)
            // Downloads stay gated to the account that opened the gate.
            AppServices.activation.checkOfflineGate()
            AppServices.profiles = ProfileManager(
                applicationContext,
                ProfileApi(AppServices.api.client),
                AppServices.settings!!,
                AppServices.library,
            )

            val profiles = AppServices.profiles
            // An expired session on the profile API signs the current profile out.
            profiles.api.onSessionExpired = { profiles.signOut() }
            // The active profile's library changes go to the profile server.
            AppServices.library.cloudSender = profiles::queueChange
            // Read after the stored host was applied at the top of onCreate.
            profiles.hostUrl = normalizeUrl(ServerConfig.currentServer().baseUrl)
            profiles.state.value = profiles.restoreState()
            AppLog.log("Profiles", "Profiles start mode=" + profiles.state.value.javaClass.simpleName)
            profiles.scope.launch { profiles.observeServer() }
            // A forced refresh runs only when a profile was restored; with NoProfileState nothing
            // is fetched.
            if (profiles.state.value !is NoProfileState) {
                profiles.refresh(force = true)
            }

            AppServices.startBackgroundWork()
            // Warm-up runs on the background scope, so onCreate does not wait for it.
            AppServices.backgroundScope.launch { AppServices.repository.warmUp() }
        }

        // Timeshift buffers from a previous run are discarded on start.
        val timeshiftDir = File(cacheDir, "timeshift")
        // Failures in deleting or recreating the directory are swallowed, and storageDir is still
        // set afterwards.
        runCatching {
            timeshiftDir.deleteRecursively()
            timeshiftDir.mkdirs()
        }
        TimeshiftManager.storageDir = timeshiftDir

        // appContext doubles as the marker that this setup already ran in this process.
        if (ConnectivityStore.appContext == null) {
            ConnectivityStore.appContext = applicationContext
            val appContext = applicationContext
            // Without a ConnectivityManager, or when the check fails, the device counts as online.
            val online = runCatching {
                val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (manager == null) {
                    true
                } else {
                    val activeNetwork = manager.activeNetwork
                    val capabilities = if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
                    // With a manager but no active network or no capabilities, the result is false
                    // and the device starts as offline.
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                }
            }.getOrDefault(true)
            ConnectivityStore.networkOnline.value = online
            // Uses copy so only isDeviceOffline changes and the other fields of the state are
            // kept.
            ConnectivityStore.stateFlow.value = ConnectivityStore.stateFlow.value.copy(isDeviceOffline = !online)
            // If manager is null, no callback is registered but started is still set to true. If
            // registration throws, the exception is dropped and started stays false.
            if (!ConnectivityStore.started) {
                try {
                    val manager = ConnectivityStore.appContext
                        ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val callback = NetworkChangeCallback()
                    val request = NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build()
                    manager?.registerNetworkCallback(request, callback)
                    ConnectivityStore.started = true
                } catch (e: Exception) {
                }
            }
        }

        // Uses a fresh scope on the IO dispatcher that nothing here cancels, so flushing stays off
        // the main thread and outlives onCreate.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            CrashReporter.flushPending(this@SupaFlixApp)
        }
    }

    private companion object
}
