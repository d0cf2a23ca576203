// Stand-in for the sports data API: league details, next and past events of a league, the events
// of a round, the league table, TV listings of an event and the live scores, from
// stubs/servers/data/sports.json. Each event's start is given as minutes from now, so the data
// always has a match on now (its status says it is running), results behind and fixtures ahead.
package standin

import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SportsDbStandIn : StandInServer() {
    private val data = readData("sports.json")

    private fun text(obj: JsonObject, key: String) = obj[key]?.jsonPrimitive?.content

    /** The events with their start written as the API writes it, soonest first. */
    private fun events(): List<JsonObject> = data["events"]!!.jsonArray.map { element ->
        val event = element.jsonObject
        val start = Instant.now().plus(event["offsetMinutes"]!!.jsonPrimitive.int.toLong(), ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS)
        val stamp = start.toString().removeSuffix("Z")
        JsonObject(event - "offsetMinutes" + mapOf(
            "strTimestamp" to JsonPrimitive(stamp),
            "dateEvent" to JsonPrimitive(stamp.substringBefore('T')),
            "strTime" to JsonPrimitive(stamp.substringAfter('T')),
            "strEvent" to JsonPrimitive("${text(event, "strHomeTeam")} vs ${text(event, "strAwayTeam")}"),
        ))
    }.sortedBy { text(it, "strTimestamp") }

    private fun answer(key: String, items: List<JsonObject>) = Response(200, buildJsonObject { put(key, JsonArray(items)) })

    override fun handle(request: Request): Response? {
        val league = request.query["id"] ?: request.query["l"]
        val all = events()
        val ofLeague = all.filter { text(it, "idLeague") == league }
        return when (request.path) {
            "/livescore.php" -> answer("livescore", all.filter { text(it, "strStatus") !in setOf("NS", "FT") })
            "/lookupleague.php" -> answer("leagues", data["leagues"]!!.jsonArray.map { it.jsonObject }.filter { text(it, "idLeague") == league }
                .map { JsonObject(it.mapValues { (_, v) -> JsonPrimitive(v.jsonPrimitive.content.replace("{base}", base)) }) })
            "/eventsnextleague.php" -> answer("events", ofLeague.filter { text(it, "strStatus") == "NS" })
            "/eventspastleague.php" -> answer("events", ofLeague.filter { text(it, "strStatus") == "FT" }.reversed())
            "/eventsround.php" -> answer("events", ofLeague.filter { text(it, "intRound") == request.query["r"] && text(it, "strSeason") == request.query["s"] })
            "/lookuptable.php" -> answer("table", data["tables"]!!.jsonObject["$league|${request.query["s"]}"]?.jsonArray?.map { it.jsonObject }.orEmpty())
            "/lookuptv.php" -> answer("tvevent", data["tv"]!!.jsonObject[request.query["id"]]?.jsonArray?.map { it.jsonObject }.orEmpty())
            else -> null
        }
    }
}
