/*
 * Holds the app-wide services as late-initialized singletons, along with shared state flows,
 * coroutine scopes and counters. Callers must assign the services before using them. Each method
 * first checks with isInitialized, so it quietly does nothing while a needed service is unset.
 * startBackgroundWork launches the kill-switch check on the IO scope, and clearSession resets the live feed and
 * profile session state. syncLibrary points the library store at the current account or cloud
 * profile key, moving unscoped saved data and reloading the store's flows. bumpRefreshTick clears
 * the repository cache and advances the counters that observers collect.
 */
package app.core

import android.content.Context
import app.actions.ReadyPoller
import app.profiles.ActiveProfile
import app.profiles.ProfileManager
import api.ApiService
import core.CatalogRepository
import core.WatchHistory
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.WatchProgress
import com.priletia.app.data.WatchStat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** Application-wide service registry and shared state. */
object AppServices {

    /**
     * Assigned by the Application when it builds the graph; null before that.
     */
    var context: Context? = null

    lateinit var session: SessionPrefs
    lateinit var api: ApiService
    lateinit var repository: ContentRepository
    lateinit var library: LibraryStore
    lateinit var updates: UpdateManager
    var settings: SettingsStore? = null
    lateinit var activation: ActivationWatchdog
    lateinit var ads: AdsManager
    lateinit var rewardAds: RewardAdController
    lateinit var rewardPass: RewardPassManager
    lateinit var unlocks: UnlockManager
    lateinit var adUnlocks: AdUnlockSession
    lateinit var sportsTrial: SportsTrialManager
    lateinit var sportsUnlock: SportsUnlockManager
    lateinit var completeUnlock: AppService
    lateinit var maintenance: MaintenanceMonitor
    lateinit var liveFeed: LiveFeedRepository
    lateinit var profiles: ProfileManager
    lateinit var offline: OfflineStore
    lateinit var killSwitch: KillSwitch
    lateinit var history: WatchHistory
    lateinit var sportsDb: SportsDbClient
    lateinit var unlockChecker: UnlockChecker
    lateinit var catalog: CatalogRepository
    lateinit var tmdb: TmdbApi

    /** The item a screen puts focus back on when the user comes back to it ("movie|<id>", "home|..."). */
    @JvmField @Volatile var pendingFocusKey: String? = null

    /** The live channel played last, so the live list can put focus back on it. */
    @Volatile var lastPlayedLiveStreamId: Int? = null

    /** When it turns true the navigation host goes back to the sign-in screen. */
    val loggedOut = MutableStateFlow(false)

    /** Set once a kill-switch check refuses this install; never cleared. */
    val killSwitchTriggered = AtomicBoolean(false)

    var pendingId: Int? = null
    var pendingType: String? = null

    /**
     * This is the mutable backing for isReady, and only isReady is exposed read-only.
     */
    val isReadyFlow = kotlinx.coroutines.flow.MutableStateFlow(false)

    val isReady: kotlinx.coroutines.flow.StateFlow<Boolean> = isReadyFlow.asStateFlow()

    var pendingToken: Any = emptyList<Any>()

    val sessionLock = LivePlayer()

    val loadingFlow = kotlinx.coroutines.flow.MutableStateFlow(false)
    val loading: kotlinx.coroutines.flow.StateFlow<Boolean> = loadingFlow.asStateFlow()

    /** Bumped on every refresh, together with [refreshTick]. */
    val launchCountFlow = kotlinx.coroutines.flow.MutableStateFlow(0)
    val launchCount: kotlinx.coroutines.flow.StateFlow<Int> = launchCountFlow.asStateFlow()

    /** Bumped on every refresh, before [launchCount]. */
    val refreshTickFlow = kotlinx.coroutines.flow.MutableStateFlow(0)
    val refreshTick: kotlinx.coroutines.flow.StateFlow<Int> = refreshTickFlow.asStateFlow()

