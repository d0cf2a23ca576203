package app.core

import android.content.Context
import android.os.Build
import app.receivers.SystemEventReceiver
import com.priletia.app.SupaFlixApp
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Process-wide display time zone.
 *
 * The user picks one of three modes — `device`, `location` (IP geolocation),
 * or a concrete IANA id. The resolved zone is pinned as the JVM default, and
 * the last detected location zone is cached in preferences.
 */
internal object TimeZoneManager {
    private const val PREFS = "app_time_zone"
    private const val TAG = "Time"

    /** The device clock zone, snapshotted before we pin the default. */
    @Volatile var deviceZone: TimeZone = TimeZone.getDefault()
        internal set

    private lateinit var prefs: android.content.SharedPreferences
    // Read for the addresses of the two geolocation services, which EndpointSettings can replace.
    private lateinit var appContext: Context
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _choice = MutableStateFlow("location")
    /** "device", "location", or a concrete IANA id. */
    val choice = _choice.asStateFlow()

    private val _detected = MutableStateFlow<String?>(null)
    /** The last auto-detected zone id ("cached location"). */
    val detected = _detected.asStateFlow()

    private val _zoneId = MutableStateFlow(deviceZone.id)
    /** The id currently pinned as the JVM default. */
    val zoneId = _zoneId.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    /** True while a live detection is in flight. */
    val refreshing = _refreshing.asStateFlow()

    /** Every IANA id this JVM can resolve — validation for user-entered and
     * geolocation-reported ids alike. */
    private val knownZoneIds: Set<String> by lazy { TimeZone.getAvailableIDs().toHashSet() }

    fun isKnownZone(id: String?): Boolean = !id.isNullOrBlank() && id in knownZoneIds

    /** "Europe/Lisbon" → "Lisbon", "America/New_York" → "New York". */
    fun formatZoneName(id: String): String =
        id.substringAfterLast('/').replace('_', ' ')

    /**
     * Format [zoneId]'s GMT offset, e.g. "GMT+01:00", "GMT-08:00",
     * "GMT". Offset follows [atMs] (DST included).
     */
    fun formatGmtOffset(atMs: Long, zoneId: String): String {
        // getOffset gives milliseconds at atMs, DST included. For example, -28_800_000 / 60_000 =
        // -480 → "GMT-08:00", and 19_800_000 gives 330 → "GMT+05:30".
        val totalMinutes = TimeZone.getTimeZone(zoneId).getOffset(atMs) / 60_000
        if (totalMinutes == 0) return "GMT"
        val sign = if (totalMinutes > 0) "+" else "-"
        val abs = kotlin.math.abs(totalMinutes)
        return "GMT%s%02d:%02d".format(sign, abs / 60, abs % 60)
    }

    /** Renders this formatter in the current JVM default zone. */
    fun SimpleDateFormat.useDisplayZone() {
        // Reads the default at call time, so formatters made before a zone change pick up the new
        // zone once this is called again.
        timeZone = TimeZone.getDefault()
    }

    /** Snapshot the device zone, restore the persisted choice, pin the
     * default, and kick a detection. */
    fun init(app: SupaFlixApp) {
        val context = app.applicationContext
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        appContext = context
        // Re-read here, before applyZone pins the default; after TimeZone.setDefault, getDefault
        // returns the pinned zone instead of the device zone.
        deviceZone = TimeZone.getDefault()
        _choice.value = prefs.getString("choice", "location") ?: "location"
        // A cached id this JVM can't resolve is dropped, so location mode falls back to the device
        // zone.
        _detected.value = prefs.getString("detected", null)?.takeIf { isKnownZone(it) }
        applyZone()
        // Listen for device time zone changes.
        val zoneReceiver = SystemEventReceiver(2)
        val filter = android.content.IntentFilter(android.content.Intent.ACTION_TIMEZONE_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so other apps can't deliver
            // broadcasts to it.
            context.registerReceiver(zoneReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(zoneReceiver, filter)
        }
        refreshDetectedZone()
    }

    /** The zone to use for rendering, from the current mode. */
    fun resolveZone(): TimeZone = when (val c = _choice.value) {
        "device" -> deviceZone
        "location" -> _detected.value?.let { TimeZone.getTimeZone(it) } ?: deviceZone
        else -> if (isKnownZone(c)) TimeZone.getTimeZone(c) else deviceZone
    }

    /** Stores the user's pick ("device", "location" or an IANA id) and pins its zone. */
    fun setSelection(choice: String) {
        prefs.edit().putString("choice", choice).apply()
        _choice.value = choice
        applyZone()
    }

    /** Start a location detection unless one is already running. */
    fun refreshDetectedZone() {
        // A call made while a detection is running returns without starting another. The flag is
        // cleared at the end whether detection succeeded or not.
        if (_refreshing.value) return
        _refreshing.value = true
        scope.launch {
            // Any throw becomes null, so the refreshing flag is always reset.
            val fresh = runCatching { detectZoneId() }.getOrNull()
            if (fresh != null) {
                _detected.value = fresh
                prefs.edit().putString("detected", fresh).apply()
                // Only location mode reads the detected zone, so other modes keep their pinned
                // zone.
                if (_choice.value == "location") applyZone()
            } else {
                AppLog.log(TAG, "Location detection failed, keeping ${_detected.value ?: "device zone"}")
            }
            _refreshing.value = false
        }
    }

    /**
     * Ask ipapi.co for the zone id and, if that doesn't give a known IANA id,
     * fall back to ipwho.is. Returns null when neither does.
     */
    private fun detectZoneId(): String? {
        val fromIpapi = fetchText(geoHost("geo_primary", "https://ipapi.co") + "/timezone/")?.trim()
        if (isKnownZone(fromIpapi)) return fromIpapi
        // ipwho.is answers with JSON; the regex takes the first "id" string value.
        val fromIpwho = fetchText(geoHost("geo_fallback", "https://ipwho.is") + "/?fields=timezone")?.let {
            Regex("\"id\"\\s*:\\s*\"([^\"]+)\"").find(it)?.groupValues?.get(1)
        }
        return fromIpwho?.takeIf { isKnownZone(it) }
    }

    private fun geoHost(name: String, default: String): String = EndpointSettings.get(name, appContext) ?: default

    private fun fetchText(url: String): String? = try {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 6_000
        conn.readTimeout = 6_000
        conn.setRequestProperty("Accept", "application/json, text/plain")
        conn.setRequestProperty("User-Agent", "SupaFlix")
        try {
            // A non-200 answer yields null, which sends detectZoneId on to the fallback service.
            if (conn.responseCode == 200) {
                // The body is capped at 4,000 characters.
                conn.inputStream.bufferedReader().use { it.readText() }.take(4_000)
            } else null
        } finally {
            conn.disconnect()
        }
    } catch (e: Exception) {
        AppLog.log(TAG, "Location time zone lookup failed: ${e.javaClass.simpleName}")
        null
    }

    /** Pin [resolveZone] as the JVM default and publish the id. */
    @Synchronized
    fun applyZone() {
        val zone = resolveZone()
        TimeZone.setDefault(zone)
        // Only a change is logged; the id is published either way.
        if (_zoneId.value != zone.id) {
            AppLog.log(TAG, "Time zone → ${zone.id} (${_choice.value})")
        }
        _zoneId.value = zone.id
    }
}
