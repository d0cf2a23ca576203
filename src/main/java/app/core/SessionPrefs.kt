/*
 * Stores login details, the PIN, server lists, per-server credentials and display flags in a
 * private SharedPreferences file. Several flags are mirrored into StateFlows that callers can
 * observe. Plain values are read from preferences on every access. Lists and maps are kept as JSON
 * strings, and a decode that fails yields an empty result. Writes go through apply, so the
 * in-memory preferences change at once and the disk write happens later. Methods that change
 * login, PIN or session state then call AppServices to refresh setting unlocks, and some also
 * clear its session.
 */
package app.core

import android.content.Context
import com.priletia.app.data.PinServer
import com.priletia.app.data.StoredCredentials
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class SessionPrefs(context: Context) {
    val prefs = context.getSharedPreferences("croc_tv_session", Context.MODE_PRIVATE)
    val json = Json { ignoreUnknownKeys = true }
    /**
     * Takes the stored value when constructed. After that, only setResellerLogoUrl and
     * clearSession keep it in line with preferences.
     */
    val resellerLogo = MutableStateFlow(prefs.getString("reseller_logo_url", "") ?: "")
    val resellerLogoFlow = resellerLogo.asStateFlow()
    val showServerDetails = MutableStateFlow(prefs.getBoolean("show_server_details", true))
    val showServerDetailsFlow = showServerDetails.asStateFlow()
    val userProvidedLogin = MutableStateFlow(prefs.getBoolean("user_provided_login", false))
    val userProvidedLoginFlow = userProvidedLogin.asStateFlow()
    val premiumSettings = MutableStateFlow(prefs.getBoolean("premium_settings", false))
    val premiumSettingsFlow = premiumSettings.asStateFlow()
    /**
     * Starts as null instead of reading the stored key, so it stays null until setSportsDbCache
     * runs. clearSession sets it back to null.
     */
    val sportsDbCache = MutableStateFlow<Boolean?>(null)
    val sportsDbCacheFlow = sportsDbCache.asStateFlow()

    val isLoggedIn: Boolean get() = prefs.getBoolean("logged_in", false)
    val isDemoMode: Boolean get() = prefs.getBoolean("demo_mode", false)
    val baseUrl: String get() = prefs.getString("base_url", "") ?: ""
    val username: String get() = prefs.getString("username", "") ?: ""
    val password: String get() = prefs.getString("password", "") ?: ""
    val pin: String get() = prefs.getString("pin", "") ?: ""
    val macAddress: String get() = prefs.getString("mac_address", "") ?: ""
    /**
     * True when either the PIN or the MAC address has at least one non-whitespace character.
     */
    val hasPinOrMacAddress: Boolean get() = !pin.isBlank() || !macAddress.isBlank()

    val pinServers: List<PinServer>
        get() {
            // A missing key gives an empty list, and malformed JSON is also turned into an empty
            // list.
            val raw = prefs.getString("pin_servers", null) ?: return emptyList()
            return try {
                json.decodeFromString(ListSerializer(PinServer.serializer()), raw)
            } catch (e: Exception) {
                emptyList()
            }
        }

    val serverCredentials: Map<String, StoredCredentials>
        get() {
            // The map is keyed by trimmed server URL. A missing key or malformed JSON gives an
            // empty map.
            val raw = prefs.getString("server_credentials", null) ?: return emptyMap()
            return try {
                json.decodeFromString(MapSerializer(String.serializer(), StoredCredentials.serializer()), raw)
            } catch (e: Exception) {
                emptyMap()
            }
        }

    fun saveLogin(baseUrl: String, username: String, password: String) {
        prefs.edit()
            .putString("base_url", baseUrl)
            .putString("username", username)
            .putString("password", password)
            .putBoolean("logged_in", true)
            .apply()
        // Runs after apply, so the in-memory preferences already hold the new login.
        AppServices.refreshSettingUnlocks()
    }

    /**
     * Trims the lookup key the same way saveCredentials does. For example, " srv " finds the entry
     * saved under "srv".
     */
    fun findCredentials(serverUrl: String): StoredCredentials? = serverCredentials[serverUrl.trim()]

    fun savePinAndServers(pin: String, servers: List<PinServer>) {
        prefs.edit()
            .putString("pin", pin)
            .putString("pin_servers", json.encodeToString(ListSerializer(PinServer.serializer()), servers))
            .apply()
        AppServices.refreshSettingUnlocks()
        // Saving a PIN also clears the AppServices session, which saveServers does not.
        AppServices.clearSession()
    }

    // Overwrites the stored pin_servers list. No-op on empty input so previously
    // cached servers are not wiped.
    fun saveServers(servers: List<PinServer>) {
        if (servers.isEmpty()) return
        prefs.edit()
            .putString("pin_servers", json.encodeToString(ListSerializer(PinServer.serializer()), servers))
            .apply()
    }

    fun saveCredentials(serverUrl: String, username: String, password: String) {
        // The whole map is decoded, the entry for the trimmed URL is added or replaced, and the
        // full map is encoded again. A corrupt stored map decodes as empty, so it gets overwritten
        // and keeps only this entry.
        val next = serverCredentials + (serverUrl.trim() to StoredCredentials(username, password))
        prefs.edit()
            .putString(
                "server_credentials",
                json.encodeToString(MapSerializer(String.serializer(), StoredCredentials.serializer()), next),
            )
            .apply()
    }

    fun removeServerCredentials(serverUrl: String) {
        // If the URL is absent, the map is still written back, just unchanged.
        val next = serverCredentials - serverUrl.trim()
        prefs.edit()
            .putString(
                "server_credentials",
                json.encodeToString(MapSerializer(String.serializer(), StoredCredentials.serializer()), next),
            )
            .apply()
    }

    fun setResellerLogoUrl(url: String?) {
        // Null and whitespace-only input both become the empty string, which removes the key.
        val normalized = url?.trim() ?: ""
        // Skips the write only when the flow matches and the key is stored for a non-empty URL, or
        // absent for an empty one. For example, a flow of "" with a leftover key still removes
        // that key.
        val unchanged = normalized == resellerLogo.value &&
            prefs.contains("reseller_logo_url") == normalized.isNotEmpty()
        if (unchanged) return
        if (normalized.isEmpty()) {
            prefs.edit().remove("reseller_logo_url").apply()
        } else {
            prefs.edit().putString("reseller_logo_url", normalized).apply()
        }
        resellerLogo.value = normalized
    }

    fun saveLoginFlags(showServerDetails: Boolean, userProvidedLogin: Boolean) {
        prefs.edit()
            .putBoolean("show_server_details", showServerDetails)
            .putBoolean("user_provided_login", userProvidedLogin)
            .apply()
        // Both flows are set even when the values did not change.
        this.showServerDetails.value = showServerDetails
        this.userProvidedLogin.value = userProvidedLogin
    }

    // Write only on actual change.
    fun setPremiumSettings(snapshot: Boolean) {
        // contains is needed because the getBoolean default of false would make a missing key look
        // equal to false and skip the first write.
        val unchanged = prefs.getBoolean("premium_settings", false) == snapshot &&
            prefs.contains("premium_settings")
        if (!unchanged) prefs.edit().putBoolean("premium_settings", snapshot).apply()
        // The flow is set even when the write is skipped.
        premiumSettings.value = snapshot
    }

    fun setSportsDbCache(snapshot: Boolean) {
        // Same check as setPremiumSettings. The first call always writes, because the key is
        // missing until then.
        val unchanged = prefs.contains("sports_db_cache") &&
            prefs.getBoolean("sports_db_cache", false) == snapshot
        if (!unchanged) prefs.edit().putBoolean("sports_db_cache", snapshot).apply()
        sportsDbCache.value = snapshot
    }

    // Wipes all session keys and resets the observable state to its defaults.
    fun clearSession() {
        prefs.edit()
            .remove("base_url").remove("username").remove("password").remove("logged_in")
            .remove("demo_mode").remove("pin").remove("mac_address").remove("pin_servers")
            .remove("server_credentials").remove("reseller_logo_url")
            .remove("show_server_details").remove("user_provided_login")
            .remove("premium_settings").remove("sports_db_cache")
            .apply()
        // Matches the fallbacks the constructor uses when a key is missing, and sportsDbCache goes
        // back to null.
        showServerDetails.value = true
        userProvidedLogin.value = false
        premiumSettings.value = false
        sportsDbCache.value = null
        resellerLogo.value = ""
        AppServices.refreshSettingUnlocks()
        AppServices.clearSession()
    }

    companion object
}