    /** Epoch millis of the last refresh. */
    @Volatile var lastRefreshMillis: Long = System.currentTimeMillis()

    /**
     * The SupervisorJob means that a failing child does not cancel its sibling coroutines in this
     * Default-dispatcher scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** When set, [startBackgroundWork] does not launch the startup work again. */
    val initStarted = AtomicBoolean(false)

    /** Shared IO scope. */
    val backgroundScope = CoroutineScope(Dispatchers.IO)
    val playbackRequests = ConcurrentHashMap<Int, PlaybackRequest>()
    val nextPlaybackRequestId = AtomicInteger(1)
    val tmdbTransientStore = ConcurrentHashMap<Int, TmdbItem>()
    val TMDB_TOKEN_SEQ = AtomicInteger(1)

    fun startBackgroundWork() {
        if (initStarted.get()) return
        // The poller runs on the IO dispatcher because ioScope is built on Dispatchers.IO.
        backgroundScope.launch { ReadyPoller.checkKillSwitch() }
    }

    /**
     * Runs on every resume of the app: starts the ads feed's poll loop once, and re-validates the
     * activation with the portal (at most every 15 s).
     */
    fun onAppResume() {
        if (::ads.isInitialized && ads.isRefreshing.compareAndSet(false, true)) ads.scope.launch { refreshAdsLoop(ads) }
        if (::activation.isInitialized) backgroundScope.launch { RefreshJob(activation, false).run() }
    }

    /**
     * Resets the live feed and, unless the session still holds PIN or MAC credentials,
     * drops the current profile's session state.
     */
    fun clearSession() {
        if (::liveFeed.isInitialized) liveFeed.onSettingsChanged()
        // Profile state is reset only when profiles and session are both assigned and the session
        // holds neither a PIN nor a MAC address; otherwise only the live feed is reset.
        if (::profiles.isInitialized && ::session.isInitialized && !session.hasPinOrMacAddress) {
            val manager = profiles
            // The saved profile-server session goes with the portal session.
            manager.sessionStore.clear()
            manager.pendingProfile = null
            manager.loaded = false
            manager.generation.incrementAndGet()
            manager.cachedKey = null
            manager.activeProfile = null
            // State is published after every field is reset, so observers never see a half-cleared
            // profile.
            manager.publishState()
        }
    }

