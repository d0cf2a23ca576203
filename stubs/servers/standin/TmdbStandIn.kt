// Stand-in for the TMDB v3 API: weekly trending movies and shows, show search (with the
// first-air-date year filter) and season episode lists, answering from
// stubs/servers/data/tmdb.json. Image paths are placeholders that nothing fetches.
package standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class TmdbStandIn : StandInServer() {
    private val data = readData("tmdb.json")
    private val shows = data["tv"]!!.jsonObject

    override fun handle(request: Request): Response? {
        // Any non-blank api_key or Authorization header passes here, unlike TMDB, which checks the
        // key and answers a wrong one with 401.
        if (request.query["api_key"].isNullOrBlank() && request.headers["authorization"].isNullOrBlank()) {
            return Response(401, buildJsonObject { put("status_message", "Invalid API key") })
        }
        val parts = request.path.trim('/').split('/')
        return when {
            parts.size == 3 && parts[0] == "trending" && parts[2] == "week" ->
                data["trending"]!!.jsonObject[parts[1]]?.let { Response(200, buildJsonObject { put("results", it) }) }
            request.path == "/search/tv" -> search(request.query["query"].orEmpty(), request.query["first_air_date_year"])
            parts.size == 4 && parts[0] == "tv" && parts[2] == "season" ->
                shows[parts[1]]?.jsonObject?.get("seasons")?.jsonObject?.get(parts[3])
                    ?.let { Response(200, buildJsonObject { put("episodes", it) }) }
            else -> null
        }
    }

    private fun search(query: String, year: String?): Response {
        val results = buildJsonArray {
            shows.forEach { (id, show) ->
                val name = show.jsonObject["name"]!!.jsonPrimitive.content
                val aired = show.jsonObject["first_air_date"]!!.jsonPrimitive.content
                if (name.contains(query, ignoreCase = true) && (year == null || aired.startsWith(year))) {
                    add(buildJsonObject { put("id", id.toInt()); put("name", name); put("first_air_date", aired) })
                }
            }
        }
        // TMDB also sends page, total_pages and total_results with a search; this answer has only
        // results.
        return Response(200, buildJsonObject { put("results", results as JsonArray) })
    }
}
