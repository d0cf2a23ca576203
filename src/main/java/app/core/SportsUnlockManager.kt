/*
 * Tracks whether sports access is unlocked for this device and drives the steps that grant it. The
 * exposed state is mapped from the session's cached sports flag, so it changes only when that
 * cache changes, and null falls back to a persisted boolean. The server is asked over HTTP for a
 * per-device status, with growing pauses between attempts. A confirmed purchase records the order
 * and code as delivered, clears a pending entry and sets the session cache, which in turn moves
 * the state to unlocked. Polling runs as a single background job controlled by start and stop, and
 * rejected confirmations surface as a status message.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlinx.coroutines.coroutineScope
import storage.MapStore
import java.net.HttpURLConnection
import java.net.URL

class SportsUnlockManager(val context: Context) : SportsUnlockController {

    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and the IO dispatcher suits
     * the blocking network calls.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var job: Job? = null
    val mutex = Mutex()

    // Unlock state derived from the session's auth state
    override val state: StateFlow<AuthState> = AppServices.session.sportsDbCacheFlow
        .map { it.toUnlockState() }
        .stateIn(scope, SharingStarted.Eagerly, AppServices.session.sportsDbCacheFlow.value.toUnlockState())

    val _statusMessage = MutableStateFlow<String?>(null)
    override val statusMessageFlow: StateFlow<String?> = _statusMessage.asStateFlow()

    /**
     * Null means the session has no answer yet. In that case a stored "sports_db_cache" of true
     * still reports UNLOCKED, and otherwise the state is UNKNOWN rather than LOCKED.
     */
    fun Boolean?.toUnlockState(): AuthState = when (this) {
        true -> AuthState.UNLOCKED
        false -> AuthState.LOCKED
        null -> {
            val cached = AppServices.session.prefs.getBoolean("sports_db_cache", false)
            if (cached) AuthState.UNLOCKED else AuthState.UNKNOWN
        }
    }

    /**
     * Each construction deletes the "sports_unlock" entry from the sealed preferences file before
     * any polling is started.
     */
    init {
        context.getSharedPreferences("supaflix_sealed", Context.MODE_PRIVATE)
            .edit().remove("sports_unlock").apply()
    }

    /**
     * A null or blank ANDROID_ID becomes the literal "unknown", so the server query always carries
     * some value.
     */
    override fun deviceId(): String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )?.takeIf { it.isNotBlank() } ?: "unknown"

    /**
     * Returns the stored reference only when the pending record's code matches exactly. A missing
     * record or a different code gives null.
     */
    fun pendingReference(code: String): String? {
        val payload = MapStore.read(context, "sports_db_pending_v1") ?: return null
        return if (payload["code"] == code) payload["ref"] else null
    }

    override fun start() {
        // Calling start while the job is still active does nothing, so at most one poller runs per
        // instance.
        if (job?.isActive == true) return
        job = scope.launch { SportsStatusPoller(this@SportsUnlockManager) }
    }

    override fun stop() {
        job?.cancel()
        job = null
    }

    /** Asks the server for the unlock status up to four times, waiting longer after each failed attempt. */
    suspend fun checkUnlockedWithRetry(): Boolean? {
        for (attempt in 0 until 4) {
            val unlocked = withContext(Dispatchers.IO) {
                // A found reference becomes true and no reference stays null, so a null here sends
                // the loop into another attempt.
                fetchOrderId(deviceId())?.let { true }
            }
            if (unlocked != null) return unlocked
            // The pauses are 3 s, 6 s and 9 s after the first three misses, and none follows the
            // fourth. That gives up to 18 s of waiting plus the request time.
            if (attempt < 3) delay((attempt + 1) * 3000L)
        }
        return null
    }

    fun fetchOrderId(deviceId: String): String? {
        return try {
            val url = "${ConfigText.configText}/sports/status?deviceId=${Uri.encode(deviceId)}"
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.useCaches = false
            conn.setRequestProperty("Cache-Control", "no-cache")
            conn.setRequestProperty("Accept", "application/json")
            try {
                if (conn.responseCode == 200) {
                    val body = conn.inputStream.bufferedReader().readText()
                    val json = JSONObject(body)
                    // Both flags must be the JSON boolean true. A string "true" or a missing key
                    // yields null.
                    if (json.opt("ok") == true && json.opt("unlocked") == true) {
                        // Per-payment reference: the order ID when present, otherwise a key
                        // built from the source, the device id and the unlock time.
                        json.optString("orderId").takeIf { it.isNotBlank() && it != "null" }
                            ?: "${json.optString("source", "paypal")}:$deviceId:${json.optLong("unlockedAt")}"
                    } else null
                } else null
            } finally {
                // Disconnect runs even when reading or parsing throws. The outer catch then turns
                // any error, including a timeout after 8 s, into null.
                conn.disconnect()
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Confirms a payment with the server. Delivery happens only when the server reports success
     * with sports access; otherwise only the status message is updated.
     */
    suspend fun confirmPurchase(orderId: String, deviceId: String, code: String) {
        // The decision below relies only on the ok flag, the sportsDb flag and, for the message,
        // the HTTP status.
        val result = AppServices.api.checkLogin(orderId, deviceId, code)
        if (result.ok && result.sportsDb == true) {
            AppLog.log("SportsDb", "Sports purchase accepted by server")
            // Earlier delivered entries are kept, and the key "orderId|code" is added with "1".
            // Repeating the same order and code rewrites the same key.
            val delivered = (MapStore.read(context, "sports_db_delivered_v1") ?: emptyMap()) +
                ("$orderId|$code" to "1")
            MapStore.save(context, "sports_db_delivered_v1", delivered)
            context.getSharedPreferences("supaflix_sealed", Context.MODE_PRIVATE)
                .edit().remove("sports_db_pending_v1").apply()
            // Setting the session cache is what moves the exposed state to UNLOCKED through the
            // mapping above.
            AppServices.session.setSportsDbCache(true)
            _statusMessage.value = null
        } else {
            AppLog.log("SportsDb", "Sports purchase not accepted yet (HTTP ${result.httpStatus}) — will retry")
            updateStatusMessage(result)
        }
    }

    fun updateStatusMessage(result: LoginResult) {
        val status = result.httpStatus
        _statusMessage.value = when {
            // 401 and 403 are checked first, so they win even when a payment is pending.
            status == 401 -> "Your access code is invalid or no longer active."
            status == 403 -> "This device isn't activated on your access code."
            // The pending message appears only when a reference is stored for the trimmed session
            // PIN and the status is not 200. Every other case clears the message.
            pendingReference(AppServices.session.pin.trim()) != null && status != 200 ->
                "Payment received — confirming with the server…"
            else -> null
        }
    }

    /** Delivers a pending or newly paid order and reloads the sports access flag from the portal. */
    suspend fun sync(): Result<Boolean?> = runCatching {
        // runCatching turns any exception from the delivery job into a failed Result instead of
        // throwing it to the caller.
        coroutineScope { SportsDeliveryJob(this@SportsUnlockManager, true).invoke(this) }
    }
}
