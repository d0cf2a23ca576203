package app.core

import android.content.Context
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
import kotlinx.coroutines.withContext
import org.json.JSONObject
import storage.MapStore
import java.net.HttpURLConnection
import java.net.URL

/**
 * Base for unlock checks; the unlock flag is read once from storage at construction, and polling
 * runs on its own IO scope.
 */
abstract class LockController(
    val context: Context,
    val config: (String) -> String
) : Playback {

    val mutableState: MutableStateFlow<AuthState> = MutableStateFlow(AuthState.UNKNOWN)
    override val state: StateFlow<AuthState> = mutableState.asStateFlow()
    val unlocked: Boolean
    val scope: CoroutineScope
    var pollJob: Job? = null

    companion object {
        @JvmStatic
        fun openConnection2(checker: LockController, url: String): HttpURLConnection {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestMethod("GET")
            // Connect and read each time out after 8 s, so a single request can wait up to about
            // 16 s.
            connection.setConnectTimeout(8000)
            connection.setReadTimeout(8000)
            connection.setUseCaches(false)
            connection.setInstanceFollowRedirects(true)
            connection.setRequestProperty("Cache-Control", "no-cache")
            connection.setRequestProperty("Accept", "application/json")
            return connection
        }
    }

    init {
        val storage = MapStore.read(context, "complete_unlock")
        // Only a stored "u" equal to "1" counts as unlocked; missing storage or any other value
        // reads as locked.
        unlocked = storage?.get("u") == "1"
        // SupervisorJob keeps one failed child from cancelling the scope, so polling can be
        // started again later.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun getDeviceId(): String {
        val androidId = Settings.Secure.getString(context.getContentResolver(), "android_id")
        if (androidId != null) {
            // A blank ID is treated like a missing one, and both fall back to "unknown".
            val deviceId = if (androidId.isBlank()) null else androidId
            if (deviceId != null) {
                return deviceId
            }
        }
        return "unknown"
    }

    override fun getStatus(): StateFlow<*>? {
        return null
    }

    override fun startPolling() {
        val existingJob = pollJob
        // A second call while the loop is still active does nothing, so only one poll runs at a
        // time.
        if (existingJob != null && existingJob.isActive) {
            return
        }
        pollJob = scope.launch { pollUntilUnlocked() }
    }

    override fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    // Tries up to four times, waiting a little longer after each empty answer.
    suspend fun checkUnlockWithRetries(): Boolean? {
        var i = 0
        while (i < 4) {
            val unlockWithRetries =
                withContext(Dispatchers.IO) { fetchUnlocked() }
            if (unlockWithRetries != null) {
                return unlockWithRetries
            }
            // No wait follows the fourth attempt; the waits are 3, 6 and 9 s, 18 s in total.
            if (i < 3) {
                delay((i + 1) * 3000L)
            }
            i++
        }
        return null
    }

    /**
     * One status request to the address [config] gives for this device: true or false when the
     * server answers `{ok: true, unlocked: ...}`, null when it can't be read.
     */
    fun fetchUnlocked(): Boolean? = runCatching {
        val connection = openConnection2(this, config(getDeviceId()))
        try {
            if (connection.responseCode != 200) return@runCatching null
            val json = JSONObject(connection.inputStream.bufferedReader().readText())
            if (json.optBoolean("ok")) json.optBoolean("unlocked") else null
        } finally {
            connection.disconnect()
        }
    }.getOrNull()

    /** Keeps the unlock once the server confirms it, so later starts read it as unlocked. */
    fun markUnlocked() {
        MapStore.save(context, "complete_unlock", mapOf("u" to "1"))
        mutableState.value = AuthState.UNLOCKED
    }

    /** Checks the status (with retries), keeping a confirmed unlock and dropping a withdrawn one; [version] names the caller's sync round. */
    suspend fun syncForVersion(version: Int): Result<Boolean?> = runCatching {
        val result = checkUnlockWithRetries()
        when (result) {
            true -> markUnlocked()
            false -> {
                // A withdrawn payment takes the kept unlock back.
                MapStore.save(context, "complete_unlock", emptyMap())
                mutableState.value = AuthState.LOCKED
            }
            null -> {}
        }
        result
    }

    /** Polls every 5 s until the server confirms the unlock. */
    private suspend fun pollUntilUnlocked() {
        while (true) {
            if (fetchUnlocked() == true) {
                markUnlocked()
                return
            }
            delay(5000L)
        }
    }
}
