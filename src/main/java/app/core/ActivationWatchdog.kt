package app.core

import android.content.Context
import android.provider.Settings
import com.priletia.app.data.OfflineStore.MetaFile
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import storage.MapStore

/**
 * Re-validates the saved activation (or MAC) against the portal. When the
 * portal reports the activation is no longer active, the user is signed out
 * and shown a message.
 */
class ActivationWatchdog(
    private val context: Context,
    private val activationApi: XtreamApi,
    private val activationStore: SessionPrefs,
) {
    private val _signOutMessage = MutableStateFlow<String?>(null)
    val signOutMessage: StateFlow<String?> = _signOutMessage.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val lock = kotlinx.coroutines.sync.Mutex()
    /**
     * Zero means no check has run yet; it is set before revalidating, so a failed check still
     * counts.
     */
    var lastCheckMs = 0L
    /**
     * Runs in the background; the mutex stops two checks from overlapping.
     */
    fun activate(force: Boolean) {
        scope.launch {
            lock.withLock {
                // An unforced check runs once per session; a forced one always runs.
                if (!force && lastCheckMs != 0L) return@launch
                lastCheckMs = System.currentTimeMillis()
                revalidate()
            }
        }
    }

    /** The offline downloads gate's fingerprint for [accountKey] on this device. */
    private fun offlineFingerprint(accountKey: String): String {
        val offlineContext = AppServices.offline.context
        // SHA-256 over device key, label, ANDROID_ID, "|" and account key; changing
        // any input changes the fingerprint.
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(MasterKeyStore.loadOrCreateMasterKey(offlineContext))
        digest.update("|sampleapp-offline|".toByteArray())
        val offlineAndroidId = Settings.Secure.getString(
            offlineContext.contentResolver, Settings.Secure.ANDROID_ID,
        )?.takeUnless { it.isBlank() } ?: "unknown"
        digest.update(offlineAndroidId.toByteArray())
        digest.update("|".toByteArray())
        digest.update(accountKey.toByteArray())
        // The 32-byte digest becomes 64 lowercase hex characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Locks the offline downloads gate unless its saved fingerprint is the saved account's (the
     * activation code, else the MAC) on this device; the next successful check reopens it.
     */
    fun checkOfflineGate() {
        val accountKey = activationStore.pin.trim().ifEmpty { activationStore.macAddress.trim() }
        val saved = MapStore.read(context, "dl_gate")?.get("fp")
        AppServices.offline.gateLocked.value = accountKey.isEmpty() || saved != offlineFingerprint(accountKey)
    }

    suspend fun revalidate() {
        if (activationStore.isDemoMode) return
        // Once a sign-out message is set, every later revalidation does nothing.
        if (_signOutMessage.value != null) return  // already signed out this session
        val code = activationStore.pin.trim()
        val mac = activationStore.macAddress.trim()
        if (code.isEmpty() && mac.isEmpty()) return

        // An activation code takes priority over the MAC when both are saved.
        val check = if (code.isNotEmpty()) {
            AppLog.log("ActivationWatchdog", "revalidating activation code")
            // A null or blank ANDROID_ID falls back to "unknown".
            val androidId = android.provider.Settings.Secure.getString(
                context.contentResolver, android.provider.Settings.Secure.ANDROID_ID,
            )?.takeUnless { it.isBlank() } ?: "unknown"
            val deviceName = (android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL)
                .trim().ifBlank { "Android device" }
            activationApi.activate(code, androidId, deviceName)
        } else {
            AppLog.log("ActivationWatchdog", "revalidating MAC activation")
            activationApi.registerDevice(mac)
        }

        when {
            check.success -> {
                AppLog.log("ActivationWatchdog", "activation still active")
                activationStore.saveServers(check.servers)
                // Re-open the offline downloads gate, bound to this device and account.
                val accountKey = (if (code.isNotBlank()) code else mac).trim()
                if (accountKey.isNotBlank()) {
                    val offline = AppServices.offline
                    val offlineContext = offline.context
                    val fingerprint = offlineFingerprint(accountKey)
                    MapStore.save(
                        offlineContext, "dl_gate",
                        mapOf("fp" to fingerprint, "at" to System.currentTimeMillis().toString()),
                    )
                    // Unlock only after the matching fingerprint is saved.
                    offline.gateLocked.value = false
                }
                if (code.isNotEmpty()) {
                    AppServices.profiles.updateCurrentCredentials(
                        check = check, code = code, rotatePassword = false,
                    )
                    activationStore.setResellerLogoUrl(check.logoUrl)
                    activationStore.saveLoginFlags(
                        check.showServerDetails, check.userProvidedLogin,
                    )
                }
            }
            check.networkError -> {
                // Portal unreachable — don't sign out over a connectivity blip.
                AppLog.log("ActivationWatchdog", "revalidation skipped \u2014 portal unreachable")
            }
            check.maintenance -> {
                // Portal is in maintenance mode — don't treat this as a
                // deactivation/sign-out, just try again later.
                AppLog.log("ActivationWatchdog", "revalidation deferred \u2014 maintenance mode")
            }
            else -> {
                AppLog.log("ActivationWatchdog", "activation rejected by portal — signing out")
                // Downloads are account-bound: wipe them and lock the download
                // gate before the session is cleared.
                val offline = AppServices.offline
                // Clear progress and active jobs before deleting files.
                offline.progress.value = emptyMap()
                synchronized(offline.activeJobs) {
                    offline.activeJobs.clear()
                }
                offline.dir.listFiles()?.forEach { it.delete() }
                offline.entries.value = emptyList()
                offline.meta = MetaFile()
                // Write to meta.tmp and rename, so meta.json is replaced whole; runCatching lets
                // sign-out continue if this fails.
                runCatching {
                    val tmp = File(offline.dir, "meta.tmp")
                    tmp.writeText(offline.json.encodeToString(MetaFile.serializer(), offline.meta))
                    // If rename fails with meta.json present, delete it and rename again.
                    if (!tmp.renameTo(File(offline.dir, "meta.json"))) {
                        File(offline.dir, "meta.json").delete()
                        tmp.renameTo(File(offline.dir, "meta.json"))
                    }
                }
                // An empty map removes the saved fingerprint.
                MapStore.save(offline.context, "dl_gate", emptyMap())
                offline.gateLocked.value = true
                // The session is cleared only after downloads are wiped and the gate is locked.
                activationStore.clearSession()
                AppServices.syncLibrary()
                // A blank portal message falls back to the default text.
                _signOutMessage.value = check.message.ifBlank {
                    "Your activation is no longer active. Please activate the app again or contact your provider."
                }
            }
        }
    }
}
