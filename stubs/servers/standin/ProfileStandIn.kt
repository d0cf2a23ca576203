// Stand-in for the profile server: a session per activation code that the portal data holds as
// active, profiles per account (list, create, rename, delete), each profile's library records
// (progress, watched, favourites, hidden from continue watching, channel plays) read back as
// history sections with a cursor, and sync with a result per operation. State is kept in memory.
// Errors carry error.code and, when the server asks to wait, retry_after_seconds.
package standin

import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class ProfileStandIn(private val maxProfiles: Int = 5) : StandInServer() {
    private val codes = readData("portal.json")["codes"]!!.jsonObject
        .filterValues { it.jsonObject["status"]?.jsonPrimitive?.content == "active" }.keys

    /** One record per content of a profile, keyed "provider|type|id". */
    private class Record(val content: JsonObject) {
        var title: String? = null
        var poster: String? = null
        var position = 0L
        var duration = 0L
        var watched = false
        var hidden = false
        var favourite = false
        var favouritedAt = 0L
        var lastWatchedAt = 0L
        var playCount = 0
        var rev = 0L
    }

    private class Profile(val id: String, var name: String, var avatarKey: String, val createdAt: String) {
        val records = LinkedHashMap<String, Record>()
    }

    private val accounts = HashMap<String, MutableList<Profile>>()
    private val tokens = HashMap<String, String>()
    private val seenOps = HashSet<String>()
    private var failures = ArrayDeque<Pair<Int, Long>>()

    /** Every session ends: later calls with its token are refused as expired. */
    @Synchronized fun expireSessions() = tokens.clear()

    /** The next [count] sync calls fail with [status], asking to wait [retryAfterSeconds]. */
    @Synchronized fun failNextSyncs(count: Int, status: Int, retryAfterSeconds: Long) = repeat(count) { failures.addLast(status to retryAfterSeconds) }

    /** The names of [code]'s profiles. */
    @Synchronized fun profileNames(code: String): List<String> = accounts[code].orEmpty().map { it.name }

    /** Whether [code]'s profile [profileId] has [contentId] of [type] among its favourites. */
    @Synchronized fun isFavourite(code: String, profileId: String, type: String, contentId: String): Boolean =
        record(code, profileId, type, contentId)?.favourite == true

    /** The position saved for [contentId] of [type], in seconds, or null when none is saved. */
    @Synchronized fun position(code: String, profileId: String, type: String, contentId: String): Long? =
        record(code, profileId, type, contentId)?.position

    private fun record(code: String, profileId: String, type: String, contentId: String): Record? =
        find(code, profileId)?.records?.values?.find { it.content["contentType"]?.jsonPrimitive?.content == type && it.content["contentId"]?.jsonPrimitive?.content == contentId }

    /** Applies one sync operation as another device of [code] sends it. */
    @Synchronized fun applyFromElsewhere(code: String, profileId: String, op: JsonObject) { apply(find(code, profileId)!!, op) }

    private fun find(code: String, profileId: String) = accounts[code]?.find { it.id == profileId }

    private fun error(status: Int, code: String, message: String, retryAfter: Long? = null) = Response(status, buildJsonObject {
        putJsonObject("error") { put("code", code); put("message", message) }
        retryAfter?.let { put("retry_after_seconds", it) }
    })

    @Synchronized
    override fun handle(request: Request): Response? {
        if (request.method == "POST" && request.path == "/session") return openSession(request.json)
        val account = tokens[request.headers["authorization"]?.removePrefix("Bearer ")]
            ?: return error(401, "SESSION_EXPIRED", "Session expired")
        val profiles = accounts.getOrPut(account) { mutableListOf() }
        val id = request.path.removePrefix("/profiles/").takeIf { request.path.startsWith("/profiles/") }
        return when {
            request.method == "GET" && request.path == "/config" -> Response(200, config())
            request.method == "GET" && request.path == "/profiles" -> Response(200, buildJsonObject {
                put("profiles", buildJsonArray { profiles.forEach { add(json(it)) } })
                put("maxProfiles", maxProfiles)
            })
            request.method == "POST" && request.path == "/profiles" -> {
                val name = request.json["name"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
                when {
                    name.isEmpty() -> error(422, "VALIDATION_ERROR", "A name is needed")
                    profiles.size >= maxProfiles -> error(409, "PROFILE_LIMIT", "At most $maxProfiles profiles")
                    else -> {
                        val profile = Profile(UUID.randomUUID().toString(), name, request.json["avatarKey"]?.jsonPrimitive?.content ?: "avatar_red", Instant.now().toString())
                        profiles += profile
                        Response(201, buildJsonObject { put("profile", json(profile)) })
                    }
                }
            }
            request.method == "PUT" && id != null -> {
                val profile = profiles.find { it.id == id } ?: return error(404, "NOT_FOUND", "No such profile")
                request.json["name"]?.jsonPrimitive?.contentOrNull?.trim()?.takeIf { it.isNotEmpty() }?.let { profile.name = it }
                request.json["avatarKey"]?.jsonPrimitive?.contentOrNull?.let { profile.avatarKey = it }
                Response(200, buildJsonObject { put("profile", json(profile)) })
            }
            request.method == "DELETE" && id != null ->
                if (profiles.removeIf { it.id == id }) Response(204, ByteArray(0)) else error(404, "NOT_FOUND", "No such profile")
            request.method == "GET" && request.path == "/history" -> {
                val profile = profiles.find { it.id == request.query["profileId"] } ?: return error(404, "NOT_FOUND", "No such profile")
                history(profile, request.query["section"].orEmpty(), request.query["limit"]?.toIntOrNull() ?: 50, request.query["cursor"]?.toIntOrNull() ?: 0)
            }
            request.method == "POST" && request.path == "/sync" -> {
                failures.removeFirstOrNull()?.let { (status, wait) -> return error(status, "UNAVAILABLE", "Try again later", wait) }
                val profile = profiles.find { it.id == request.json["profileId"]?.jsonPrimitive?.content } ?: return error(404, "NOT_FOUND", "No such profile")
                Response(200, buildJsonObject {
                    put("results", buildJsonArray {
                        request.json["ops"]!!.jsonArray.forEach { element ->
                            val op = element.jsonObject
                            val opId = op["op_id"]!!.jsonPrimitive.content
                            if (!seenOps.add(opId)) {
                                add(buildJsonObject { put("op_id", opId); put("status", "duplicate") })
                                return@forEach
                            }
                            val record = apply(profile, op)
                            add(buildJsonObject {
                                put("op_id", opId)
                                put("status", "applied")
                                putJsonObject("record") {
                                    put("rev", record.rev); put("position_seconds", record.position)
                                    put("duration_seconds", record.duration); put("watched", record.watched)
                                }
                            })
                        }
                    })
                })
            }
            else -> null
        }
    }

    private fun openSession(body: JsonObject): Response {
        val code = body["code"]?.jsonPrimitive?.contentOrNull
        if (code !in codes || body["device_id"]?.jsonPrimitive?.contentOrNull.isNullOrBlank()) return error(403, "INVALID_CODE", "Unknown activation code")
        val token = UUID.randomUUID().toString()
        tokens[token] = code!!
        return Response(200, buildJsonObject {
            put("session_token", token)
            put("expires_at", Instant.now().plusSeconds(30L * 24 * 3600).toString())
            put("account_id", "acct-$code")
            put("config", config())
        })
    }

    private fun config() = buildJsonObject {
        put("profilesEnabled", true); put("maxProfiles", maxProfiles); put("syncIntervalSeconds", 120); put("configVersion", 1)
    }

    private fun json(profile: Profile) = buildJsonObject {
        put("id", profile.id); put("name", profile.name); put("avatarKey", profile.avatarKey); put("createdAt", profile.createdAt)
    }

    /** Applies one operation of the sync body's form to [profile]'s record of its content. */
    private fun apply(profile: Profile, op: JsonObject): Record {
        fun text(key: String) = op[key]?.jsonPrimitive?.contentOrNull
        val content = buildJsonObject {
            put("providerKey", text("provider_key")); put("contentType", text("content_type")); put("contentId", text("content_id"))
            text("series_id")?.let { put("seriesId", it) }
            op["season"]?.let { put("season", it) }
            op["episode"]?.let { put("episode", it) }
        }
        val key = "${text("provider_key")}|${text("content_type")}|${text("content_id")}"
        val record = profile.records.getOrPut(key) { Record(content) }
        val at = op["client_ts"]?.jsonPrimitive?.longOrNull ?: System.currentTimeMillis()
        text("title")?.let { record.title = it }
        text("poster")?.let { record.poster = it }
        when (text("type")) {
            "progress" -> {
                record.position = op["position"]?.jsonPrimitive?.longOrNull ?: 0L
                record.duration = op["duration"]?.jsonPrimitive?.longOrNull ?: 0L
                record.watched = false; record.hidden = false; record.lastWatchedAt = at
            }
            "mark_watched" -> { record.watched = true; record.position = 0L; record.lastWatchedAt = at }
            "mark_unwatched" -> record.watched = false
            "favourite_add" -> { record.favourite = true; record.favouritedAt = at }
            "favourite_remove" -> record.favourite = false
            "cw_remove" -> record.hidden = true
            "channel_watched" -> { record.playCount++; record.lastWatchedAt = at }
        }
        record.rev++
        return record
    }

    private fun history(profile: Profile, section: String, limit: Int, offset: Int): Response {
        val records = profile.records.values.toList()
        val chosen = when (section) {
            "continue" -> records.filter { it.position > 0 && !it.watched && !it.hidden }.sortedByDescending { it.lastWatchedAt }
            "favourites" -> records.filter { it.favourite }.sortedByDescending { it.favouritedAt }
            "watched" -> records.filter { it.watched }.sortedByDescending { it.lastWatchedAt }
            else -> return error(422, "VALIDATION_ERROR", "Unknown section")
        }
        val page = chosen.drop(offset).take(limit)
        return Response(200, buildJsonObject {
            put("items", buildJsonArray {
                page.forEach { record ->
                    add(buildJsonObject {
                        put("content", record.content)
                        record.title?.let { put("title", it) }
                        record.poster?.let { put("poster", it) }
                        put("positionSeconds", record.position); put("durationSeconds", record.duration)
                        put("watched", record.watched); put("hiddenFromContinueWatching", record.hidden)
                        val at = if (section == "favourites") record.favouritedAt else record.lastWatchedAt
                        put("lastWatchedAt", Instant.ofEpochMilli(at).toString())
                        put("rev", record.rev); put("playCount", record.playCount)
                    })
                }
            })
            if (offset + limit < chosen.size) put("nextCursor", (offset + limit).toString())
        })
    }
}
