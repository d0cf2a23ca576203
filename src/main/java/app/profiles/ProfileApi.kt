package app.profiles

import android.util.Base64
import app.core.AppLog
import app.core.EndpointSettings
import app.core.Secrets
import com.priletia.app.data.profiles.ContentRef
import com.priletia.app.data.profiles.Profile
import com.priletia.app.data.profiles.ProfileConfig
import com.priletia.app.data.profiles.SyncOperation
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * Wraps an HttpClient for the profile server. Each public call builds its URL with buildUrl and
 * sets a JSON body and auth headers as needed. executeRequest then turns network failures and
 * non-2xx replies into ProfileApiException and returns the parsed JSON object. Parsing is lenient:
 * most fields are looked up under several alternate keys, and list entries missing required keys
 * are dropped rather than failing the call.
 */
class ProfileApi(
    internal val client: HttpClient,
) {
    /** Called when the profile server reports the session invalid or expired. */
    @Volatile
    var onSessionExpired: (() -> Unit)? = null

    /**
     * Used only by executeRequest to turn response text into a JsonElement tree; fields are then
     * read by hand through the readString, readLong and readBoolean helpers.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * Always marks the request as JSON; every caller in this class passes a non-null string, so
     * the null branch only goes through the typed String? overload.
     */
    fun setJsonBody(builder: HttpRequestBuilder, body: String?) {
        builder.contentType(ContentType.Application.Json)
        if (body == null) {
            builder.setBody<String?>(null)
        } else {
            builder.setBody(body)
        }
    }

    fun buildUrl(binding: Binding, path: String): String {
        val base = binding.apiBase
        // Only the text after the last '/' of Secrets.authHeader is inserted between base and
        // path; with no '/' the prefix is empty and joinUrl drops it. For a header of "a/v1/",
        // base "b/" and path "session", the result is "b/v1/session".
        // The endpoint setting "profiles", when set, stands for the base and that segment.
        val root = EndpointSettings.get("profiles")
            ?: joinUrl(base, Secrets.instance.getAuthHeader().trim().trim('/').substringAfterLast('/', ""))
        // joinUrl strips all slashes around the path and collapses them to one, so root "b/v1/"
        // with path "/profiles/7/" gives "b/v1/profiles/7".
        return joinUrl(root, path)
    }

    suspend fun createSession(
        apiBase: String,
        setupCode: String,
        installId: String,
        deviceLabel: String,
    ): SessionGrant {
        // The empty token is never sent: this request gets no addAuthHeaders, so the binding only
        // supplies apiBase to buildUrl.
        val binding = Binding(apiBase, token = "")
        val body = buildJsonObject {
            put("code", setupCode)
            put("device_id", installId)
            put("device_label", deviceLabel)
            put("platform", "android")
        }
        val root = executeRequest {
            client.post(buildUrl(binding, "session")) {
                setJsonBody(this, body.toString())
            }
        }
        // The token is taken from the first of three places that holds a non-blank string; if none
        // does, the call fails as BAD_RESPONSE with status 200, because the HTTP exchange itself
        // succeeded.
        val session = root["session"] as? JsonObject
        val token = root.readString("session_token")
            ?: root.readString("sessionToken")
            ?: session?.readString("token")
            ?: throw ProfileApiException(200, "BAD_RESPONSE", "Session token missing", null)
        val configObj = root["config"] as? JsonObject
        // Kept as the server's raw text and not run through parseTimestamp; null when no listed
        // key is present.
        val expiresAt = root.readString("expires_at")
            ?: root.readString("session_expires_at")
            ?: session?.readString("expires_at")
        val accountId = root.readString("account_id")
            ?: root.readString("accountId")
            ?: session?.readString("account_id")
            // Fall back to the "c" claim carried in the session token itself.
            ?: runCatching {
                // Only the segment before the first '.' is decoded, or the whole token if it has
                // no '.'; a decode or JSON failure, a missing claim or a blank value leaves
                // accountId null.
                val payload = token.substringBefore('.')
                val decoded = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                (Json.parseToJsonElement(String(decoded, Charsets.UTF_8)) as? JsonObject)
                    ?.get("c")
                    ?.jsonPrimitive
                    ?.contentOrNull
                    ?.takeIf { it.isNotBlank() }
            }.getOrNull()
        // config is optional in this reply and, when present, gets the same defaults and clamping
        // as getConfig.
        return SessionGrant(
            token = token,
            expiresAt = expiresAt,
            accountId = accountId,
            config = configObj?.let(::parseConfig),
        )
    }

    suspend fun getConfig(binding: Binding): ProfileConfig {
        val root = executeRequest {
            client.get(buildUrl(binding, "config")) {
                addAuthHeaders(binding)
            }
        }
        return parseConfig(root)
    }

    suspend fun listProfiles(binding: Binding): Pair<List<Profile>, Int?> {
        val root = executeRequest {
            client.get(buildUrl(binding, "profiles")) {
                addAuthHeaders(binding)
            }
        }
        // Array entries that are not objects, or have no usable "id", are skipped; a missing
        // "profiles" key yields an empty list.
        val profiles = (root["profiles"] as? JsonArray)?.mapNotNull { el ->
            (el as? JsonObject)?.let(::parseProfile)
        } ?: emptyList()
        return Pair(
            profiles,
            root.readLong("maxProfiles")?.toInt(),
        )
    }

    suspend fun createProfile(binding: Binding, name: String, avatarKey: String): Profile {
        val bodyJson = buildJsonObject {
            put("name", name)
            put("avatarKey", avatarKey)
        }
        val root = executeRequest {
            client.post(buildUrl(binding, "profiles")) {
                addAuthHeaders(binding)
                setJsonBody(this, bodyJson.toString())
            }
        }
        // The reply must carry a "profile" object with an id, or the call fails as BAD_RESPONSE
        // even though the server answered 2xx.
        val profileObj = root["profile"] as? JsonObject
        return profileObj?.let(::parseProfile)
            ?: throw ProfileApiException(200, "BAD_RESPONSE", "Profile missing from response", null)
    }

    suspend fun updateProfile(
        binding: Binding,
        profileId: String,
        name: String,
        avatarKey: String,
    ): Profile {
        val bodyJson = buildJsonObject {
            put("name", name)
            put("avatarKey", avatarKey)
        }
        val root = executeRequest {
            client.put(buildUrl(binding, "profiles/$profileId")) {
                addAuthHeaders(binding)
                setJsonBody(this, bodyJson.toString())
            }
        }
        val profileObj = root["profile"] as? JsonObject
        return profileObj?.let(::parseProfile)
            ?: throw ProfileApiException(200, "BAD_RESPONSE", "Profile missing from response", null)
    }

    suspend fun fetchWatchHistory(
        binding: Binding,
        profileId: String,
        section: String,
        limit: Int,
        cursor: String?,
    ): ProfileStatePage {
        // Returns one page: a null cursor asks for the start, and the returned nextCursor feeds
        // the next call. Text values go through encodeQuery and limit is appended as a number, so
        // section "a b" becomes "section=a+b".
        val query = buildString {
            append("profileId=").append(encodeQuery(profileId))
            append("&section=").append(encodeQuery(section))
            append("&limit=").append(limit)
            if (cursor != null) append("&cursor=").append(encodeQuery(cursor))
        }
        val root = executeRequest {
            client.get("${buildUrl(binding, "history")}?$query") {
                addAuthHeaders(binding)
            }
        }
        val items = root["items"] as? JsonArray
        val states = items?.mapNotNull { el ->
            val obj = el as? JsonObject ?: return@mapNotNull null
            // An item may nest its content fields under "content" or carry them at top level; the
            // item itself is the fallback.
            val content = obj["content"] as? JsonObject ?: obj
            // Provider, type and contentId are required, and an item lacking any of them is
            // dropped; contentId accepts string or number, so 42 becomes "42".
            val ref = ContentRef(
                providerId = content.readString("providerKey") ?: content.readString("providerId") ?: return@mapNotNull null,
                type = content.readString("contentType") ?: content.readString("type") ?: return@mapNotNull null,
                contentId = content.readString("contentId") ?: content.readLong("contentId")?.toString()
                    ?: return@mapNotNull null,
                seriesId = content.readString("seriesId") ?: content.readLong("seriesId")?.toString(),
                seasonNumber = content.readLong("season")?.toInt() ?: content.readLong("seasonNumber")?.toInt(),
                episodeNumber = content.readLong("episode")?.toInt() ?: content.readLong("episodeNumber")?.toInt(),
            )
            // Only the first present of lastWatchedAt and addedAt is parsed; if it is missing or
            // unparseable, numeric clientTs is used, then a parsed updatedAt. completed defaults
            // to false.
            ProfileStateItem(
                content = ref,
                title = obj.readString("title"),
                posterRef = obj.readString("poster") ?: obj.readString("posterRef"),
                positionSeconds = obj.readLong("positionSeconds"),
                durationSeconds = obj.readLong("durationSeconds"),
                completed = obj.readBoolean("watched") ?: obj.readBoolean("completed") ?: false,
                hiddenFromContinueWatching = obj.readBoolean("hiddenFromContinueWatching") ?: false,
                lastWatchedAtMs = (obj.readString("lastWatchedAt") ?: obj.readString("addedAt"))
                    ?.let { parseTimestamp(it) }
                    ?: obj.readLong("clientTs")
                    ?: obj.readString("updatedAt")?.let { parseTimestamp(it) },
                revision = obj.readLong("rev") ?: obj.readLong("revision"),
                playCount = obj.readLong("playCount")?.toInt(),
            )
        } ?: emptyList()
        // nextCursor is null when the key is missing, blank or the literal text "null".
        return ProfileStatePage(
            nextCursor = root.readString("nextCursor"),
            items = ArrayList(states),
        )
    }

    /**
     * Sends all queued operations in one POST and returns one SyncResult per reply entry, matched
     * to operations by mutationId.
     */
    suspend fun syncOperations(
        binding: Binding,
        profileId: String,
        configVersion: String,
        operations: List<SyncOperation>,
    ): List<SyncResult> {
        val bodyJson = buildJsonObject {
            put("profileId", profileId)
            // Sent as a number when it parses as a Long and as text otherwise: "12" becomes 12,
            // while "v3" and "" stay strings.
            val numericVersion = configVersion.toLongOrNull()
            if (numericVersion != null) put("configVersion", numericVersion) else put("configVersion", configVersion)
            put(
                "ops",
                buildJsonArray {
                    operations.forEach { op ->
                        val type = when (op.op) {
                            "progress.upsert" -> if (op.completed == true) "mark_watched" else "progress"
                            "watched.set" -> if (op.completed == false) "mark_unwatched" else "mark_watched"
                            "favourite.add" -> "favourite_add"
                            "favourite.remove" -> "favourite_remove"
                            "continueWatching.hide" -> "cw_remove"
                            "channel.watched" -> "channel_watched"
                            else -> op.op
                        }
                        add(
                            buildJsonObject {
                                put("op_id", op.mutationId)
                                put("type", type)
                                put("client_ts", op.createdAt)
                                put("provider_key", op.content.providerId)
                                put("content_type", op.content.type)
                                put("content_id", op.content.contentId)
                                op.content.seriesId?.let { put("series_id", it) }
                                op.content.seasonNumber?.let { put("season", it) }
                                op.content.episodeNumber?.let { put("episode", it) }
                                // Position and duration go only with plain progress, defaulting to
                                // 0 when null; a completed progress.upsert, sent as mark_watched,
                                // carries neither.
                                if (type == "progress") {
                                    put("position", op.positionSeconds ?: 0L)
                                    put("duration", op.durationSeconds ?: 0L)
                                }
                                // Removal-like types carry no title or poster; every other type
                                // sends them when present.
                                if (type != "favourite_remove" && type != "cw_remove" && type != "mark_unwatched") {
                                    op.title?.let { put("title", it) }
                                    op.posterRef?.let { put("poster", it) }
                                }
                            },
                        )
                    }
                },
            )
        }
        val root = executeRequest {
            client.post(buildUrl(binding, "sync")) {
                addAuthHeaders(binding)
                setJsonBody(this, bodyJson.toString())
            }
        }
        val results = root["results"] as? JsonArray
        // Entries without op_id or mutationId are dropped. A status outside the four listed,
        // compared in lower case, becomes "rejected", and so does a missing status.
        return results?.mapNotNull { el ->
            val obj = el as? JsonObject ?: return@mapNotNull null
            val rec = obj["record"] as? JsonObject
            val err = obj["error"]
            SyncResult(
                mutationId = obj.readString("op_id") ?: obj.readString("mutationId") ?: return@mapNotNull null,
                status = obj.readString("status")?.lowercase()?.takeIf { it in setOf("applied", "conflict", "stale", "duplicate") } ?: "rejected",
                revision = rec?.readLong("rev") ?: obj.readLong("revision") ?: rec?.readLong("revision"),
                recordPositionSeconds = rec?.readLong("position_seconds") ?: rec?.readLong("positionSeconds"),
                recordDurationSeconds = rec?.readLong("duration_seconds") ?: rec?.readLong("durationSeconds"),
                recordCompleted = rec?.readBoolean("watched") ?: rec?.readBoolean("completed"),
                recordLastWatchedAtMs = (rec?.readString("last_watched_at") ?: rec?.readString("lastWatchedAt"))
                    ?.let { parseTimestamp(it) }
                    ?: rec?.readLong("client_ts"),
                errorCode = (err as? JsonObject)?.readString("code") ?: (err as? JsonPrimitive)?.contentOrNull,
            )
        } ?: emptyList()
    }

    /**
     * Added to every authenticated call; the 15-second limit applies to the whole request, and an
     * empty token still sends "Bearer " with nothing after it.
     */
    internal fun HttpRequestBuilder.addAuthHeaders(binding: Binding) {
        header(HttpHeaders.Authorization, "Bearer ${binding.token}")
        header(HttpHeaders.Accept, "application/json")
        timeout { requestTimeoutMillis = 15_000 }
    }

    internal suspend fun executeRequest(
        requireObjectForSuccess: Boolean = true,
        block: suspend () -> HttpResponse,
    ): JsonObject {
        // Any exception other than cancellation becomes status 0 "Network error", and only its
        // class name is logged.
        val response = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.log(TAG, "Profiles API unreachable: ${e.javaClass.simpleName}")
            throw ProfileApiException(0, null, "Network error", null)
        }
        val status = response.status.value
        // A body that can't be read counts as empty text, and a body that is not a JSON object
        // yields a null root, so the error branch below still works without JSON.
        val text = runCatching { response.bodyAsText() }.getOrDefault("")
        val root = runCatching { json.parseToJsonElement(text) as? JsonObject }.getOrNull()

        // The message prefers "error" when it is a bare string, then error.message, then the
        // top-level message. A numeric Retry-After header wins over the body's
        // retry_after_seconds; "Retry-After: 30" gives 30, and a date-form header falls back to
        // the body.
        if (status !in 200..299) {
            val errObj = root?.get("error") as? JsonObject
            val code = errObj?.readString("code") ?: root?.readString("code")
            val message = (root?.get("error") as? JsonPrimitive)?.contentOrNull
                ?: errObj?.readString("message")
                ?: root?.readString("message")
            val retryAfter = response.headers["Retry-After"]?.trim()?.toLongOrNull()
                ?: root?.readLong("retry_after_seconds")
            AppLog.log(TAG, "Profiles API HTTP $status code=${code ?: "-"}")
            val error = ProfileApiException(status, code, message, retryAfter)
            // The callback runs on the caller's coroutine before the exception is thrown, and only
            // when the exception reports itself as session-expired.
            if (error.isSessionExpired()) onSessionExpired?.invoke()
            throw error
        }
        // A 2xx with a blank body, or any non-object body when requireObjectForSuccess is false,
        // returns an empty object, so callers see missing keys. A non-blank body that is not an
        // object fails with the real status.
        if (root == null) {
            if (requireObjectForSuccess && text.isNotBlank()) {
                throw ProfileApiException(status, "BAD_RESPONSE", "Unexpected response", null)
            }
            return JsonObject(emptyMap())
        }
        return root
    }

    /**
     * Clamps server values: maxProfiles 50 becomes 20 and 0 becomes 1, with 5 when missing;
     * syncIntervalSeconds 10 becomes 30, with 120 when missing. configVersion accepts string or
     * number and falls back to "".
     */
    private fun parseConfig(root: JsonObject): ProfileConfig = ProfileConfig(
        profilesEnabled = root.readBoolean("profilesEnabled") ?: false,
        maxProfiles = root.readLong("maxProfiles")?.toInt()?.coerceIn(1, 20) ?: 5,
        syncIntervalSeconds = root.readLong("syncIntervalSeconds")?.toInt()?.coerceIn(30, 3_600)
            ?: 120,
        configVersion = root.readString("configVersion")
            ?: root.readLong("configVersion")?.toString()
            ?: "",
    )

    /**
     * Returns null without an id; the name falls back to "Profile", and avatarKey is always passed
     * through ProfileAvatars.sanitizeAvatar, even when absent.
     */
    private fun parseProfile(obj: JsonObject): Profile? {
        val id = obj.readString("id") ?: return null
        val name = obj.readString("name") ?: "Profile"
        return Profile(
            id = id,
            name = name,
            avatarKey = ProfileAvatars.sanitizeAvatar(obj.readString("avatarKey")),
            createdAt = obj.readString("createdAt"),
            updatedAt = obj.readString("updatedAt"),
        )
    }

    /**
     * Null for a missing key, JSON null, nested objects or arrays, and any text other than exactly
     * true or false.
     */
    private fun JsonObject.readBoolean(key: String): Boolean? =
        (this[key] as? JsonPrimitive)?.booleanOrNull

    /**
     * Accepts integers as well as decimals or numeric strings, truncated toward zero: 12.9 gives
     * 12 and "7" gives 7.
     */
    private fun JsonObject.readLong(key: String): Long? {
        val el = this[key] as? JsonPrimitive ?: return null
        return el.longOrNull
            ?: el.contentOrNull?.toDoubleOrNull()?.toLong()
    }

    /**
     * Numbers and booleans come back as their text; blank values and the literal text "null" count
     * as absent.
     */
    private fun JsonObject.readString(key: String): String? {
        val el = this[key] as? JsonPrimitive ?: return null
        return el.contentOrNull
            ?.takeIf { it.isNotBlank() && it != "null" }
    }

    companion object {
        /**
         * Group 1 is the date and time to the second, group 2 the optional fraction digits and
         * group 3 the optional zone (Z or ±hh[:]mm). The pattern is not anchored, so find takes
         * the first such run anywhere in the input.
         */
        internal val ISO_TIMESTAMP = Regex(
            """(\d{4}-\d{2}-\d{2}T\d{2}:\d{2}:\d{2})(?:\.(\d+))?(Z|z|[+-]\d{2}:?\d{2})?""",
        )
        private const val TAG = "ProfileApi"

        /**
         * Form encoding in UTF-8, so spaces become '+'.
         */
        fun encodeQuery(value: String): String = URLEncoder.encode(value, "UTF-8")

        /**
         * Removes every leading and trailing slash of the path and the trailing slashes of the
         * base: ("b//", "/x/") gives "b/x", and ("b/", "") gives "b".
         */
        fun joinUrl(base: String, path: String): String {
            val trimmedPath = path.trim('/')
            if (trimmedPath.isEmpty()) return base.trimEnd('/')
            return base.trimEnd('/') + "/" + trimmedPath
        }

        // Parses an ISO-8601 timestamp into epoch milliseconds; a missing zone is read as UTC.
        fun parseTimestamp(value: String): Long? {
            val match = ISO_TIMESTAMP.find(value.trim()) ?: return null
            val dateTime = match.groupValues[1]
            // The fraction is cut or padded to exactly three digits: ".5" gives "500", ".123456"
            // gives "123", and no fraction gives "000".
            val millis = match.groupValues[2].take(3).padEnd(3, '0')
            val zone = match.groupValues[3]
            // Z, z or no zone become "+0000"; "+05:30" becomes "+0530", the form the Z pattern
            // letter parses.
            val offset = if (zone.isEmpty() || zone.equals("Z", ignoreCase = true)) "+0000" else zone.replace(":", "")
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            // Text that SimpleDateFormat rejects yields null instead of an exception.
            return runCatching { format.parse("$dateTime.$millis$offset")?.time }.getOrNull()
        }
    }
}
