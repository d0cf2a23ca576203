/*
 * Keeps a nullable status message for the UI and mirrors the server's reseller flags into
 * SessionPrefs. watchNetwork registers a connectivity callback and starts the endless loop in
 * pollStatusForever; both end up in pollStatus, which computes the message and writes any flags
 * the response carries. The message lives in statusFlow and is exposed read-only through status,
 * and the loop reads it to pick its delay. Calling watchNetwork again neither registers a second
 * callback nor starts a second loop while the first is active.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Server status monitor: maintenance and licensing messages plus the reseller's flags
 * (premium settings, sports DB access, logo, login credential visibility).
 *
 * The status is checked by the poll loop that [watchNetwork] starts and again whenever the device
 * regains connectivity. status.php is queried with the PIN + ANDROID_ID.
 */
class MaintenanceMonitor(
    private val context: Context,
    private val api: XtreamApi,
    private val settings: SessionPrefs,
) {
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the scope or the other
     * children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Null means no blocking message is shown.
     */
    private val statusFlow = MutableStateFlow<String?>(null)
    val status: StateFlow<String?> = statusFlow.asStateFlow()

    private var pollJob: Job? = null
    private var networkWatching = false
    /**
     * Each time a network becomes available, an extra poll is launched on its own, so it can
     * overlap with the loop's poll.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() { override fun onAvailable(network: Network) { scope.launch { pollStatus() }
        }
    }

    fun watchNetwork() {
        if (!networkWatching) {
            try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
                cm?.registerNetworkCallback(request, networkCallback)
                networkWatching = true
            } catch (e: Exception) {
                AppLog.error("MaintenanceMonitor", "Network watch unavailable", e)
            }
        }
        // The poll loop starts only when it is not already running.
        if (pollJob?.isActive != true) {
            pollJob = scope.launch {
                pollStatusForever()
            }
        }
    }
    /**
     * In demo mode, or when the PIN is blank, the message is cleared and no request is made; it is
     * only written when it is not already null.
     */
    suspend fun pollStatus() { if (settings.isDemoMode) { if (statusFlow.value != null) statusFlow.value = null; return }
        val pin = settings.pin.trim()
        if (pin.isEmpty()) {
            if (statusFlow.value != null) statusFlow.value = null
            return }
        // A null or blank ANDROID_ID is sent as "unknown".
        val mac = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.ifBlank { null } ?: "unknown"
        val resp = api.fetchServerInfo(pin, mac)
        // The licensing check comes first, so an unlicensed platform shows its message even during
        // maintenance; a blank server message falls back to the built-in text.
        statusFlow.value = when {
            resp.platformAllowed == false -> {
                AppLog.log("MaintenanceMonitor", "Status poll: platform not licensed for android")
                resp.message?.takeIf { it.isNotBlank() }
                    ?: "This app is not licensed for Android by your provider. Please contact your provider."
            }
            resp.underMaintenance -> resp.message?.takeIf { it.isNotBlank() } ?: "Service is temporarily under maintenance. Please try again later."
            else -> null
        }
        // Fields absent from the response leave the saved values unchanged.
        val premium = resp.premiumSettings
        // The changed flags only decide whether to log, and the value is saved whenever it is
        // present.
        val premiumChanged = premium != null && premium != settings.premiumSettingsFlow.value
        if (premium != null) {
            if (premiumChanged) {
                AppLog.log("MaintenanceMonitor", "Premium Settings changed: $premium")
            }
            settings.setPremiumSettings(premium)
        }
        val sports = resp.sportsDb
        val sportsChanged = sports != null && sports != settings.sportsDbCacheFlow.value
        if (sports != null) {
            if (sportsChanged) {
                AppLog.log("MaintenanceMonitor", "Sports DB access: $sports")
            }
            settings.setSportsDbCache(sports)
        }
        val branding = resp.logoUrl
        val brandingChanged = branding != null && branding != settings.resellerLogoFlow.value
        if (branding != null) {
            if (brandingChanged) {
                AppLog.log("MaintenanceMonitor", "Reseller logo changed")
            }
            settings.setResellerLogoUrl(branding)
        }
        // Login credential visibility: the reseller's "Allow Login Credentials" toggle gates both switches.
        val creds = resp.allowCredentials
        val showDetails = resp.showServerDetails
        val userLogin = resp.userProvidedLogin
        // A missing allowCredentials or showServerDetails counts as true and a missing
        // userProvidedLogin as false; for example, allowCredentials=false forces both flags to
        // false, while (null, null, true) gives show=true and userLogin=true.
        val visibilityChanged = (creds != null || showDetails != null || userLogin != null) && run {
            val show = (creds ?: true) && (showDetails ?: true)
            val userLoginRaw = (creds ?: true) && (userLogin ?: false)
            show != settings.showServerDetailsFlow.value || userLoginRaw != settings.userProvidedLoginFlow.value }
        if (visibilityChanged) {
            val show = (creds ?: true) && (showDetails ?: true)
            val userLoginRaw = (creds ?: true) && (userLogin ?: false)
            AppLog.log("MaintenanceMonitor", "Credential visibility changed: show=$show userLogin=$userLoginRaw")
            // Flags are saved only when at least one computed value differs from the stored one.
            settings.saveLoginFlags(show, userLoginRaw) }
    } private companion object
}

/**
 * Polls once right away, then keeps going until the scope is cancelled.
 */
internal suspend fun MaintenanceMonitor.pollStatusForever() {
    pollStatus()
    while (true) {
        // Waits 60 s while a message is shown so that recovery is noticed sooner, and 120 s
        // otherwise.
        delay(if (status.value != null) 60_000 else 120_000)
        pollStatus()
    }
}
