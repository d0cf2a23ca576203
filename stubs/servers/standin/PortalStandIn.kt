// Stand-in for the reseller portal: activation by code, MAC registration, the status call, the
// reachability check, the ads feed (with ETag revalidation), the kill-switch status and the
// payments status calls (always unpaid), answering
// from stubs/servers/data/portal.json. The kill-switch envelope is signed with a key of its own:
// it cannot sign as the app's publisher, so the app's verification refuses it. The portal's own rules are
// applied for real: unknown or revoked codes are refused, maintenance answers with its message,
// and the platform and access flags are passed on as the portal stores them.
package standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** [xtream] is put where the data says `{xtream}`: the Xtream server the portal hands out. */
class PortalStandIn(private val xtream: String = "http://127.0.0.1:9") : StandInServer() {
    private val data = readData("portal.json")

    /** How many ads-feed requests were answered 304 Not Modified. */
    @Volatile var notModified = 0

    @Volatile var maintenance: Boolean = data["maintenance_mode"]?.jsonPrimitive?.contentOrNull == "true"
    private val maintenanceMessage = data["maintenance_message"]!!.jsonPrimitive.content
    private val codes = data["codes"]!!.jsonObject.mapValues { it.value.jsonObject }.toMutableMap()
    private val devices = data["devices"]!!.jsonObject.mapValues { it.value.jsonObject }

    /** The portal revokes [code]: later activations and checks of it are refused. */
    fun revoke(code: String) {
        codes[code] = JsonObject(codes.getValue(code) + ("status" to JsonPrimitive("revoked")))
    }

    private fun fill(text: String) = text.replace("{xtream}", xtream).replace("{portal}", base)

    private fun servers(entry: JsonObject): JsonArray = buildJsonArray {
        entry["servers"]?.jsonArray?.forEach { server ->
            add(JsonObject(server.jsonObject.mapValues { (_, v) -> JsonPrimitive(fill(v.jsonPrimitive.content)) }))
        }
    }

    private fun field(entry: JsonObject, key: String): JsonElement? = entry[key]?.let { v ->
        (v as? JsonPrimitive)?.takeIf { it.isString }?.let { JsonPrimitive(fill(it.content)) } ?: v
    }

    override fun handle(request: Request): Response? = when {
        request.method == "POST" && request.path == "/activate" -> activate(request.json)
        request.method == "POST" && request.path == "/status" -> status(request.json)
        request.method == "GET" && request.path == "/api/macaddress" -> macAddress(request.query["address"].orEmpty())
        request.method == "GET" && request.path == "/api/app_pin_check" -> Response(200, buildJsonObject { put("status", "ok") })
        request.method == "GET" && request.path == "/ads" -> ads(request.headers["if-none-match"])
        request.method == "GET" && request.path == "/kill-switch" -> killSwitch()
        // The payments server's status calls: this stand-in takes no payments, so every device is unpaid.
        request.method == "GET" && request.path in setOf("/complete/status", "/sports/status") && !request.query["deviceId"].isNullOrBlank() ->
            Response(200, buildJsonObject { put("ok", true); put("unlocked", false) })
        else -> null
    }

    private fun ads(ifNoneMatch: String?): Response {
        val body = buildJsonObject {
            put("ads", JsonArray(data["ads"]!!.jsonArray.map { ad -> JsonObject(ad.jsonObject.mapValues { (key, value) -> field(ad.jsonObject, key) ?: value }) }))
        }.toString()
        val etag = "\"" + Integer.toHexString(body.hashCode()) + "\""
        if (ifNoneMatch == etag) {
            notModified++
            return Response(304, ByteArray(0), headers = mapOf("ETag" to etag))
        }
        return Response(200, body.toByteArray(), headers = mapOf("ETag" to etag))
    }

    private val signingKey = java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    private fun killSwitch(): Response {
        val status = data["kill_switch"]!!.toString()
        val sig = java.security.Signature.getInstance("SHA256withRSA").run {
            initSign(signingKey.private)
            update(status.toByteArray())
            java.util.Base64.getEncoder().encodeToString(sign())
        }
        return Response(200, buildJsonObject { put("data", status); put("sig", sig) })
    }

    private fun activate(body: JsonObject): Response {
        if (body["action"]?.jsonPrimitive?.contentOrNull != "connect") return Response(400, buildJsonObject { put("error", "unknown action") })
        if (maintenance) return Response(200, buildJsonObject { put("maintenance_mode", true); put("message", maintenanceMessage) })
        val code = body["credential"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
        val entry = codes[code] ?: return Response(200, buildJsonObject { put("success", false); put("message", "Invalid activation code.") })
        if (entry["status"]?.jsonPrimitive?.content == "revoked") {
            return Response(200, buildJsonObject { put("success", false); put("status", "revoked"); put("message", "This activation code has been revoked.") })
        }
        return Response(200, buildJsonObject {
            put("success", true)
            put("status", "active")
            put("message", entry["message"]?.jsonPrimitive?.content ?: "Your device is activated.")
            for (key in listOf("platform_allowed", "logo_url", "premium_settings", "sports_db")) field(entry, key)?.let { put(key, it) }
            put("allow_credentials", true)
            put("show_server_details", true)
            put("user_provided_login", false)
            put("session_token", "session-$code")
            put("account_id", "account-$code")
            put("servers", servers(entry))
        })
    }

    private fun status(body: JsonObject): Response {
        val code = body["credential"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
        val entry = codes[code]
        if (body["action"]?.jsonPrimitive?.contentOrNull != "check_login" || entry == null ||
            entry["status"]?.jsonPrimitive?.content == "revoked"
        ) {
            return Response(401, buildJsonObject { put("error", "Activation not found.") })
        }
        return Response(200, buildJsonObject {
            put("maintenance_mode", maintenance)
            if (maintenance) put("message", maintenanceMessage)
            for (key in listOf("platform_allowed", "logo_url", "premium_settings", "sports_db")) field(entry, key)?.let { put(key, it) }
            put("allow_credentials", true)
            put("show_server_details", true)
            put("user_provided_login", false)
        })
    }

    private fun macAddress(address: String): Response {
        val device = devices[address.trim().uppercase()]
            ?: return Response(200, buildJsonObject { put("success", "false"); put("message", "Device not registered.") })
        return Response(200, buildJsonObject {
            put("success", "true")
            put("message", "Device found.")
            put("result_url", servers(device))
            put("app_info", buildJsonObject { put("supa_q", device["supa_q"]!!.jsonPrimitive.content) })
        })
    }
}
