/*
 * Fetches sports data from a JSON API through a Ktor client and turns the responses into
 * SportsBroadcast, SportsEvent, SportsStanding and SportsLeagueInfo values. Each public fetch goes
 * through fetchCached, which keeps parsed responses in a shared in-memory cache keyed by request
 * path, while each caller supplies its own freshness window. A Mutex per path makes concurrent
 * callers for the same path wait for a single request, while different paths run in parallel. JSON
 * fields are read through getStringField and getObjectList, which turn missing, blank or
 * non-matching values into null or an empty list. parseEvent classifies each fixture from its
 * status text, postponement flag, scores and start time.
 */
package app.core

import app.connectivity.KeyTable
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.encodeURLQueryComponent
import io.ktor.http.isSuccess
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * Client for the SportsDb JSON API (live scores, league details, round fixtures,
 * standings, TV listings). Responses are cached per request path.
 *
 * Endpoints used:
 *   lookuptv.php?id={EVENT_ID}                      channels airing a fixture
 *   eventsround.php?id={LEAGUE}&r={ROUND}&s={SEASON} fixtures of a round
 *   lookuptable.php?l={LEAGUE}&s={SEASON}           league standings
 *   lookupleague.php?id={LEAGUE}                    league details
 *   livescore.php                                   live fixtures
 */
class SportsDbClient {

    /**
     * The whole request is capped at 12 s, connecting at 6 s, and silence between socket reads at
     * 12 s. A timeout surfaces as an exception, which fetchCached catches.
     */
    private val httpClient: HttpClient = HttpClient(Android) {
        install(HttpTimeout) {
            requestTimeoutMillis = 12_000
            connectTimeoutMillis = 6_000
            socketTimeoutMillis = 12_000
        }
    }

    /**
     * isLenient lets parseToJsonElement accept relaxed JSON, such as unquoted string values.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * fetchedAt is wall-clock milliseconds at storage time. The body is stored already parsed, so
     * a cache hit skips parsing.
     */
    private data class CacheEntry(val fetchedAt: Long, val body: JsonObject)
    /**
     * The key is the full relative path including its query, so each league, round and season gets
     * its own entry. Entries are only replaced by a later successful fetch of the same path and
     * are never removed.
     */
    private val cache = ConcurrentHashMap<String, CacheEntry>()
    /**
     * One Mutex per path, created on first use and kept for the life of the client.
     */
    private val mutexes = ConcurrentHashMap<String, Mutex>()

    // ── Public API ────────────────────────────────────────────────────────

    /** Channels broadcasting a fixture, without case-insensitive duplicates; 6 hr TTL. */
    suspend fun fetchTvChannels(eventId: String): List<SportsBroadcast> {
        /**
         * 6 * 60 * 60_000 = 21,600,000 ms. A null body, meaning a failed request with nothing
         * cached, gives an empty list. Exceptions from fetchCached propagate to the caller.
         */
        val body = fetchCached("lookuptv.php?id=$eventId", 6 * 60 * 60_000L) ?: return emptyList()
        val list = ArrayList<SportsBroadcast>()
        for (obj in getObjectList(body, "tvevent")) {
            // Entries without a channel name are skipped rather than shown unnamed.
            val channel = getStringField(obj, "strChannel") ?: continue
            list.add(
                SportsBroadcast(
                    channel = channel,
                    country = getStringField(obj, "strCountry"),
                    logo = getStringField(obj, "strLogo"),
                )
            )
        }
        /**
         * distinctBy keeps the first occurrence. For example, "Sky Sports" followed by "sky
         * sports" leaves only the first, with its country and logo.
         */
        return list.distinctBy { it.channel.lowercase() }
    }

