/*
 * Polls an ads feed over HTTP, turns loosely shaped JSON into LiveAd objects paired with a
 * priority, and publishes one eligible ad through currentAd along with a readable status string.
 * updateState drives each round: it calls fetchAds, which calls requestAds with conditional
 * headers, reuses cachedAds on a 304 or an unchanged body, and corrects device clock skew from the
 * response Date header. Selection honours each ad's time window, the in-memory dismissals and a
 * seen record kept in SharedPreferences. markShown and markDismissed write that record, so they
 * change what later updateState calls pick. Validators, the cache, the clock offset and the last
 * log line are held in plain fields between calls.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import app.connectivity.ServerConfig
import util.AnimationUtil
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.BrowserUserAgent
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.security.cert.CertificateException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

class AdsManager(context: Context) {

    /**
     * Holds the "seen_ads" string set, whose entries have the form "key|epochMillis" and outlive
     * this object, unlike dismissedIds.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("sf_ads", Context.MODE_PRIVATE)
    /**
     * With expectSuccess off, 304 and error statuses come back as responses instead of exceptions,
     * so fetchAds can branch on the status code.
     */
    private val httpClient = HttpClient(Android) { expectSuccess = false; BrowserUserAgent() }
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others started in this
     * scope.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** Set once the feed's poll loop has been started. */
    internal val isRefreshing = AtomicBoolean(false)
    /**
     * Lives only in memory, so a dismissal blocks an ad for the lifetime of this instance,
     * whatever its frequency.
     */
    private val dismissedIds = mutableSetOf<String>()

    private val _currentAd = MutableStateFlow<LiveAd?>(null)
    val currentAd: StateFlow<LiveAd?> = _currentAd.asStateFlow()

    /**
     * etag and lastModified are replayed as If-None-Match and If-Modified-Since; lastBaseUrl tells
     * requestAds when they must be dropped.
     */
    private var etag: String? = null
    private var lastModified: String? = null
    private var lastBaseUrl: String? = null
    /**
     * Hash of the last 200 body, used to skip re-parsing identical payloads.
     */
    private var lastBodyHash: Int? = null
    private var cachedAds: List<Pair<LiveAd, Int>> = emptyList()

    private val _status = MutableStateFlow("Not checked yet")
    val status: StateFlow<String> = _status.asStateFlow()

    /**
     * Added to System.currentTimeMillis() when checking ad windows; it stays 0 unless the server
     * clock differs by more than a minute.
     */
    private var clockOffsetMs = 0L
    private var clockWarningLogged = false
    /**
     * Remembers the last logged line so repeated polls with the same outcome don't flood AppLog.
     */
    private var lastLogMessage: String? = null

    // Ads are enabled by default.
    @Volatile internal var enabled = true

    /** An ad on screen counts as seen, as a dismissed one does. */
    fun markShown(ad: LiveAd) {
        // ALWAYS ads are never recorded, so ONCE and DAILY checks never block them.
        if (ad.frequency != AdFrequency.ALWAYS) markSeen(ad.uniqueKey())
    }

    fun markDismissed(ad: LiveAd) {
        dismissedIds.add(ad.uniqueKey())
        if (ad.frequency != AdFrequency.ALWAYS) markSeen(ad.uniqueKey())
        // Clears the published ad only when it is the one being dismissed, so dismissing a stale
        // reference leaves the current ad alone.
        if (_currentAd.value?.uniqueKey() == ad.uniqueKey()) _currentAd.value = null
    }

    internal suspend fun updateState() {
        // A null result means the request failed; fetchAds has already written the failure status,
        // so the last ad and status stay as they are.
        val adGroups = fetchAds() ?: run {
            val msg = "Ads feed unreachable — keeping current state (${_status.value})"
            if (msg != lastLogMessage) { lastLogMessage = msg; AppLog.log("AdsManager", msg) }
            return
        }

        // The sort is stable, so ads with equal priority keep feed order: priorities 5, 0, 5 for
        // A, B, C give A, C, B.
        val sortedGroups = adGroups.sortedByDescending { it.second }
        val filteredAds = sortedGroups.map { it.first }

        val current = _currentAd.value
        // A current ad that is still in the feed, not dismissed and inside its window is kept as
        // is, so a running ad is not swapped mid-display; its frequency is not rechecked here.
        if (current != null && current.uniqueKey() !in dismissedIds && 
            filteredAds.isNotEmpty() && filteredAds.any { it.uniqueKey() == current.uniqueKey() }) {
            val nowCheck = System.currentTimeMillis() + clockOffsetMs
            val startsOk = current.startsAtMillis == null || nowCheck >= current.startsAtMillis
            val endsOk = current.endsAtMillis == null || nowCheck <= current.endsAtMillis
            if (startsOk && endsOk) return
        }

        val why = StringBuilder()
        // Picks the first eligible ad in priority order; only ads before the chosen one add their
        // skip reason to why.
        var selected = filteredAds.firstOrNull { ad ->
            val now = System.currentTimeMillis() + clockOffsetMs
            val startsAt = ad.startsAtMillis
            val endsAt = ad.endsAtMillis
            val key = ad.uniqueKey()
            val reason = when {
                // For example, startsAt − now = 90_500 ms gives "starts in 90s", because integer
                // division drops the remainder.
                startsAt != null && now < startsAt -> "starts in ${(startsAt - now) / 1000}s"
                endsAt != null && now > endsAt -> "window ended"
                key in dismissedIds -> "dismissed this session"
                ad.frequency == AdFrequency.ONCE && getSeenTime(key) != null -> "already seen (frequency: once)"
                // 86_400_000 ms is 24 hours; an ad seen 23 h ago is skipped and one seen 25 h ago
                // is eligible again.
                ad.frequency == AdFrequency.DAILY && getSeenTime(key)?.let { (System.currentTimeMillis() - it) < 86_400_000 } == true -> "seen less than 24h ago (frequency: daily)"
                else -> null
            }
            if (reason == null) true else { why.append("'${ad.title ?: ad.id}': $reason. "); false }
        }

        // The log line and the status text are built separately; the log is written only when its
        // text changes.
        val message = when {
            filteredAds.isEmpty() -> "Ads feed OK — no ads in payload"
            selected != null -> "Showing ad '${selected!!.title ?: selected!!.id}'"
            else -> "Ads feed OK (${filteredAds.size}) — none eligible: $why"
        }
        if (message != lastLogMessage) {
            lastLogMessage = message
            AppLog.log("AdsManager", message)
        }
        _status.value = when {
            filteredAds.isEmpty() -> "OK — no ads live on the server"
            selected != null -> "OK — showing '${selected!!.title ?: "ad"}'"
            else -> "OK — ${filteredAds.size} ad(s), none due: ${why.toString().trim()}"
        } + run {
            // Integer division truncates toward zero: an offset of −150_000 ms gives −2 and "off
            // by 2 min", while an offset of 90_000 ms gives 1.
            val skewMin = clockOffsetMs / 60_000L
            if (skewMin == 0L) "" else " • device clock off by ${kotlin.math.abs(skewMin)} min (corrected)"
        }
        // A null selection clears the published ad when nothing is eligible.
        _currentAd.value = selected
    }

    private suspend fun fetchAds(): List<Pair<LiveAd, Int>>? {
        return try {
            val response = requestAds()
            // The clock is synced before the status is checked, so 304 and error responses also
            // update the offset.
            response.headers["Date"]?.let { syncClockFromDate(it) }

            when (response.status) {
                // A 304 can only follow a request that sent validators, and those are set from a
                // 200, so cachedAds is normally filled by then.
                HttpStatusCode.NotModified -> cachedAds
                HttpStatusCode.OK -> {
                    // Both validators are replaced on every 200, and become null if the server
                    // omits them.
                    etag = response.headers["ETag"]
                    lastModified = response.headers["Last-Modified"]
                    val body = response.bodyAsText()

                    // String.hashCode comparison: an identical body returns the cached list
                    // without parsing or logging.
                    val hash = body.hashCode()
                    if (lastBodyHash == hash) {
                        cachedAds
                    } else {
                        lastBodyHash = hash
                        // An unrecognised payload shape gives null from parseAds, which is cached
                        // as an empty list.
                        val ads = parseAds(json.parseToJsonElement(body)) ?: emptyList()
                        cachedAds = ads
                        AppLog.log("AdsManager", "Ads feed updated: ${cachedAds.size} ad(s)")
                        cachedAds
                    }
                }

                else -> {
                    AppLog.log("AdsManager", "Ads endpoint: HTTP ${response.status.value}")
                    // Any status other than 200 or 304 sets the status text and returns null, so
                    // updateState keeps its state.
                    _status.value = "Ads server refused this device: HTTP ${response.status.value}"
                    null
                }
            }
        } catch (e: Exception) {
            AppLog.log("AdsManager", "Ads endpoint unavailable: ${e::class.java.simpleName}: ${e.message}")
            // Walks the whole cause chain; the when checks TLS first, then DNS, timeouts and JSON
            // errors, and the first match wins.
            val causes = generateSequence<Throwable>(e) { it.cause }.toList()
            val reason = when {
                causes.any { it is SSLException || it is CertificateException } -> 
                    "secure connection failed (certificate / device date)"
                causes.any { it is UnknownHostException } -> "no internet / DNS"
                // Timeout exceptions are also matched by class name, covering types that don't
                // extend SocketTimeoutException.
                causes.any { it is SocketTimeoutException || it::class.java.simpleName.contains("Timeout") } -> "timed out"
                causes.any { it is SerializationException } -> "server sent a non-JSON page"
                else -> e::class.java.simpleName
            }
            _status.value = "Can't reach ads server: $reason"
            null
        }
    }

    private suspend fun requestAds(): HttpResponse {
        val base = ServerConfig.currentServer().baseUrl
        // Validators from the previous server are dropped so they are not sent to a different base
        // URL.
        if (base != lastBaseUrl) {
            etag = null
            lastModified = null
            lastBaseUrl = base
        }
        // An "ads" entry in EndpointSettings takes precedence over the path joined onto the
        // current server's base URL.
        val target = EndpointSettings.get("ads") ?: AnimationUtil.joinPath(ServerConfig.currentServer().baseUrl, Secrets.instance.getCachePath())
        return httpClient.get {
            url(target)
            header(HttpHeaders.Accept, "application/json")
            etag?.let { header(HttpHeaders.IfNoneMatch, it) }
            lastModified?.let { header("If-Modified-Since", it) }
        }
    }

    private fun markSeen(key: String) {
        // Drops any older entry for this key, sorts by timestamp (unparsable ones count as 0 and
        // go first), and keeps the newest 63, so the set holds at most 64 after the add.
        val seen = (prefs.getStringSet("seen_ads", emptySet()) ?: emptySet())
            .filterNot { it.substringBefore('|') == key }.sortedBy { it.substringAfterLast('|').toLongOrNull() ?: 0L }.takeLast(63).toMutableSet()
        seen.add("$key|${System.currentTimeMillis()}")
        prefs.edit().putStringSet("seen_ads", seen).apply()
    }

    /**
     * Returns null when the key has no entry or its timestamp does not parse.
     */
    private fun getSeenTime(key: String): Long? = prefs.getStringSet("seen_ads", emptySet())?.find { it.substringBefore('|') == key }?.substringAfter('|')?.toLongOrNull()

    private fun syncClockFromDate(dateHeader: String) {
        try {
            // Parses the HTTP Date header as GMT; a parse failure returns early or lands in the
            // catch, leaving the offset unchanged.
            val serverTime = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("GMT") }.parse(dateHeader)?.time ?: return
            val drift = serverTime - System.currentTimeMillis()
            // Drift of ±60 s or less counts as 0: a device 2 minutes behind gives drift +120_000,
            // which is applied in full.
            clockOffsetMs = if (kotlin.math.abs(drift) > 60_000L) drift else 0L
            // The warning is logged at most once per instance, even if the drift changes later.
            if (kotlin.math.abs(drift) > 60_000L && !clockWarningLogged) {
                clockWarningLogged = true
                AppLog.log("AdsManager", "Device clock is off by ${drift / 1000}s — using server time for ad windows")
            }
        } catch (_: Exception) {}
    }

    companion object {
        /**
         * The first key whose value maps to a boolean wins: "Yes" gives true, "2" gives true via
         * intOrNull, and "maybe" moves on to the next key.
         */
        private fun readBooleanFlag(obj: JsonObject, vararg keys: String): Boolean? {
            for (key in keys) {
                val prim = obj[key] as? JsonPrimitive ?: continue
                val value = prim.booleanOrNull ?: when (prim.contentOrNull?.lowercase()) {
                    "1", "true", "yes" -> true
                    "0", "false", "no" -> false
                    else -> prim.intOrNull?.let { it != 0 }
                }
                value?.let { return it }
            }
            return null
        }

        /**
         * intOrNull also reads quoted numbers such as "5"; non-integer values fall through to the
         * next key.
         */
        private fun readIntFlag(obj: JsonObject, vararg keys: String): Int? {
            for (key in keys) {
                val prim = obj[key] as? JsonPrimitive ?: continue
                prim.intOrNull?.let { return it }
            }
            return null
        }

        private fun parseAds(root: JsonElement): List<Pair<LiveAd, Int>>? {
            // Accepts an array of objects, an object wrapping an array or object under ads, data,
            // items or ad, or a bare object with ad-like keys; any other shape returns null, and
            // non-object array items are dropped.
            val objects = when (root) {
                is JsonArray -> root.filterIsInstance<JsonObject>()
                is JsonObject -> {
                    // The elvis chain stops at the first key present, even when its value is JSON
                    // null or a primitive, which then falls to the looksLikeAd check.
                    val nested = root["ads"] ?: root["data"] ?: root["items"] ?: root["ad"]
                    when (nested) {
                        is JsonArray -> nested.filterIsInstance<JsonObject>()
                        is JsonObject -> listOf(nested)
                        else -> {
                            val looksLikeAd = root.keys.any { it in setOf("title", "message", "image", "image_url", "live", "active", "video_url", "youtube_url", "youtube_id", "type") }
                            if (looksLikeAd) listOf(root) else return null
                        }
                    }
                }
                else -> return null
            }
            return objects.mapNotNull { obj ->
                val title = firstString(obj, "title", "heading", "name")
                val message = firstString(obj, "message", "body", "text", "description", "content")
                val type = firstString(obj, "type", "ad_type", "adType", "media_type", "mediaType", "format")?.lowercase()

                var image = firstString(obj, "image", "image_url", "imageUrl", "banner", "banner_url", "poster", "media_url")
                var video = firstString(obj, "video", "video_url", "videoUrl", "mp4_url", "mp4Url")
                // A "video" ad that only carries an image field uses that URL as the video.
                if (video == null && type == "video" && image != null) {
                    video = image
                    image = null
                }
                // A plain value is used directly as the YouTube id, while one containing '/', '?'
                // or a space is parsed as a URL; without a YouTube field, the id is taken from the
                // video URL.
                val youtubeRaw = firstString(obj, "youtube", "youtube_url", "youtubeUrl", "youtube_id", "youtubeId", "yt_url")?.let {
                    if ('/' in it || '?' in it || ' ' in it) extractYoutubeId(it) else it
                } ?: video?.let { extractYoutubeId(it) }

                val kind = when {
                    // A direct video URL next to a youtube_id makes the ad VIDEO, because
                    // extractYoutubeId(video) is null; a YouTube link in the video field makes it
                    // YOUTUBE.
                    youtubeRaw != null && (video == null || extractYoutubeId(video) != null) -> AdKind.YOUTUBE
                    video != null -> AdKind.VIDEO
                    else -> AdKind.IMAGE
                }

                // Entries with nothing to display are skipped.
                if (title == null && message == null && image == null && video == null && youtubeRaw == null) {
                    return@mapNotNull null
                }

                val startsAt = parseIsoTimestamp(firstString(obj, "starts_at", "start_at", "startsAt"))
                val endsAt = parseIsoTimestamp(firstString(obj, "ends_at", "end_at", "endsAt"))

                val live = readBooleanFlag(obj, "live", "active", "enabled", "is_live", "isLive", "published")
                    ?: firstString(obj, "status")?.lowercase()?.let { it == "live" || it == "active" || it == "published" }
                // Only an explicit false drops the ad; a missing flag and status keep it.
                if (live == false) return@mapNotNull null

                val id = firstString(obj, "id", "ad_id", "adId", "slug", "uuid")
                    ?: "${title ?: ""}|${message ?: ""}|${image ?: ""}".hashCode().toString()
                // "once_per_day" maps to DAILY; a missing or unknown value falls back to the
                // repeat flags, giving ALWAYS, and otherwise ONCE.
                val frequency = firstString(obj, "frequency")?.lowercase()?.let {
                    when (it) {
                        "once", "once_per_day" -> if (it == "once") AdFrequency.ONCE else AdFrequency.DAILY
                        "daily" -> AdFrequency.DAILY
                        "always", "every_launch", "repeat", "every_open" -> AdFrequency.ALWAYS
                        else -> null
                    }
                } ?: if (readBooleanFlag(obj, "repeat", "show_every_launch") == true) AdFrequency.ALWAYS else AdFrequency.ONCE
                // Defaults to 0 and is clamped to 0..600 seconds when the LiveAd is built.
                val duration = readIntFlag(obj, "display_duration_seconds", "duration", "duration_seconds", "durationSeconds") ?: 0
                val updatedTicket = firstString(obj, "updated_at", "updatedAt", "modified_at", "published_at") ?: firstString(obj, "starts_at", "start_at", "startsAt")

                val ad = LiveAd(
                    id = id,
                    updatedTicket = updatedTicket,
                    title = title,
                    message = message,
                    imageUrl = image,
                    videoUrl = if (kind == AdKind.VIDEO) video else null,
                    youtubeId = if (kind == AdKind.YOUTUBE) youtubeRaw else null,
                    kind = kind,
                    linkUrl = firstString(obj, "link_url", "linkUrl", "link", "url"),
                    durationSeconds = duration.coerceIn(0, 600),
                    dismissible = readBooleanFlag(obj, "dismissible", "closable", "can_close") ?: true,
                    frequency = frequency,
                    fullscreen = readBooleanFlag(obj, "fullscreen", "full_screen") ?: false,
                    startsAtMillis = startsAt,
                    endsAtMillis = endsAt
                )
                // Priority defaults to 0; updateState sorts on this value.
                Pair(ad, readIntFlag(obj, "priority") ?: 0)
            }
        }

        private fun firstString(obj: JsonObject, vararg keys: String): String? {
            for (key in keys) {
                val prim = obj[key] as? JsonPrimitive ?: continue
                // Blank strings and the literal text "null" count as absent, so the next key is
                // tried.
                prim.contentOrNull?.takeIf { it.isNotBlank() && it != "null" }?.let { return it }
            }
            return null
        }

        private fun parseIsoTimestamp(value: String?): Long? {
            if (value.isNullOrBlank()) return null
            return try {
                // Normalises to the pattern's form: "T10:00:00.5+02:00" becomes "T10:00:00+0200",
                // and a trailing Z becomes +0000.
                val cleaned = value.trim().replace("Z", "+0000").replace(Regex("""\.\d+"""), "").replace(Regex("""([+-]\d{2}):(\d{2})$"""), "$1$2")
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
                sdf.parse(cleaned)?.time
            } catch (_: Exception) { null }
        }

        private fun extractYoutubeId(raw: String): String? {
            // A bare id or a bad URI has no host and gives null.
            val uri = runCatching { URI(raw.trim()) }.getOrNull() ?: return null
            val host = uri.host?.removePrefix("www.")?.removePrefix("m.") ?: return null
            return when {
                // youtu.be/ID gives ID; on youtube.com, /watch?v=ID reads the v parameter, and
                // /embed/ID, /shorts/ID or /live/ID take the segment after the marker.
                host == "youtu.be" -> uri.path.substringAfter('/').substringBefore('/')
                host.contains("youtube.com") -> {
                    if (uri.path == "/watch") uri.query?.split("&")?.find { it.startsWith("v=") }?.substringAfter("v=")
                    else uri.path.split("/").filter { it.isNotEmpty() }.let { parts ->
                        val idIndex = parts.indexOfFirst { it in setOf("embed", "shorts", "live") }
                        if (idIndex >= 0) parts.getOrNull(idIndex + 1) else null
                    }
                }
                else -> null
            }?.takeIf { it.isNotEmpty() }
        }
    }
}
