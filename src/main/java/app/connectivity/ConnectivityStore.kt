/*
 * Holds process-wide connectivity state: a ServerStatus flow and a device-online flow, each also
 * exposed read-only, plus the set of live networks. refreshPinStatus probes the app_pin_check
 * endpoint on the IO dispatcher and toggles isChecking around the request. startCheck launches a
 * ServerStatusRefresher on the main scope, and stopCheck cancels it once a probe succeeds while
 * the server is flagged down.
 */
package app.connectivity

import android.content.Context
import android.net.Network
import java.util.concurrent.ConcurrentHashMap
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

object ConnectivityStore {
    val stateFlow = MutableStateFlow(ServerStatus(false, false, false, 30, null))
    val readOnlyState: StateFlow<ServerStatus> = stateFlow.asStateFlow()

    val networkOnline = MutableStateFlow(true)
    val networkOnlineView: StateFlow<Boolean> = networkOnline.asStateFlow()
    /**
     * Concurrent set, because network callbacks can add and remove entries off the main thread.
     */
    val activeNetworks = ConcurrentHashMap.newKeySet<Network>()

    var started = false
    var appContext: Context? = null

    @Volatile var lastCheckTime: Long = 0

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var checkJob: Job? = null

    fun setNetworkOnline(online: Boolean) {
        networkOnline.value = online
        stateFlow.update { it.copy(isDeviceOffline = !online) }
    }

    suspend fun refreshPinStatus() {
        val reachable = withContext(Dispatchers.IO) {
            lastCheckTime = System.currentTimeMillis()
            stateFlow.update { it.copy(isChecking = true) }
            val result = try {
                // The timestamp parameter makes each URL distinct, so no cache can return an older
                // answer.
                val url = ServerConfig.buildApiUrl("app_pin_check") + "?_=${System.currentTimeMillis()}"
                val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                    connectTimeout = 12000
                    readTimeout = 12000
                    useCaches = false
                    setRequestProperty("Cache-Control", "no-cache")
                }
                try {
                    val code = conn.responseCode
                    // Any response below 500 whose body parses as JSON counts as reachable.
                    if (code in 1..499) {
                        // Bodies for 4xx codes are read from errorStream, because inputStream
                        // throws for those codes.
                        val body = (if (code >= 400) conn.errorStream else conn.inputStream).bufferedReader(Charsets.UTF_8).readText()
                        // Parsing only validates the body; a malformed one throws, and the catch
                        // turns that into false.
                        JSONObject(body)
                        true
                    } else {
                        false
                    }
                } finally {
                    conn.disconnect()
                }
            } catch (_: Throwable) {
                false
            }

            // This runs after both success and failure, clearing isChecking and stamping
            // lastCheckedAt.
            stateFlow.update {
                it.copy(
                    isChecking = false,
                    lastCheckedAt = System.currentTimeMillis()
                )
            }
            result
        }

        // Only a successful probe while the server is flagged down ends the refresher job.
        if (reachable && stateFlow.value.isServerDown) {
            stopCheck()
        }
    }
    fun startCheck() {
        // Nothing starts until appContext has been assigned.
        val ctx = appContext ?: return
        if (stateFlow.value.isChecking) return
        if (checkJob?.isActive == true) return
        checkJob = scope.launch {
            ServerStatusRefresher(ctx).run()
        }
    }

    fun stopCheck() {
        // This does nothing unless the server is flagged down, so the job is cancelled only in
        // that state.
        if (!stateFlow.value.isServerDown) return
        checkJob?.cancel()
        checkJob = null
        stateFlow.update {
            it.copy(
                isServerDown = false,
                secondsUntilNextCheck = 30
            )
        }
    }
}
