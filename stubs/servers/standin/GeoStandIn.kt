// Stand-in for the two public IP geolocation services TimeZoneManager asks for the zone of this
// connection: the text form (/timezone/) and the JSON form (/?fields=timezone).
package standin

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class GeoStandIn(private val zone: String, private val failing: Boolean = false) : StandInServer() {
    override fun handle(request: Request): Response? = when {
        failing -> Response(503, "busy".toByteArray(), "text/plain")
        request.path == "/timezone/" -> Response(200, zone.toByteArray(), "text/plain")
        request.path == "/" && request.query["fields"] == "timezone" ->
            Response(200, buildJsonObject { putJsonObject("timezone") { put("id", zone) } })
        else -> null
    }
}
