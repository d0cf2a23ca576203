package app.profiles

import android.content.Context
import android.provider.Settings
import app.connectivity.PortalHost
import app.connectivity.ServerConfig
import app.core.ActivationResult
import app.core.AppLog
import app.core.AppServices
import app.core.LibraryStore
import app.core.SettingsStore
import com.priletia.app.data.profiles.Profile
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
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
    val profiles = MutableStateFlow(ProfileListState())

    /** The normalized portal URL the Application started on. */
    @Volatile var hostUrl: String = ""

    /** The normalized portal URL whose session is in use; a different one isolates the session. */
    @Volatile var statusText: String? = null

    /** Bumped whenever the session changes, so work started for an older one is dropped. */
    val generation = AtomicInteger(0)
    val sessionStore = ProfileSessionStore(context)
    @Volatile var pendingProfile: Profile? = null
    @Volatile var loaded = false
    @Volatile var cachedKey: String? = null
    @Volatile var activeProfile: Profile? = null
    @Volatile var lastRefreshAt = 0L

    /** The session for the portal host in use, if one is saved. */
    fun currentSession(): Session? = sessionStore.findSession(statusText ?: hostUrl)

    /** The state kept from the last run: the profile saved for this host's session, if any. */
    fun restoreState(): ProfileState {
        val session = currentSession() ?: return NoProfileState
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
        state.value = if (profile != null) ActiveProfile(profile) else NoProfileState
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
        activeProfile = profile
        publishState()
    }

    /** Follows the active portal host for as long as the scope lives. */
    suspend fun observeServer() {
        ServerConfig.serverStateFlow.collect { onServerChanged(it) }
    }

    fun onServerChanged(portal: PortalHost) {
        val key = normalizeUrl(portal.baseUrl)
        // statusText holds the last normalized URL, so emitting the same host again does
        // nothing.
        if (key != statusText) {
            AppLog.log("Profiles", "API server changed — isolating profile session")
            statusText = key
            // Invalidate work still in flight for the previous host.
            generation.incrementAndGet()
            // A pending profile chosen for the previous host is dropped.
            pendingProfile = null
            // With no saved session for the new host, the active profile is cleared and
            // the activation watchdog refreshes only while activated. Otherwise the saved
            // state is applied and the profile list reloads on scope without blocking
            // emit.
            if (sessionStore.findSession(key) == null) {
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
        profiles.value = profiles.value.copy(isLoading = true, error = null)
        try {
            val (list, max) = api.listProfiles(Binding(session.apiBase, session.token))
            if (generation.get() != started) return
            loaded = true
            lastRefreshAt = System.currentTimeMillis()
            profiles.value = ProfileListState(list, max ?: profiles.value.maxProfiles, isLoading = false, hasLoaded = true)
            val active = activeProfile
            if (active != null) {
                val current = list.find { it.id == active.id }
                if (current == null) clearActiveProfile() else if (current != active) selectProfile(current)
            }
        } catch (e: ProfileApiException) {
            // An expired session has already signed out through the API's onSessionExpired.
            profiles.value = profiles.value.copy(isLoading = false, error = e.message)
        }
    }

    /** Reloads the list when [force] is set or the last load is over a minute old. */
    suspend fun refresh(force: Boolean = false) {
        if (force || System.currentTimeMillis() - lastRefreshAt > 60_000L) refreshProfiles()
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
        try {
            val grant = api.createSession(base, code, installId, deviceLabel)
            sessionStore.save(Session(base, grant.token, grant.accountId, grant.expiresAt?.let { ProfileApi.parseTimestamp(it) }))
            generation.incrementAndGet()
            applyState(resolveCurrentState())
            refreshProfiles()
        } catch (e: ProfileApiException) {
            AppLog.log("Profiles", "Profile session not opened: ${e.message}")
        }
    }

    /** Ends the profile session on this device: the session, the choice and the cached list. */
    fun signOut() {
        sessionStore.clear()
        generation.incrementAndGet()
        loaded = false
        cachedKey = null
        pendingProfile = null
        profiles.value = ProfileListState()
        clearActiveProfile()
    }

    private companion object {
        const val ACTIVE_RECORD = "ProfileActiveV1"
    }
}
