/*
 * Fetches this week's trending movies and TV shows and per-season episode air dates from the TMDB
 * API, turning the JSON into TmdbItem lists or episode-to-date maps. Every request sends the API
 * key, either as a Bearer header or as the api_key query parameter. Trending lists are reused for
 * thirty minutes. Show ids found by name search and season date maps stay cached for the life of
 * the instance. Trending fetches throw on a failed HTTP status, while the air-date path turns
 * every failure into an empty map.
 */
package app.core

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import app.actions.EnvConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Minimal TMDB v3 client. The API key comes from [Secrets], falling back to the `EXPO_PUBLIC_TMDB_API_KEY`
 * env var; a bare v3 key goes as a query param while a v4 Read Access Token ("eyJ…") goes as a Bearer header.
 */
class TmdbApi {
    /**
     * With expectSuccess off, non-2xx responses come back as normal responses instead of throwing,
     * so each caller must check the status itself.
     */
    private val client = HttpClient(Android) { expectSuccess = false }
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    /**
     * Keys are "id/season" here and "cleanedTitle|year" in tvIdCache. Entries never expire, and
     * lookups that fail are not stored, so they are retried on the next call.
     */
    private val seasonCache = ConcurrentHashMap<String, Map<Int, String>>()
    private val tvIdCache = ConcurrentHashMap<String, Int>()

    companion object {
        val apiKey: String get() = Secrets.instance.getVersionLabel().ifBlank { EnvConfig.ENVIRONMENT["EXPO_PUBLIC_TMDB_API_KEY"].orEmpty() }
        /** The TMDB API's base address; the `tmdb` setting of [EndpointSettings] can replace it. */
        val baseUrl: String get() = EndpointSettings.get("tmdb")?.trimEnd('/') ?: "https://api.themoviedb.org/3"
        // Returns a primitive field's text. It gives null when the field is missing, is not a
        // primitive, is JSON null, or is blank.
        private fun JsonObject.readString(name: String) = (this[name]?.let { (it as? JsonPrimitive)?.contentOrNull })?.takeIf { it.isNotBlank() }
    }
    private data class CachedList(val fetchedAt: Long, val items: List<TmdbItem>)
    private var movieCache: CachedList? = null
    private var tvCache: CachedList? = null

    /** Trending this week for "movie" or "tv" — `/trending/{type}/week`. */
    private suspend fun fetchTrending(type: String): List<TmdbItem> {
        val url = "$baseUrl/trending/$type/week"
        val response = client.get(url) {
            header("Accept", "application/json")
            val key = apiKey
            // A key starting with "eyJ" is sent as a Bearer token. Any other key, including an
            // empty one, goes out as the api_key parameter.
            if (key.startsWith("eyJ")) header("Authorization", "Bearer $key") else parameter("api_key", key)
        }
        if (!response.status.isSuccess()) {
            AppLog.log("TmdbApi", "trending/$type failed: HTTP ${response.status.value}")
            // Throws IllegalStateException. The getTrending callers do not catch it, so the
            // exception reaches their caller and the cached list is left unchanged.
            error("TMDB HTTP ${response.status.value}")
        }
        val obj = json.parseToJsonElement(response.bodyAsText()).jsonObject
        // A body without a results array yields an empty list, which the getTrending callers then
        // cache like any other result.
        val results = obj["results"] as? JsonArray ?: return emptyList()
        // Entries that are not objects or lack an integer id are dropped, and toItem drops entries
        // with no title.
        val items = results.mapNotNull { element ->
            val y = (element as? JsonObject) ?: return@mapNotNull null
            val id = (y["id"] as? JsonPrimitive)?.jsonPrimitive?.intOrNull ?: return@mapNotNull null
            toItem(y, id, type == "tv")
        }
        AppLog.log("TmdbApi", "trending/$type loaded ${items.size} titles")
        return items
    }

    private fun toItem(y: JsonObject, id: Int, isTv: Boolean): TmdbItem? {
        // Movies carry "title" and TV shows carry "name". An entry with neither is skipped.
        val title = y.readString("title") ?: y.readString("name") ?: return null
        val ratingNum = (y["vote_average"] as? JsonPrimitive)?.content?.toDoubleOrNull()
        return TmdbItem(id = id, isSeries = isTv, title = title,
            overview = y.readString("overview"),
            posterUrl = y.readString("poster_path")?.let { "https://image.tmdb.org/t/p/w342$it" },
            backdropUrl = y.readString("backdrop_path")?.let { "https://image.tmdb.org/t/p/w1280$it" },
            rating = ratingNum?.takeIf { it > 0 }?.let { "%.1f".format(Locale.US, it) },
            year = (y.readString("release_date") ?: y.readString("first_air_date"))?.take(4)?.takeIf { it.length == 4 })
    }