    /**
     * Fetch round/matchday fixtures for a league season.
     * Cached for 10 minutes; any failure yields an empty list.
     */
    suspend fun fetchRoundEvents(leagueId: String, round: String?, season: String?): List<SportsEvent> {
        // Without both a round and a season no request is made, and nothing is cached.
        if (round.isNullOrBlank() || season.isNullOrBlank()) return emptyList()
        // Only the season is percent-encoded; leagueId and round are inserted as given.
        val seasonParam = season.encodeURLQueryComponent()
        val url = "eventsround.php?id=$leagueId&r=$round&s=$seasonParam"
        // fetchCached rethrows when a request fails with no cached copy. This try turns that case
        // into an empty list.
        return try {
            val body = fetchCached(url, 10 * 60_000L) ?: return emptyList()
            // isLive = false, so not-started codes map to UPCOMING. Objects lacking an id or any
            // title are dropped.
            getObjectList(body, "events").mapNotNull { parseEvent(it, isLive = false) }
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /** Fetches the league standings table. 30-min TTL. */
    suspend fun fetchLeagueTable(leagueId: String, season: String): List<SportsStanding> {
        // Unlike fetchRoundEvents, exceptions from fetchCached reach the caller here.
        val s = season.encodeURLQueryComponent()
        val body = fetchCached("lookuptable.php?l=$leagueId&s=$s", 30 * 60_000L) ?: return emptyList()
        return getObjectList(body, "table")
            .mapNotNull { row ->
                val team = getStringField(row, "strTeam") ?: return@mapNotNull null
                // Rows without a team are dropped. Numeric fields default to 0 when absent or not
                // integers, so a row with no rank sorts to the top.
                SportsStanding(
                    rank = getStringField(row, "intRank")?.toIntOrNull() ?: 0,
                    team = team,
                    badge = getStringField(row, "strBadge"),
                    played = getStringField(row, "intPlayed")?.toIntOrNull() ?: 0,
                    win = getStringField(row, "intWin")?.toIntOrNull() ?: 0,
                    draw = getStringField(row, "intDraw")?.toIntOrNull() ?: 0,
                    loss = getStringField(row, "intLoss")?.toIntOrNull() ?: 0,
                    goalDifference = getStringField(row, "intGoalDifference")?.toIntOrNull() ?: 0,
                    points = getStringField(row, "intPoints")?.toIntOrNull() ?: 0,
                    form = getStringField(row, "strForm"),
                )
            }
            .sortedBy { it.rank }
    }

    /** League details; 12 hr TTL. */
    suspend fun fetchLeague(leagueId: String): SportsLeagueInfo? {
        // 12-hour TTL. Returns null when the fetch yields nothing or the leagues array is empty or
        // missing.
        val body = fetchCached("lookupleague.php?id=$leagueId", 12 * 60 * 60_000L) ?: return null
        // Only the first league object is used.
        val obj = getObjectList(body, "leagues").firstOrNull() ?: return null
        // Falls back to the requested id. A missing name becomes an empty string, not null.
        val id = getStringField(obj, "idLeague") ?: leagueId
        val name = getStringField(obj, "strLeague") ?: ""
        val sport = getStringField(obj, "strSport")
        val country = getStringField(obj, "strCountry")
        val currentSeason = getStringField(obj, "strCurrentSeason")
        val badge = getStringField(obj, "strBadge")
        // First available artwork, in order of preference.
        val artwork = listOf("strFanart1", "strFanart2", "strBanner", "strPoster")
            .firstNotNullOfOrNull { getStringField(obj, it) }
        // Only the English description field is read.
        val description = getStringField(obj, "strDescriptionEN")
        return SportsLeagueInfo(id, name, sport, country, currentSeason, badge, artwork, description)
    }

    /** Live scores snapshot; 45 s TTL. */
    suspend fun fetchLiveScores(): List<SportsEvent> {
        // Calls within 45 s of a successful fetch share one snapshot. Exceptions propagate to the
        // caller.
        val body = fetchCached("livescore.php", 45_000L) ?: return emptyList()
        // isLive = true, so not-started codes and events with no status both become LIVE.
        return getObjectList(body, "livescore").mapNotNull { parseEvent(it, isLive = true) }
    }

    /** The fixtures of the round that the next event of [league] belongs to. */
    suspend fun getEventsNear(league: SportsLeague, upcoming: List<SportsEvent>): List<SportsEvent> {
        // Takes the first event, in list order, that carries a round. Its season may be null, in
        // which case fetchRoundEvents returns empty.
        val next = upcoming.firstOrNull { it.round != null } ?: return emptyList()
        return fetchRoundEvents(league.id, next.round, next.season)
    }

    /** The fixtures of the round of the last result of [league], when the next event is in another round. */
    suspend fun getEventsBetween(league: SportsLeague, past: List<SportsEvent>, upcoming: List<SportsEvent>): List<SportsEvent> {
        // The first past event, in list order, that carries a round.
        val last = past.firstOrNull { it.round != null } ?: return emptyList()
        // Skips the fetch when that round equals the next event's round, since getEventsNear
        // already covers it. For example, last "12" and next "12" returns empty, while next "13"
        // fetches round 12. With no upcoming round the comparison is against null, so the fetch
        // proceeds.
        if (last.round == upcoming.firstOrNull { it.round != null }?.round) return emptyList()
        return fetchRoundEvents(league.id, last.round, last.season)
    }

    // ── Internal HTTP ─────────────────────────────────────────────────────

    internal suspend fun fetchCached(path: String, ttlMs: Long): JsonObject? {
        // Lock-free fast path. With a 45,000 ms TTL, an entry 30 s old is returned here, while one
        // 50 s old falls through.
        cache[path]?.let { if (System.currentTimeMillis() - it.fetchedAt < ttlMs) return it.body }
        // The Kotlin getOrPut on a ConcurrentMap resolves through putIfAbsent, so racing callers
        // end up with the same Mutex.
        val mutex = mutexes.getOrPut(path) { Mutex() }
        return mutex.withLock {
            // Re-checks after acquiring the lock, so a caller that waited behind another fetch of
            // this path reuses that result instead of sending a second request.
            cache[path]?.let { if (System.currentTimeMillis() - it.fetchedAt < ttlMs) return@withLock it.body }
            try {
                // The base is resolved on each request, so a changed endpoint setting applies on
                // the next cache miss. The path is appended directly, so the base must end in '/'.
                val response: HttpResponse = httpClient.get("${getBaseUrl()}$path") {
                    header("Accept", "application/json")
                }
                // A non-2xx response logs only the endpoint name, without the query. It returns
                // any stale body or null, and keeps the old fetchedAt so the next call retries.
                if (!response.status.isSuccess()) {
                    AppLog.log("SportsDb", "${path.substringBefore('?')} HTTP ${response.status.value}")
                    return@withLock cache[path]?.body
                }
                val body = response.bodyAsText()
                // A parse error, or a top-level value that is not an object (for example an
                // array), falls back to the stale body or null.
                val obj = runCatching { json.parseToJsonElement(body).jsonObject }.getOrNull()
                    ?: return@withLock cache[path]?.body
                // The timestamp is taken after the download, so the TTL counts from arrival.
                cache[path] = CacheEntry(System.currentTimeMillis(), obj)
                obj
            } catch (e: Exception) {
                AppLog.log("SportsDb", "${path.substringBefore('?')} failed: ${e.javaClass.simpleName}")
                // Network errors and timeouts fall back to a stale copy. Only when none exists is
                // the exception rethrown.
                cache[path]?.body ?: throw e
            }
        }
    }

    /** Prefix of every request path, decoded by XOR with the shared key table. */
    private fun getBaseUrl(): String {
        // The endpoint setting "sports_db" (ending in '/') stands for the hidden base.
        EndpointSettings.get("sports_db")?.let { return it }
        // Used only when no "sports_db" endpoint setting exists.
        val encoded = intArrayOf(
            0x33, 0xD6, 0x43, 0x91, 0x7F, 0xAE, 0x42, 0xDC, 0x5F, 0xC0, 0x36, 0xFB, 0x6A, 0xE2, 0x06, 0xBA,
            0x2B, 0xCD, 0x45, 0x95, 0x7F, 0xF0, 0x0F, 0xDD, 0x4B, 0xD8, 0x2C, 0xFA, 0x7F, 0xFA, 0x0A, 0xE6,
            0x2D, 0x93, 0x18, 0x8B, 0x7F, 0xFB, 0x03, 0xDC, 0x19, 0x85, 0x72, 0xFA,
        )
        // Each of the 44 values is XORed with KeyTable.table[i % 16], cycling the 16 table
        // entries. toByte keeps the low 8 bits.
        val decoded = ByteArray(encoded.size) { i ->
            (encoded[i] xor KeyTable.table[i % 16]).toByte()
        }
        // The resulting bytes are read as UTF-8.
        return String(decoded, Charsets.UTF_8)
    }

    // ── Parsing helpers ───────────────────────────────────────────────────

    internal fun parseEvent(obj: JsonObject, isLive: Boolean): SportsEvent? {
        // Events without an id are rejected with null.
        val id = getStringField(obj, "idEvent") ?: return null
        val home = getStringField(obj, "strHomeTeam")
        val away = getStringField(obj, "strAwayTeam")
        // Falls back to "Home vs Away", for example "Arsenal vs Chelsea". With neither a title nor
        // both team names, the event is dropped.
        val title = getStringField(obj, "strEvent")
            ?: (if (home != null && away != null) "$home vs $away" else null)
            ?: return null
        val statusRaw = getStringField(obj, "strStatus")
        // strTimestamp is tried first. Otherwise date and time are joined with 'T', for example
        // "2024-05-01" and "19:45:00" give "2024-05-01T19:45:00". A date alone is under 16
        // characters and yields null, and a time with no date also yields null.
        val start = parseTimestamp(getStringField(obj, "strTimestamp"))
            ?: parseTimestamp(
                listOf(getStringField(obj, "dateEvent"), getStringField(obj, "strTime") ?: getStringField(obj, "strEventTime"))
                    .filter { it != null }
                    .let { if (it.size == 2) "${it[0]}T${it[1]}" else getStringField(obj, "dateEvent") }
            )

        val homeScore = getStringField(obj, "intHomeScore")
        val awayScore = getStringField(obj, "intAwayScore")
        // equals on a null receiver returns false, so a missing flag means not postponed.
        val isPostponed = getStringField(obj, "strPostponed").equals("yes", ignoreCase = true)

        val now = System.currentTimeMillis()
        val parsedStart = start

        // "/small" is appended to each badge URL exactly as received.
        val homeBadge = getStringField(obj, "strHomeTeamBadge")?.let { b -> b + "/small" }
        val awayBadge = getStringField(obj, "strAwayTeamBadge")?.let { b -> b + "/small" }

        // Locale.US upper-casing makes "fin" match "FIN" even on devices whose locale changes how
        // 'i' is upper-cased.
        val normalizedStatus = statusRaw?.trim()?.uppercase(Locale.US) ?: ""
        // Order matters: postponement wins over scores, then finished codes, then any "…FINISHED"
        // text. For example, "Match Finished" gives FINISHED, "2H" gives LIVE, and "ns" gives
        // UPCOMING, or LIVE when fetched from the live feed.
        val status: EventStatus = when {
            isPostponed || normalizedStatus in postponedStatuses -> EventStatus.POSTPONED
            normalizedStatus in finishedStatuses -> EventStatus.FINISHED
            normalizedStatus.contains("FINISHED") -> EventStatus.FINISHED
            normalizedStatus in upcomingStatuses -> if (isLive) EventStatus.LIVE else EventStatus.UPCOMING
            // Any other explicit status is treated as live
            statusRaw.isNullOrBlank().not() -> EventStatus.LIVE
            isLive -> EventStatus.LIVE
            // A future start means UPCOMING even without any status.
            parsedStart != null && parsedStart > now -> EventStatus.UPCOMING
            // With the start already past, or unknown, any home score means FINISHED.
            homeScore != null -> EventStatus.FINISHED
            // SPORT_LIVE_WINDOW is 10,800,000 ms. With no status or score, a start 1 h ago gives
            // UPCOMING, and one 4 h ago gives FINISHED.
            parsedStart != null && (now - parsedStart) < SPORT_LIVE_WINDOW -> EventStatus.UPCOMING
            else -> EventStatus.FINISHED
        }
        // The raw status string is kept alongside the derived phase.
        return SportsEvent(
            id = id,
            title = title,
            leagueId = getStringField(obj, "idLeague"),
            league = getStringField(obj, "strLeague"),
            leagueBadge = getStringField(obj, "strLeagueBadge"),
            sport = getStringField(obj, "strSport"),
            homeTeam = home,
            awayTeam = away,
            homeBadge = homeBadge,
            awayBadge = awayBadge,
            homeScore = homeScore,
            awayScore = awayScore,
            status = statusRaw,
            progress = getStringField(obj, "strProgress"),
            startMs = start,
            venue = getStringField(obj, "strVenue"),
            round = getStringField(obj, "intRound"),
            season = getStringField(obj, "strSeason"),
            thumb = getStringField(obj, "strThumb")
                ?: getStringField(obj, "strPoster")
                ?: getStringField(obj, "strSquare"),
            description = getStringField(obj, "strDescriptionEN"),
            phase = status,
        )
    }

    private fun parseTimestamp(raw: String?): Long? {
        // Spaces become 'T', and text is cut to 19 characters, dropping fractions or offsets. For
        // example, "2024-05-01 19:45:00+00:00" becomes "2024-05-01T19:45:00". Anything under 16
        // characters returns null.
        val norm = raw?.trim()?.replace(' ', 'T')?.take(19)?.takeIf { it.length >= 16 } ?: return null
        // 16–18 characters use the minute-precision pattern, for example "2024-05-01T19:45".
        val fmt = when {
            norm.length >= 19 -> "yyyy-MM-dd'T'HH:mm:ss"
            else -> "yyyy-MM-dd'T'HH:mm"
        }
        // A new formatter is built on each call because SimpleDateFormat holds mutable state.
        // Times are read as UTC, and parse errors become null.
        return runCatching {
            SimpleDateFormat(fmt, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(norm)?.time
        }.getOrNull()
    }

    /**
     * Objects, arrays and JsonNull give null. Numbers come back as text (3 becomes "3"). Trimmed
     * blanks and the literal "null" also give null.
     */
    private fun getStringField(obj: JsonObject, key: String): String? =
        (obj[key] as? JsonPrimitive)?.contentOrNull?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    /**
     * A missing key or a non-array gives an empty list. Non-object elements are skipped.
     */
    internal fun getObjectList(obj: JsonObject, key: String): List<JsonObject> =
        (obj[key] as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()

    /**
     * The status sets are matched exactly against the trimmed, upper-cased status. The only other
     * text match is the "FINISHED" substring check in parseEvent.
     */
    companion object {
        // A fixture with no status and no score is still treated as upcoming
        // for up to three hours past its scheduled start.
        private val SPORT_LIVE_WINDOW = 3 * 60 * 60 * 1000L

        /** Sports treated as individual rather than team competitions. */
        val individualSports = setOf("Motorsport", "Fighting")

        /** API status → treat as finished regardless of scores. Normalized to uppercase at parse time. */
        private val finishedStatuses = setOf(
            "FT", "AET", "PEN", "AOT", "AP", "FIN", "ENDED", "FINAL", "AWARDED",
        )

        /** API status → postponed/abandoned. */
        private val postponedStatuses = setOf(
            "PST", "POSTPONED", "CANC", "CANCELLED", "ABD", "ABANDONED", "SUSP",
        )

        /** API status → not yet started. */
        private val upcomingStatuses = setOf("NS", "TBD", "NOT STARTED", "SCHEDULED")
    }
}
