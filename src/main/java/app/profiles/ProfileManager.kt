package app.profiles

import android.content.Context
import android.provider.Settings
import app.connectivity.PortalHost
import app.connectivity.ServerConfig
import app.core.ActivationResult
import app.core.AppLog
import app.core.AppServices
import app.core.ChannelPlayed
import app.core.CloudAction
import app.core.FavoriteChange
import app.core.HiddenProgress
import app.core.LibraryStore
import app.core.ProgressChange
import app.core.SettingsStore
import app.core.Watched
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.WatchProgress
import com.priletia.app.data.WatchStat
import com.priletia.app.data.profiles.ContentRef
import com.priletia.app.data.profiles.Profile
import com.priletia.app.data.profiles.ProfileConfig
import com.priletia.app.data.profiles.SyncOperation
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import storage.MapStore

/**
 * Keeps the profile-server session of the active portal host, the profile list it offers and the
 * profile chosen on this device, and scopes the library to that profile.
 */
class ProfileManager(
    val context: Context,
    val api: ProfileApi,
    val appSettings: SettingsStore,
    val library: LibraryStore,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val state = MutableStateFlow<ProfileState>(NoProfileState)
    val profilesState = MutableStateFlow(ProfileListState())

    /** The normalized portal URL the Application started on. */
    @Volatile var hostUrl: String = ""

    /** The normalized portal URL whose session is in use; a different one isolates the session. */
    @Volatile var activeHostUrl: String? = null

    /** Bumped whenever the session changes, so work started for an older one is dropped. */
    val generation = AtomicInteger(0)
    val sessionStore = ProfileSessionStore(context)
    @Volatile var pendingProfile: Profile? = null
    @Volatile var loaded = false
    @Volatile var cachedKey: String? = null
    @Volatile var activeProfile: Profile? = null
    @Volatile var lastRefreshAt = 0L
    val syncStore = ProfileSyncStore(context)
    private val syncMutex = Mutex()
    /** The profile server's settings; its configVersion goes with every push. */
    @Volatile var config: ProfileConfig? = null
    /** When the next push may be tried after the server asked to wait, epoch millis; 0 when now. */
    @Volatile var nextAttemptTime = 0L

    /** Set while the app is in the foreground; the refresh loop runs only then. */
    @Volatile var running = false
    /** The refresh loop the app starts on resume and cancels on stop. */
    @Volatile var refreshJob: Job? = null

    /** The session for the portal host in use, if one is saved. */
    fun currentSession(): Session? = sessionStore.findSession(activeHostUrl ?: hostUrl)

    /** The state kept from the last run: the profile saved for this host's session, if any. */
    fun restoreState(): ProfileState {
        val session = currentSession() ?: return UnavailableState
        cachedKey = session.cacheKey()
        val saved = MapStore.read(context, ACTIVE_RECORD)?.takeIf { it["session"] == cachedKey } ?: return NoProfileState
        val profile = Profile(saved["id"] ?: return NoProfileState, saved["name"] ?: "Profile", saved["avatar"] ?: "avatar_red")
        activeProfile = profile
        return ActiveProfile(profile)
    }

    /** The library scope of the active profile: "cloud|<session key>|<profile id>". */
    fun cloudScopeKey(): String? {
        val profile = activeProfile ?: return null
        val key = cachedKey ?: return null
        return "cloud|$key|${profile.id}"
    }

    /** Publishes the active profile; the registry then points the library at its scope. */
    fun publishState() {
        val profile = activeProfile
        state.value = if (profile != null) ActiveProfile(profile) else if (currentSession() == null) UnavailableState else NoProfileState
        AppServices.syncLibrary()
    }

    fun applyState(next: ProfileState) {
        activeProfile = (next as? ActiveProfile)?.profile
        publishState()
    }

    /** The state that matches the saved session and choice now. */
    fun resolveCurrentState(): ProfileState = restoreState()

    fun clearActiveProfile() {
        activeProfile = null
        MapStore.save(context, ACTIVE_RECORD, emptyMap())
        publishState()
    }

    /** Chooses [profile] as the one watching on this device. */
    fun selectProfile(profile: Profile) {
        val key = cachedKey ?: return
        MapStore.save(context, ACTIVE_RECORD, mapOf("session" to key, "id" to profile.id, "name" to profile.name, "avatar" to profile.avatarKey))
        val switched = activeProfile?.id != profile.id
        activeProfile = profile
        publishState()
        // A newly chosen profile's library comes from the server.
        if (switched) scope.launch { fetchAllSections() }
    }

    /** Follows the active portal host for as long as the scope lives. */
    suspend fun observeServer() {
        ServerConfig.serverStateFlow.collect { onServerChanged(it) }
    }

    fun onServerChanged(portal: PortalHost) {
        val key = normalizeUrl(portal.baseUrl)
        // activeHostUrl holds the last normalized URL, so emitting the same host again does
        // nothing.
        if (key != activeHostUrl) {
            AppLog.log("Profiles", "API server changed — isolating profile session")
            activeHostUrl = key
            // Invalidate work still in flight for the previous host.
            generation.incrementAndGet()
            // A pending profile chosen for the previous host is dropped.
            pendingProfile = null
            // With no saved session for the new host, the active profile is cleared and
            // the activation watchdog refreshes only while activated. Otherwise the saved
            // state is applied and the profile list reloads on scope without blocking
            // emit.
            if (sessionStore.findSession(key) == null) {
                profilesState.value = ProfileListState()
                clearActiveProfile()
                if (AppServices.session.hasPinOrMacAddress) {
                    AppServices.activation.activate(true)
                }
            } else {
                applyState(resolveCurrentState())
                scope.launch { refreshProfiles() }
            }
        }
    }

    /** Loads the profile list of the current session; a chosen profile that is gone is cleared. */
    suspend fun refreshProfiles() {
        val session = currentSession() ?: return
        val started = generation.get()
        profilesState.value = profilesState.value.copy(isLoading = true, error = null)
        try {
            val (list, max) = api.listProfiles(Binding(session.apiBase, session.token))
            if (generation.get() != started) return
            loaded = true
            lastRefreshAt = System.currentTimeMillis()
            profilesState.value = ProfileListState(list, max ?: profilesState.value.maxProfiles, isLoading = false, hasLoaded = true)
            if (state.value is ErrorState) publishState()
            val active = activeProfile
            if (active != null) {
                val current = list.find { it.id == active.id }
                if (current == null) clearActiveProfile() else if (current != active) selectProfile(current)
            }
        } catch (e: ProfileApiException) {
            // An expired session has already signed out through the API's onSessionExpired.
            profilesState.value = profilesState.value.copy(isLoading = false, error = e.message)
            if (activeProfile == null && currentSession() != null) state.value = ErrorState(e.message ?: "Could not load profiles")
        }
    }

    /**
     * Reloads the list, pushes the queued library changes and pulls the active profile's library,
     * when [force] is set or the last load is over a minute old.
     */
    @JvmOverloads
    fun refresh(force: Boolean = false) {
        if (!force && System.currentTimeMillis() - lastRefreshAt <= 60_000L) return
        scope.launch {
            refreshProfiles()
            syncPendingOperations()
            fetchAllSections()
        }
    }

    /** While the app is in the foreground, reloads profiles and library at the server's sync interval. */
    suspend fun runSyncLoop() {
        while (running) {
            delay((config?.syncIntervalSeconds ?: ProfileConfig().syncIntervalSeconds) * 1000L)
            if (running) refresh(force = true)
        }
    }

    private fun binding(): Binding {
        val session = currentSession() ?: throw IllegalStateException("Not signed in to profiles")
        return Binding(session.apiBase, session.token)
    }

    suspend fun createProfile(name: String, avatarKey: String): Profile {
        val profile = api.createProfile(binding(), name, avatarKey)
        refreshProfiles()
        return profile
    }

    /** Renames [profile] or changes its avatar; the active profile follows the change. */
    suspend fun updateProfile(profile: Profile, name: String, avatarKey: String): Profile {
        val updated = api.updateProfile(binding(), profile.id, name, avatarKey)
        if (activeProfile?.id == updated.id) selectProfile(updated)
        refreshProfiles()
        return updated
    }

    /** Deletes [profile] on the server; when it is the active one, nobody is watching after it. */
    suspend fun deleteProfile(profile: Profile) {
        val binding = binding()
        api.executeRequest(requireObjectForSuccess = false) { api.deleteProfile(binding, profile.id) }
        if (activeProfile?.id == profile.id) clearActiveProfile()
        refreshProfiles()
    }

    /** The library's sender: a change to the active profile's library joins its queue and is pushed. */
    fun queueChange(scopeKey: String, action: CloudAction) {
        val profile = activeProfile ?: return
        val key = cachedKey ?: return
        if (scopeKey != cloudScopeKey()) return
        syncStore.enqueue(key, profile.id, toOperation(action) ?: return)
        scope.launch { syncPendingOperations() }
    }

    /**
     * Pushes the queued operations of the active profile. Network errors, rate limits and server
     * errors are retried up to three times, after the server's retry_after_seconds when it gives
     * one, else after 1, 2 and 4 seconds; other errors leave the queue for the next push.
     */
    suspend fun syncPendingOperations() = syncMutex.withLock {
        val session = currentSession() ?: return@withLock
        val profile = activeProfile ?: return@withLock
        val key = cachedKey ?: return@withLock
        val binding = Binding(session.apiBase, session.token)
        var attempt = 0
        while (true) {
            val ops = syncStore.getQueue(key, profile.id).take(100)
            if (ops.isEmpty() || activeProfile?.id != profile.id) return@withLock
            val ids = ops.map { it.mutationId }
            synchronized(syncStore.lock) { syncStore.pendingIds.addAll(ids) }
            try {
                val version = config?.configVersion ?: api.getConfig(binding).also { config = it }.configVersion
                val results = api.syncOperations(binding, profile.id, version, ops)
                nextAttemptTime = 0L
                // Every answered operation is done: the server applied it, had it already, or
                // kept a newer record, which the next pull brings back.
                syncStore.acknowledge(key, profile.id, ArrayList(results.map { it.mutationId }))
                syncStore.releasePending(ids)
                if (results.isEmpty()) return@withLock
            } catch (e: ProfileApiException) {
                syncStore.releasePending(ids)
                val retryable = e.statusCode == 0 || e.statusCode >= 500 || e.isRateLimited()
                if (!retryable || attempt == 3) return@withLock
                val wait = e.retryAfterSeconds?.times(1000L) ?: (1000L shl attempt)
                nextAttemptTime = System.currentTimeMillis() + wait
                attempt++
                delay(wait)
            }
        }
    }

    suspend fun fetchAllSections() = fetchSections(listOf("continue", "favourites", "watched"))

    /**
     * Pulls the given history [sections] of the active profile, page by page, and hands the
     * entries of the signed-in provider to the library, which takes each list as the new one.
     * While changes are still queued the pull is not applied: they are newer than its answer. Pulls
     * and pushes take turns, so an answer read before a push is not applied after it.
     */
    suspend fun fetchSections(sections: List<String>): Unit = syncMutex.withLock {
        val session = currentSession() ?: return
        val profile = activeProfile ?: return
        val scopeKey = cloudScopeKey() ?: return
        val binding = Binding(session.apiBase, session.token)
        val started = generation.get()
        val pulled = try {
            sections.associateWith { section ->
                val items = ArrayList<ProfileStateItem>()
                var cursor: String? = null
                do {
                    val page = api.fetchWatchHistory(binding, profile.id, section, 100, cursor)
                    items += page.items
                    cursor = page.nextCursor
                } while (cursor != null)
                val provider = providerKey()
                items.filter { it.content.providerId == provider }
            }
        } catch (e: ProfileApiException) {
            return
        }
        if (generation.get() != started || scopeKey != cloudScopeKey()) return
        if (syncStore.getQueue(cachedKey ?: return, profile.id).isNotEmpty()) return
        library.applyRemote(
            scopeKey,
            pulled["continue"]?.filter { !it.completed && !it.hiddenFromContinueWatching }?.map { item ->
                val mediaId = localId(item.content)
                WatchProgress(
                    mediaId, library.findProgress(mediaId)?.url ?: "", item.title ?: "", item.posterRef,
                    (item.positionSeconds ?: 0L) * 1000L, (item.durationSeconds ?: 0L) * 1000L,
                    item.lastWatchedAtMs ?: 0L, item.content.seriesId?.toIntOrNull(),
                )
            },
            pulled["favourites"]?.map { item ->
                val id = localId(item.content)
                val route = library.favoritesFlow.value.find { it.id == id }?.streamId ?: when (item.content.type) {
                    ContentRef.TYPE_CHANNEL -> "live/"
                    ContentRef.TYPE_SERIES -> "series/"
                    else -> "movie/"
                } + item.content.contentId + if (item.content.type == ContentRef.TYPE_MOVIE) "?ext=mp4" else ""
                FavoriteItem(id, route, item.title ?: "", item.posterRef, item.lastWatchedAtMs ?: 0L)
            },
            pulled["watched"]?.flatMapTo(HashSet()) { item ->
                listOfNotNull(localId(item.content), item.content.seriesId?.let { "series:$it" })
            },
            null,
        )
    }

    /** The signed-in Xtream server, which owns the content ids of the operations. */
    private fun providerKey(): String = normalizeUrl(AppServices.session.baseUrl)

    /** The library's ids: "live:", "movie:", "series:" and "ep:" followed by the content id. */
    private fun localId(ref: ContentRef): String = LOCAL_PREFIXES.entries.first { it.value == ref.type }.key + ":" + ref.contentId

    private fun contentRef(localId: String, seriesId: Int?): ContentRef? {
        val type = LOCAL_PREFIXES[localId.substringBefore(':')] ?: return null
        return ContentRef(providerKey(), type, localId.substringAfter(':'), seriesId?.toString())
    }

    private fun toOperation(action: CloudAction): SyncOperation? = when (action) {
        is FavoriteChange -> contentRef(action.item.id, null)?.let {
            SyncOperation("", if (action.added) SyncOperation.OP_FAVOURITE_ADD else SyncOperation.OP_FAVOURITE_REMOVE, it,
                title = action.item.name, posterRef = action.item.imageUrl)
        }
        is ProgressChange -> action.progress.let { p ->
            contentRef(p.mediaId, p.seriesId)?.let {
                SyncOperation("", SyncOperation.OP_PROGRESS, it, positionSeconds = p.positionMs / 1000, durationSeconds = p.durationMs / 1000,
                    completed = action.finished, title = p.title, posterRef = p.poster)
            }
        }
        is Watched -> contentRef(action.mediaId, action.seriesId)?.let { SyncOperation("", SyncOperation.OP_WATCHED, it, completed = action.watched) }
        is HiddenProgress -> contentRef(action.progress.mediaId, action.progress.seriesId)?.let { SyncOperation("", SyncOperation.OP_HIDE, it) }
        is ChannelPlayed -> contentRef("live:" + action.stat.refId, null)?.takeIf { action.stat.type == WatchStat.KIND_LIVE }
            ?.let { SyncOperation("", SyncOperation.OP_CHANNEL_WATCHED, it, title = action.stat.title, posterRef = action.stat.poster) }
    }

    /**
     * After the portal confirms the activation [code], opens a profile-server session for the
     * active host when none is saved (or when [rotatePassword] asks for a new one).
     */
    suspend fun updateCurrentCredentials(check: ActivationResult, code: String, rotatePassword: Boolean) {
        val base = check.serverBaseUrl ?: ServerConfig.currentServer().baseUrl
        if (!rotatePassword && sessionStore.findSession(base) != null) return
        val installId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeUnless { it.isBlank() } ?: "unknown"
        val deviceLabel = (android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL).trim().ifBlank { "Android device" }
        state.value = LoadingState
        try {
            val grant = api.createSession(base, code, installId, deviceLabel)
            sessionStore.save(Session(base, grant.token, grant.accountId, grant.expiresAt?.let { ProfileApi.parseTimestamp(it) }))
            config = grant.config
            generation.incrementAndGet()
            applyState(resolveCurrentState())
            refreshProfiles()
        } catch (e: ProfileApiException) {
            AppLog.log("Profiles", "Profile session not opened: ${e.message}")
            publishState()
        }
    }

    /** Ends the profile session on this device: the session, the choice and the cached list. */
    fun signOut() {
        sessionStore.clear()
        generation.incrementAndGet()
        loaded = false
        cachedKey = null
        pendingProfile = null
        config = null
        profilesState.value = ProfileListState()
        clearActiveProfile()
    }

    private companion object {
        const val ACTIVE_RECORD = "ProfileActiveV1"
        val LOCAL_PREFIXES = mapOf(
            "live" to ContentRef.TYPE_CHANNEL, "movie" to ContentRef.TYPE_MOVIE,
            "series" to ContentRef.TYPE_SERIES, "ep" to ContentRef.TYPE_EPISODE,
        )
    }
}
