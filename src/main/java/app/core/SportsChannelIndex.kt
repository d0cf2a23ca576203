/*
 * Matches sports events to live TV channels by turning event, team, league and channel names into
 * lowercase word tokens and looking for whole tokens inside a space-padded key for each channel.
 * Every public suspend entry point first calls refreshIndex, which builds or reuses the cached
 * candidate list under a mutex, and then does the matching on Dispatchers.Default. The shared
 * cache fields are written only while that mutex is held. Team matching scores the home and away
 * names against each channel, and league filtering splits events into parallel chunks.
 */
package app.core

import app.input.TextInputState
import com.priletia.app.data.LiveStream
import java.text.Normalizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object SportsChannelIndex {

    /**
     * Built on the first findLeagueTeams call; Kotlin's default lazy is synchronized, so the list
     * is built once.
     */
    private val leagueAliases = lazy { buildLeagueAliases() }

    private val indexMutex = Mutex()
    /**
     * Compared by identity in refreshIndex to decide whether cachedChannels can be reused.
     */
    private var indexedChannels: List<LiveStream>? = null
    private var lastCategoryIds = emptySet<String>()
    private var cachedChannels: List<ChannelCandidate> = emptyList()

    private val stopWords = setOf(
        "fc", "afc", "cf", "sc", "ac", "club", "the", "city", "united", "town", "real",
        "sporting", "athletic", "atletico", "de", "la", "los", "las", "san", "saint",
        "st", "new", "fk", "sk", "u21", "u23", "women", "wfc",
    )

    val qualityTags = setOf("hd", "fhd", "uhd", "sd", "hevc", "tv")

    /**
     * The resulting ids hold every token of every name plus the given ids, so a lookup can hit any
     * single word of a team name.
     */
    fun buildTeamIndex(names: List<String>, ids: List<String>): TitleGroup {
        val mappings = names.map { normalizeTokens(it) }
        val allTokens = mappings.flatten() + ids
        return TitleGroup(items = mappings, ids = allTokens.toSet())
    }

    fun findLeagueTeams(leagueName: String?): Set<String> {
        if (leagueName.isNullOrBlank()) return emptySet()
        val target = normalizeTokens(leagueName)
        if (target.isEmpty()) return emptySet()

        // A group matches only when its whole token list equals the normalized name, so "Premier
        // League" does not match a group holding just ["premier"].
        return leagueAliases.value.find { group ->
            group.items.any { it == target }
        }?.ids.orEmpty()
    }

    private fun buildLeagueAliases(): List<TitleGroup> =
        SportsLeagues.leagues.map { league ->
            val mappings = listOfNotNull(
                normalizeTokens(league.shortName).takeIf { it.isNotEmpty() },
                normalizeTokens(league.shortName).takeIf { it.isNotEmpty() },
            ).distinct()
            TitleGroup(items = mappings, ids = mappings.flatten().toSet())
        }

    /**
     * Team matching applies only when both team names parse. In that case the title fallback below
     * is never tried, even if no channel matched.
     */
    fun matchEvents(event: SportsEvent, channels: List<ChannelCandidate>, limit: Int): ArrayList<ChannelMatch> {
        val recommended = ArrayList<ChannelMatch>()

        val home = parseTeamNames(event.homeTeam)
        val away = parseTeamNames(event.awayTeam)
        if (home != null && away != null) {
            channels.forEach { channel ->
                val score1 = scoreMatch(home, channel)
                if (score1 == 0) return@forEach
                val score2 = scoreMatch(away, channel)
                if (score2 == 0) return@forEach
                // Each team scores 1 to 3, so the score runs from 86 (two partial hits) to 98
                // (both full names): 80 + (3 + 3) * 3.
                recommended.add(ChannelMatch(channel.stream, ChannelTag.EVENT, 80 + (score1 + score2) * 3, "Showing this match"))
                // The size is checked after each add, so at most limit matches are returned when
                // limit is positive.
                if (recommended.size >= limit) return recommended
            }
            return recommended
        }

        // This catches titles such as "UFC 300: Main Card", which gives tokens "ufc" and "300" and
        // the term " ufc 300 ".
        val tokens = normalizeTokens(event.title).take(2)
        val scoreTerm = tokens.joinToString(" ")
        if (tokens.size == 2 && tokens.any { it.all(Char::isDigit) }) {
            val term = " $scoreTerm "
            channels.forEach { channel ->
                if (channel.searchKey.contains(term)) {
                    recommended.add(ChannelMatch(channel.stream, ChannelTag.EVENT, 85, "Showing this event"))
                    if (recommended.size >= limit) return recommended
                }
            }
        }

        return recommended
    }
    /**
     * "Manchester United" gives full "manchester united", no exact token because "united" is a
     * stop word, and partial {"manchester"}. "Chelsea" gives exact {"chelsea"} and no partial
     * token, since a token already in exactList is skipped.
     */
    private fun parseTeamNames(title: String?): TextInputState? {
        if (title.isNullOrBlank()) return null
        val tokens = normalizeTokens(title)
        if (tokens.isEmpty()) return null

        val exactList = LinkedHashSet<String>()
        val lastToken = tokens.last()
        if (lastToken.length >= 3 && lastToken !in stopWords) {
            exactList.add(lastToken)
        }

        val partialList = ArrayList<String>()
        tokens.forEach { token ->
            if (token.length >= 4 && token !in stopWords && token !in exactList) {
                partialList.add(token)
            }
        }

        val partialSet = partialList.toSet()
        // A lone short or stop-word token such as "fc" is still kept as exact, so a one-word name
        // never parses to nothing.
        if (exactList.isEmpty() && partialSet.isEmpty() && tokens.size == 1) {
            exactList.add(lastToken)
        }

        return TextInputState(tokens.joinToString(" "), exactList, partialSet)
    }

    private fun scoreMatch(team: TextInputState, channel: ChannelCandidate): Int {
        val name = channel.searchKey
        // The padding spaces make every check a whole-token match against the padded searchKey, so
        // " spor " does not hit "sky sport 1".
        if (name.contains(" ${team.full} ")) return 3
        if (team.exact.any { name.contains(" $it ") }) return 2
        if (team.partial.any { name.contains(" $it ") }) return 1
        return 0
    }

    /**
     * "Atlético+ HD" becomes "atletico plus hd". "BeIN1" becomes "bein" and "1". Tokens longer
     * than 3 lose one trailing s unless they end in "ss", so "sports" becomes "sport" but "bus"
     * and "class" stay.
     */
    fun normalizeTokens(raw: String): List<String> {
        val normalized = Normalizer.normalize(raw, Normalizer.Form.NFKD)
            .replace(Regex("\\p{M}+"), "")
        return normalized.lowercase()
            .replace("&", " and ")
            .replace("+", " plus ")
            .replace(Regex("[^a-z0-9]+"), " ")
            .replace(Regex("(?<=[a-z])(?=\\d)|(?<=\\d)(?=[a-z])"), " ")
            .split(" ")
            .filter(String::isNotBlank)
            .map { token ->
                if (token.length > 3 && token.endsWith("s") && !token.endsWith("ss")) token.dropLast(1) else token
            }
    }

    private suspend fun refreshIndex(): List<ChannelCandidate> = indexMutex.withLock {
        // Nothing is indexed or cached while logged out.
        if (!AppServices.session.isLoggedIn) return emptyList()
        val liveCategories = AppServices.repository.getLiveStreams()
        // Throws if settings is null; warmUpIndex catches that, but the other callers pass it on.
        val sportsCategoryIds = AppServices.settings!!.hiddenCategoriesFlow.value
            .filter { it.type == "live" }
            .map { it.categoryId }
            .toSet()

        // The cache is reused only when the repository hands back the very same list instance and
        // the hidden live category set is equal. A new list with equal contents still forces a rebuild.
        if (liveCategories === indexedChannels && sportsCategoryIds == lastCategoryIds) {
            return cachedChannels
        }

        // If fetching live categories fails, no adult category ids are excluded, and indexing
        // still goes ahead.
        val adultCategoryIds = runCatching {
            AppServices.repository.getLiveCategories()
        }.getOrDefault(emptyList())
            .filter { ContentFilters.containsAdultKeyword(it.categoryName) }
            .map { it.categoryId }
            .toSet()

        // Only the CPU-bound build leaves the caller's dispatcher, and the mutex stays held across
        // it, so concurrent callers wait and then reuse the result.
        val built = withContext(Dispatchers.Default) {
            buildIndexedChannels(liveCategories, sportsCategoryIds, adultCategoryIds)
        }
        cachedChannels = built
        indexedChannels = liveCategories
        lastCategoryIds = sportsCategoryIds

        AppLog.log("SportsChannels", "indexed ${built.size} channels")
        return built
    }

    /**
     * Returns empty when the index is empty, either because the user is logged out or because no
     * channel survived filtering.
     */
    suspend fun matchChannels(event: SportsEvent, broadcasts: List<SportsBroadcast>): List<ChannelMatch> {
        val channels = refreshIndex()
        if (channels.isEmpty()) return emptyList()

        return withContext(Dispatchers.Default) {
            rankChannels(event, channels, broadcasts)
        }
    }

    suspend fun getMatchChannels(event: SportsEvent): List<ChannelMatch> {
        val channels = refreshIndex()
        if (channels.isEmpty()) return emptyList()

        return withContext(Dispatchers.Default) {
            matchEvents(event, channels, 3)
        }
    }

    /**
     * "F1" normalizes to "f" and "1", which join to just two letters and are dropped. "Formula 1"
     * yields " formula 1 " and "NFL" yields " nfl ".
     */
    fun buildMatchTerms(event: SportsEvent): List<String> {
        val terms = ArrayList<String>()
        val league = SportsLeagues.leagues.find { it.id == event.leagueId }
        if (league != null) {
            terms.add(league.shortName)
        }
        val leagueName = leagueTeams[event.leagueId]
        if (leagueName != null) {
            terms.addAll(leagueName)
        }
        return terms.map { normalizeTokens(it) }
            .filter { it.isNotEmpty() && it.joinToString("").length >= 3 }
            .map { " ${it.joinToString(" ")} " }
            .distinct()
    }

    // Extra channel-name aliases per league id.
    private val leagueTeams = mapOf(
        "4328" to listOf("EPL"),
        "4480" to listOf("UCL"),
        "4481" to listOf("UEL"),
        "4370" to listOf("F1", "Formula 1"),
        "4391" to listOf("NFL"),
        "4387" to listOf("NBA"),
        "4380" to listOf("NHL"),
        "4424" to listOf("MLB"),
        "4443" to listOf("UFC"),
    )

    suspend fun filterChannelsByLeague(events: List<SportsEvent>): Set<String> {
        val indexed = refreshIndex()
        // The empty-events check also keeps the chunk size in filterChannelsTask above zero, since
        // chunked throws on zero.
        if (indexed.isEmpty() || events.isEmpty()) return emptySet()

        return withContext(Dispatchers.Default) {
            filterChannelsTask(events, indexed, 4)
        }
    }

    /**
     * Fills the cache ahead of time. Failures are logged by exception class only and not rethrown.
     */
    suspend fun warmUpIndex() {
        runCatching { refreshIndex() }.onFailure { error ->
            AppLog.log("SportsChannels", "index warm-up failed: ${error.javaClass.simpleName}")
        }
    }

    /** A country as channel names and TV listings write it: its names as tokens, and the codes channel names start with. */
    class Region(val aliases: List<List<String>>, val codes: Set<String>)

    /**
     * Each alias string is one token list, so "United States" becomes ["united", "state"] after
     * the trailing-s rule.
     */
    val regionAliases: List<Region> by lazy {
        listOf(
            "United Kingdom|UK|GB|England|Scotland|Wales" to setOf("uk", "gb"),
            "United States|USA|US|America" to setOf("us", "usa"),
            "Canada|CA" to setOf("ca"),
            "Ireland|IE" to setOf("ie"),
            "Australia|AU" to setOf("au"),
            "Spain|ES" to setOf("es"),
            "Portugal|PT" to setOf("pt"),
            "France|FR" to setOf("fr"),
            "Germany|DE" to setOf("de"),
            "Italy|IT" to setOf("it"),
            "Netherlands|NL" to setOf("nl"),
        ).map { (names, codes) -> Region(names.split('|').map { normalizeTokens(it) }, codes) }
    }

    /** The channel-name codes of the country [name] names (a country or one of its aliases); empty when none. */
    fun regionCodes(name: String?): Set<String> {
        if (name.isNullOrBlank()) return emptySet()
        val tokens = normalizeTokens(name)
        // Matching is by whole token list, so "England" gives {"uk", "gb"} while "Great Britain"
        // gives nothing.
        return regionAliases.firstOrNull { tokens in it.aliases }?.codes.orEmpty()
    }

    /** The live channels worth matching: none of a hidden or an adult category. */
    private fun buildIndexedChannels(streams: List<LiveStream>, hiddenCategoryIds: Set<String>, adultCategoryIds: Set<String>): List<ChannelCandidate> =
        streams.filter { it.categoryId !in hiddenCategoryIds && it.categoryId !in adultCategoryIds }
            .mapNotNull { stream ->
                normalizeTokens(stream.name).takeIf { it.isNotEmpty() }?.let { ChannelCandidate(stream, it, " ${it.joinToString(" ")} ") }
            }

    /**
     * Ranking is left entirely to ContentRecommender with the already filtered candidates.
     */
    private suspend fun rankChannels(event: SportsEvent, channels: List<ChannelCandidate>, broadcasts: List<SportsBroadcast>): List<ChannelMatch> =
        ContentRecommender.buildRecommendations(event, broadcasts, channels)

    /** The ids of the [events] that one of the [channels] shows, matched in [parts] parts at once. */
    private suspend fun filterChannelsTask(events: List<SportsEvent>, channels: List<ChannelCandidate>, parts: Int): Set<String> = coroutineScope {
        val distinct = events.distinctBy { it.id }
        // The chunk size rounds up, so 10 distinct events with 4 parts give chunks of 3, 3, 3 and
        // 1. Each event stops at its first matching channel because the limit is 1.
        distinct.chunked((distinct.size + parts - 1) / parts)
            .map { part -> async { part.filter { matchEvents(it, channels, 1).isNotEmpty() }.map { it.id } } }
            .awaitAll().flatten().toSet()
    }
}