    /** Resolve a show's TMDB id by name (and optional year). */
    private suspend fun findTvId(query: String, year: String?): Int? {
        // Removes any "(dddd)" year and a leading tag of two or three capitals plus a separator.
        // For example, "UK: The Office (2005)" becomes "The Office".
        val cleaned = query.replace(Regex("\\(\\d{4}\\)"), "").replace(Regex("^[A-Z]{2,3}\\s*[-|:]\\s*"), "").trim()
        if (cleaned.isEmpty()) return null
        val cacheKey = "$cleaned|${year.orEmpty()}"
        tvIdCache[cacheKey]?.let { return it }
        suspend fun query(params: Map<String, String>): JsonArray? =
            (requestJson("$baseUrl/search/tv", params)?.get("results") as? JsonArray)

        // The year filter is added only when the year has exactly four characters.
        val base = buildMap { put("query", cleaned); year?.takeIf { it.length == 4 }?.let { put("first_air_date_year", it) } }
        val results = query(base) ?: emptyList()
        // Year filter is picky — retry without it before giving up.
        val candidates = if (results.isEmpty() && base.containsKey("first_air_date_year")) query(mapOf("query" to cleaned)) ?: emptyList() else results
        // Takes the first search result without comparing its title or year to the query.
        val first = candidates.mapNotNull { (it as? JsonObject) }.firstOrNull() ?: return null
        val id = (first["id"] as? JsonPrimitive)?.jsonPrimitive?.intOrNull ?: return null
        tvIdCache[cacheKey] = id
        return id
    }

    private suspend fun requestJson(url: String, params: Map<String, String>): JsonObject? = try {
        val response = client.get(url) {
            header("Accept", "application/json")
            val key = apiKey
            if (key.startsWith("eyJ")) header("Authorization", "Bearer $key") else parameter("api_key", key)
            params.forEach { (k, v) -> parameter(k, v) }
        }
        // A non-2xx status yields null. An exception is logged by class name only and also yields
        // null, so callers see every failure the same way.
        if (!response.status.isSuccess()) null
        else json.parseToJsonElement(response.bodyAsText()).jsonObject
    } catch (e: Exception) {
        AppLog.log("TmdbApi", "lookup failed: ${e.javaClass.simpleName}"); null
    }

    /**
     * Episode air dates for one season, keyed by episode number. Never throws — empty on
     * no key / no match / network error.
     */
    suspend fun fetchEpisodeAirDates(tmdbShowId: Int?, title: String, year: String?, season: Int): Map<Int, String> {
        if (apiKey.isBlank()) return emptyMap()
        // A known TMDB id skips the name search entirely.
        val id = tmdbShowId ?: findTvId(title, year) ?: return emptyMap()
        val key = "$id/$season"
        seasonCache[key]?.let { return it }
        // A failed request returns before anything is cached, so the season is fetched again next
        // time.
        val obj = requestJson("$baseUrl/tv/$id/season/$season", emptyMap()) ?: return emptyMap()
        val episodes = obj["episodes"] as? JsonArray ?: emptyList()
        val byEpisode = episodes.mapNotNull { element ->
            val y = element as? JsonObject ?: return@mapNotNull null
            val episodeNumber = (y["episode_number"] as? JsonPrimitive)?.jsonPrimitive?.intOrNull ?: return@mapNotNull null
            val airDate = y.readString("air_date") ?: return@mapNotNull null
            episodeNumber to airDate
        }.toMap()
        // An empty result is cached too, so a season with no dated episodes is not requested
        // again.
        seasonCache[key] = byEpisode
        return byEpisode
    }

    suspend fun getTrendingMovies(): List<TmdbItem> {
        val cached = movieCache
        // Cached lists are reused for 30 minutes.
        if (cached != null && System.currentTimeMillis() - cached.fetchedAt < 1_800_000L) return cached.items
        return fetchTrending("movie").also { movieCache = CachedList(System.currentTimeMillis(), it) }
    }
    suspend fun getTrendingTv(): List<TmdbItem> {
        val cached = tvCache
        // Uses the same 30-minute rule as movies, with its own separate cache slot.
        if (cached != null && System.currentTimeMillis() - cached.fetchedAt < 1_800_000L) return cached.items
        return fetchTrending("tv").also { tvCache = CachedList(System.currentTimeMillis(), it) }
    }
}