    fun syncLibrary() {
        if (!::library.isInitialized || !::session.isInitialized) return
        // When a profile is active, its cloud scope key is used; otherwise the key comes from the
        // logged-in server and username through sessionKey.
        val key = if (::profiles.isInitialized && profiles.state.value is ActiveProfile) {
            profiles.cloudScopeKey()
        } else sessionKey()
        val store = library
        val prefs = store.prefs
        // Null or blank keys become null, which means no scope, and every flow below is then set
        // to empty.
        val scopeKey = if (key == null || key.isBlank()) null else key
        // If the key is unchanged, the method returns before touching prefs, so repeated calls do
        // not reload the data.
        if (scopeKey == store.profileId) return
        store.profileId = scopeKey
        // Move unscoped data under the account's key, without overwriting data already stored there.
        if (scopeKey != null && !scopeKey.startsWith("cloud|") &&
            (prefs.contains("watch_progress") || prefs.contains("favorites") || prefs.contains("watch_stats"))
        ) {
            // Each unscoped value is copied only when its scoped slot is still empty. All three
            // unscoped keys are removed in the same apply whether or not they were copied.
            val editor = prefs.edit()
            val progress = prefs.getString("watch_progress", null)
            if (progress != null && !prefs.contains(store.scopedKey("watch_progress"))) {
                editor.putString(store.scopedKey("watch_progress"), progress)
            }
            val favorites = prefs.getString("favorites", null)
            if (favorites != null && !prefs.contains(store.scopedKey("favorites"))) {
                editor.putString(store.scopedKey("favorites"), favorites)
            }
            val stats = prefs.getString("watch_stats", null)
            if (stats != null && !prefs.contains(store.scopedKey("watch_stats"))) {
                editor.putString(store.scopedKey("watch_stats"), stats)
            }
            editor.remove("watch_progress").remove("favorites").remove("watch_stats").apply()
        }
        // Each flow is loaded from the value stored under its scoped key with the matching list
        // serializer.
        store.progressFlow.value = if (scopeKey != null) {
            store.decodeList(
                prefs.getString(store.scopedKey("watch_progress"), null),
                ListSerializer(WatchProgress.serializer()),
            )
        } else emptyList()
        store.favoritesFlow.value = if (scopeKey != null) {
            store.decodeList(
                prefs.getString(store.scopedKey("favorites"), null),
                ListSerializer(FavoriteItem.serializer()),
            )
        } else emptyList()
        store.statsFlow.value = if (scopeKey != null) {
            store.decodeList(
                prefs.getString(store.scopedKey("watch_stats"), null),
                ListSerializer(WatchStat.serializer()),
            )
        } else emptyList()
        // Watched ids are stored as a list of strings and turned into a set, so any duplicates
        // collapse.
        store.watchedIdsFlow.value = if (scopeKey != null) {
            store.decodeList(
                prefs.getString(store.scopedKey("watched_ids"), null),
                ListSerializer(String.serializer()),
            ).toSet()
        } else emptySet()
        // The value falls back to 0 when nothing is stored or there is no scope.
        store.liveClearedAtFlow.value =
            if (scopeKey != null) prefs.getLong(store.scopedKey("recent_live_cleared_at"), 0L) else 0L
    }

    fun sessionKey(): String? = if (::session.isInitialized && session.isLoggedIn) {
        "${session.baseUrl.trim().trimEnd('/').lowercase()}|${session.username.trim().lowercase()}"
    } else null

    fun launchSportsSync() {
        // Both services must be assigned; if either is missing, neither sync is launched.
        val scopeReady = ::completeUnlock.isInitialized && ::sportsUnlock.isInitialized
        if (!scopeReady) return

        // The two syncs run as separate coroutines on catalogScope. Each result is read with
        // getOrNull and then discarded.
        catalogScope.launch { completeUnlock.syncForVersion(2).getOrNull() }

        catalogScope.launch { sportsUnlock.sync().getOrNull() }
    }

    /**
     * This scope pairs a SupervisorJob with the IO dispatcher, so one sync that fails does not
     * cancel the other.
     */
    val catalogScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val busyFlow = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = busyFlow.asStateFlow()

    /** Records the refresh time and advances both refresh ticks. */
    fun bumpRefreshTick() {
        // The cache is cleared before the ticks move, so observers that react to them read fresh
        // data.
        if (::repository.isInitialized) repository.clearCache()
        lastRefreshMillis = System.currentTimeMillis()
        refreshTickFlow.value = refreshTickFlow.value + 1
        launchCountFlow.value = launchCountFlow.value + 1
    }

    /** Refreshes the setting unlocks if they have been set up. */
    fun refreshSettingUnlocks() {
        if (::unlocks.isInitialized) unlocks.refresh()
    }

    /** Purchases can be made only when a payments server is set. */
    fun isPurchaseEnabled(): Boolean = ConfigText.configText.isNotEmpty()

    /** True when the complete-unlock reward can be offered. */
    fun tryCompleteUnlock(): Boolean {
        // This returns false when rewarded ads are unset or report no support.
        if (!::rewardAds.isInitialized || !rewardAds.isSupported) return false
        if (!::completeUnlock.isInitialized) return false
        completeUnlock; return true
    }

    /** True when the sports-unlock reward can be offered. */
    fun trySportsUnlock(): Boolean {
        if (!::rewardAds.isInitialized || rewardAds.isSupported) return false
        if (!::sportsUnlock.isInitialized) return false
        sportsUnlock; return true
    }
}
