// Stand-in for an Xtream Codes panel: player_api.php (the account check and the actions the app
// sends), the /live, /movie and /series stream paths and the catch-up path /streaming/timeshift.php, answering from
// stubs/servers/data/xtream.json (or data a test hands in). Wrong credentials and expired accounts get auth 0, lists are
// filtered by category_id, and streams are served only for ids the panel lists. EPG listings are
// half-hour programmes from six hours ago to six hours ahead, titles and descriptions in Base64,
// times in the panel's zone and as epoch seconds, past programmes archived on archived channels.
// The portal's second server, /backup, answers player_api.php as the same panel.
package standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class XtreamStandIn(private val data: JsonObject = readData("xtream.json")) : StandInServer() {
    private val accounts = data["accounts"]!!.jsonObject

    /** Bytes a live channel sends every tenth of a second (1.9 MB/s unless a test sets a channel's real rate). */
    @Volatile var liveChunk = 188 * 1024

    private fun account(user: String?, pass: String?): JsonObject? =
        accounts[user.orEmpty()]?.jsonObject?.takeIf { it["password"]?.jsonPrimitive?.content == pass }

    private fun active(account: JsonObject?) = account?.get("status")?.jsonPrimitive?.content == "Active"

    override fun handle(request: Request): Response? {
        if (request.path.removePrefix("/backup") == "/player_api.php") return playerApi(request.query)
        if (request.path == "/streaming/timeshift.php") return catchup(request.query)
        val parts = request.path.trim('/').split('/')
        if (parts.size == 4 && parts[0] in setOf("live", "movie", "series")) return stream(parts)
        return null
    }

    private fun playerApi(query: Map<String, String>): Response {
        val user = query["username"]
        val account = account(user, query["password"])
        if (!active(account)) {
            return Response(200, buildJsonObject {
                put("user_info", buildJsonObject {
                    put("auth", 0)
                    account?.get("status")?.let { put("status", it) }
                })
            })
        }
        return when (val action = query["action"]) {
            null -> Response(200, buildJsonObject {
                put("user_info", buildJsonObject {
                    put("username", user)
                    put("auth", 1)
                    for ((key, value) in account!!) if (key != "password") put(key, value)
                })
                put("server_info", buildJsonObject {
                    put("url", "127.0.0.1")
                    put("port", port.toString())
                    put("server_protocol", "http")
                    put("timezone", data["timezone"]!!)
                })
            })
            "get_live_categories", "get_vod_categories", "get_series_categories" ->
                Response(200, data[action.removePrefix("get_")]!!)
            "get_live_streams", "get_vod_streams", "get_series" -> {
                val key = mapOf("get_live_streams" to "live_streams", "get_vod_streams" to "vod_streams", "get_series" to "series").getValue(action)
                Response(200, byCategory(data[key]!!.jsonArray, query["category_id"]))
            }
            "get_short_epg" -> epg(query["stream_id"], query["limit"]?.toIntOrNull() ?: 4, short = true)
            "get_simple_data_table" -> epg(query["stream_id"], Int.MAX_VALUE, short = false)
            "get_vod_info" -> lookup("vod_info", query["vod_id"])
            "get_series_info" -> lookup("series_info", query["series_id"])
            else -> Response(200, JsonArray(emptyList()))
        }
    }

    private fun byCategory(items: JsonArray, categoryId: String?): JsonElement =
        if (categoryId == null) items else JsonArray(items.filter { it.jsonObject["category_id"]?.jsonPrimitive?.contentOrNull == categoryId })

    private fun epg(streamId: String?, limit: Int, short: Boolean): Response {
        val titles = data["epg"]!!.jsonObject[streamId.orEmpty()]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        val archived = data["live_streams"]!!.jsonArray
            .any { it.jsonObject["stream_id"]!!.jsonPrimitive.content == streamId && it.jsonObject["tv_archive"]?.jsonPrimitive?.content == "1" }
        val slot = 30 * 60L
        val now = System.currentTimeMillis() / 1000
        val first = now / slot * slot - 12 * slot
        val zone = java.util.TimeZone.getTimeZone(data["timezone"]!!.jsonPrimitive.content)
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).apply { timeZone = zone }
        val b64 = java.util.Base64.getEncoder()
        val listings = if (titles.isEmpty()) emptyList() else (0 until 24).map { i ->
            val start = first + i * slot
            val title = titles[i % titles.size]
            buildJsonObject {
                put("id", "$streamId-$start")
                put("title", b64.encodeToString(title.toByteArray()))
                put("description", b64.encodeToString("$title on channel $streamId.".toByteArray()))
                put("start", format.format(java.util.Date(start * 1000)))
                put("end", format.format(java.util.Date((start + slot) * 1000)))
                put("start_timestamp", start.toString())
                put("stop_timestamp", (start + slot).toString())
                put("has_archive", if (archived && start + slot <= now) 1 else 0)
            }
        }.filter { !short || it["stop_timestamp"]!!.jsonPrimitive.content.toLong() > now }.take(limit)
        return Response(200, buildJsonObject { put("epg_listings", JsonArray(listings)) })
    }

    /** Panels answer an unknown id with an empty list. */
    private fun lookup(table: String, id: String?): Response =
        Response(200, data[table]!!.jsonObject[id.orEmpty()] ?: JsonArray(emptyList()))

    /**
     * `/streaming/timeshift.php?username&password&stream&start=yyyy-MM-dd:HH-mm&duration`: the archive of a
     * channel with tv_archive, from a start (in the panel's zone) within its tv_archive_duration days.
     */
    private fun catchup(query: Map<String, String>): Response? {
        if (!active(account(query["username"], query["password"]))) return Response(401, ByteArray(0))
        val channel = data["live_streams"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it["stream_id"]!!.jsonPrimitive.content == query["stream"] } ?: return null
        if (channel["tv_archive"]?.jsonPrimitive?.content != "1") return Response(403, ByteArray(0))
        val format = java.text.SimpleDateFormat("yyyy-MM-dd:HH-mm", java.util.Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone(data["timezone"]!!.jsonPrimitive.content) }
        val start = runCatching { format.parse(query["start"].orEmpty())!!.time }.getOrNull() ?: return Response(400, ByteArray(0))
        val days = channel["tv_archive_duration"]?.jsonPrimitive?.content?.toLongOrNull() ?: 0
        val now = System.currentTimeMillis()
        if (start > now || start < now - days * 24 * 3600_000) return Response(404, ByteArray(0))
        return Response(200, wav(120), "audio/wav")
    }

    /** `/<kind>/<user>/<password>/<id>.<ext>`: a listed stream; endless MPEG-TS-shaped packets on /live. */
    private fun stream(parts: List<String>): Response? {
        if (!active(account(parts[1], parts[2]))) return Response(401, ByteArray(0))
        val id = parts[3].substringBefore('.')
        val listed = when (parts[0]) {
            "live" -> data["live_streams"]!!.jsonArray.any { it.jsonObject["stream_id"]!!.jsonPrimitive.content == id }
            "movie" -> data["vod_streams"]!!.jsonArray.any { it.jsonObject["stream_id"]!!.jsonPrimitive.content == id }
            else -> data["series_info"]!!.jsonObject.values.any { info ->
                info.jsonObject["episodes"]!!.jsonObject.values.any { season -> season.jsonArray.any { it.jsonObject["id"]!!.jsonPrimitive.content == id } }
            }
        }
        if (!listed) return null
        if (parts[0] != "live") return Response(200, wav(120), "audio/wav")
        return Response(200, ByteArray(liveChunk) { i -> if (i % 188 == 0) 0x47 else (i % 251).toByte() }, "video/mp2t", repeat = true)
    }

    /**
     * A title's or a past programme's stream: [seconds] of silence as 8 kHz mono G.711 mu-law WAV, so a player learns
     * its length and plays it at the pace of its clock.
     */
    private fun wav(seconds: Int): ByteArray {
        val size = 8000 * seconds
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(7).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(size)
        return header.array() + ByteArray(size) { 0xFF.toByte() }
    }
}
