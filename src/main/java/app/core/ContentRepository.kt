/*
 * Loads the catalogue (live channels, movies and series with their categories and details) and
 * programme guides from the API, using the server URL and credentials kept in SessionPrefs. In
 * demo mode every loader returns data built by DemoCatalog or DemoIptvSource instead. Category and
 * stream lists stay in memory until clearCache, which login and onModeChanged call. Guide caches
 * are stamped with their fetch time and expire after a TTL, which is shorter for empty results.
 * Guide requests pass the server time zone, found once through fetchAuth under a mutex. Stream
 * URLs are built from the same saved login, so a login must be saved before any playback URL or
 * fetch is useful.
 */
package app.core

import api.ApiService
import app.profiles.ActiveProfile
import com.priletia.app.data.XtreamCategory
import com.priletia.app.data.AuthResponse
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Each catalogue kind has a nullable full-list field and a per-category map; null or a missing key
 * means not yet loaded.
 */
class ContentRepository(
    val api: ApiService,
    val config: SessionPrefs
) {
    // Set once the server time zone lookup has succeeded, so it is not repeated.
    @Volatile var timeZoneLookedUp: Boolean = false
    /**
     * Lets only one coroutine at a time run the first account lookup in resolveTimeZone, so
     * concurrent guide loads share one request.
     */
    val timeZoneMutex = Mutex()

    /**
     * A cached empty list is non-null, so it is returned as is and not fetched again until the
     * cache is cleared.
     */
    var liveCategories: List<XtreamCategory>? = null
    var liveStreams: List<LiveStream>? = null
    /**
     * Keyed by category id and filled independently of liveStreams, so a category can be cached
     * while the full list is not.
     */
    val liveStreamsByCategory = ConcurrentHashMap<String, List<LiveStream>>()

    var vodCategories: List<XtreamCategory>? = null
    var vodStreams: List<VodStream>? = null
    val vodByCategory = ConcurrentHashMap<String, List<VodStream>>()

    var seriesCategories: List<XtreamCategory>? = null
    var seriesStreams: List<SeriesItem>? = null
    val seriesByCategory = ConcurrentHashMap<String, List<SeriesItem>>()

    var authResponse: AuthResponse? = null

    /** The catalogue source in use; [onModeChanged] drops what the other one cached. */
    var mode: ContentMode = ContentMode.SERVER

    /**
     * Clearing authResponse and the flag makes the next resolveTimeZone fetch account info again
     * from the current source.
     */
    fun onModeChanged() {
        authResponse = null
        timeZoneLookedUp = false
        clearCache()
    }
    /**
     * Guide caches keyed by channel id, one per loader: getEpgForChannel, getShortEpg, getLongEpg
     * and getLiveEpg in that order.
     */
    val channelEpgCache = ConcurrentHashMap<Int, EpgCacheEntry>()
    val shortEpgCache = ConcurrentHashMap<Int, EpgCacheEntry>()
    val longEpgCache = ConcurrentHashMap<Int, EpgCacheEntry>()
    val epgCache = ConcurrentHashMap<Int, CatchupCacheEntry>()

    fun getServerUrl(): String = config.baseUrl.trimEnd('/')

    // Username segment used in stream paths; some setups need a trailing dot.
    fun getStreamPrefix(): String {
        // The StreamPathCompat check decides between the bare username and the username with a dot
        // appended.
        return if (StreamPathCompat.usesBareUsername(AppServices.context)) config.username else "${config.username}."
    }

    suspend fun login(host: String, username: String, pass: String): AuthResponse {
        val baseUrl = host.trim().trimEnd('/')
        val fullUrl = if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) baseUrl else "https://$baseUrl"
        val response = api.fetchAuthResponse(fullUrl, username, pass)
        if (response.hasPremiumAccess()) {
            config.saveLogin(fullUrl, username, pass)
            authResponse = response
            // Cached lists belong to the previous account, so they are dropped before anything is
            // loaded with the new login.
            clearCache()
            AppServices.bumpRefreshTick()
            val profileMgr = AppServices.profiles
            if (profileMgr.state.value is ActiveProfile) {
                // The refresh timestamp is zeroed and a forced refresh runs in the profile
                // manager's own scope, so login returns without waiting for it.
                profileMgr.lastRefreshAt = 0L
                profileMgr.scope.launch { profileMgr.refresh(force = true) }
            }
        }
        return response
    }

    fun getMovieUrl(id: Int, extension: String): String {
        // mod keeps the index non-negative, e.g. id -1 with 4 demo URLs picks index 3.
        if (config.isDemoMode) return DemoCatalog.demoVideoUrls[id.mod(DemoCatalog.demoVideoUrls.size)]
        return "${getServerUrl()}/movie/${getStreamPrefix()}/${config.password}/$id.$extension"
    }

    fun getLiveUrl(id: Int): String {
        // Looks the id up in the demo playlist and falls back to the first demo URL when there is
        // no playlist or no entry.
        if (config.isDemoMode) return DemoIptvSource.playlist?.urlById?.get(id) as String? ?: DemoCatalog.demoVideoUrls[0]
        return "${getServerUrl()}/live/${getStreamPrefix()}/${config.password}/$id.ts"
    }

    fun getEpisodeUrl(episodeId: String, extension: String): String {
        // The hash keeps the same episode id on the same demo URL, and mod keeps a negative hash
        // in range.
        if (config.isDemoMode) return DemoCatalog.demoVideoUrls[episodeId.hashCode().mod(DemoCatalog.demoVideoUrls.size)]
        return "${getServerUrl()}/series/${getStreamPrefix()}/${config.password}/$episodeId.$extension"
    }

    /**
     * Demo mode skips the cache. Otherwise a cached list is returned; if the API call throws,
     * nothing is stored, so the next call tries again.
     */
    suspend fun getLiveCategories(): List<XtreamCategory> {
        // Categories from the demo IPTV playlist are used when available, otherwise the built-in
        // ones.
        if (config.isDemoMode) return DemoIptvSource.getLiveCategories() ?: DemoCatalog.demoCategories
        liveCategories?.let { return it }
        val result = api.getLiveCategories(getServerUrl(), config.username, config.password)
        liveCategories = result
        return result
    }

    suspend fun getVodCategories(): List<XtreamCategory> {
        if (config.isDemoMode) return DemoCatalog.movieCategories
        vodCategories?.let { return it }
        val result = api.getVodCategories(getServerUrl(), config.username, config.password)
        vodCategories = result
        return result
    }

    suspend fun getSeriesCategories(): List<XtreamCategory> {
        if (config.isDemoMode) return DemoCatalog.seriesCategories
        seriesCategories?.let { return it }
        val result = api.getSeriesCategories(getServerUrl(), config.username, config.password)
        seriesCategories = result
        return result
    }

    suspend fun getLiveStreams(): List<LiveStream> {
        if (config.isDemoMode) return DemoIptvSource.getLiveStreams() ?: DemoCatalog.liveChannelsLazy.value
        liveStreams?.let { return it }
        // A null category asks the server for every live stream.
        val result = api.getLiveStreams(getServerUrl(), config.username, config.password, null)
        liveStreams = result
        return result
    }

    suspend fun getLiveStreamsByCategory(categoryId: String): List<LiveStream> {
        if (config.isDemoMode) {
            // Demo category ids starting with "iptv" come from the IPTV playlist; others filter
            // the built-in channels, and an unknown iptv category gives an empty list.
            if (!categoryId.startsWith("iptv")) return DemoCatalog.liveChannelsLazy.value.filter { it.categoryId == categoryId }
            return DemoIptvSource.getStreamsForCategory(categoryId) ?: emptyList()
        }
        liveStreamsByCategory[categoryId]?.let { return it }
        val result = api.getLiveStreams(getServerUrl(), config.username, config.password, categoryId)
        liveStreamsByCategory[categoryId] = result
        return result
    }

    suspend fun getVodStreams(): List<VodStream> {
        if (config.isDemoMode) return DemoCatalog.moviesLazy.value
        vodStreams?.let { return it }
        val result = api.getVodStreams(getServerUrl(), config.username, config.password, null)
        vodStreams = result
        return result
    }

    suspend fun getVodStreamsByCategory(categoryId: String): List<VodStream> {
        if (config.isDemoMode) return DemoCatalog.moviesLazy.value.filter { it.categoryId == categoryId }
        vodByCategory[categoryId]?.let { return it }
        val result = api.getVodStreams(getServerUrl(), config.username, config.password, categoryId)
        vodByCategory[categoryId] = result
        return result
    }

    suspend fun getSeriesStreams(): List<SeriesItem> {
        if (config.isDemoMode) return DemoCatalog.seriesLazy.value
        seriesStreams?.let { return it }
        val result = api.getSeries(getServerUrl(), config.username, config.password, null)
        seriesStreams = result
        return result
    }

    suspend fun getSeriesByCategory(categoryId: String): List<SeriesItem> {
        if (config.isDemoMode) return DemoCatalog.seriesLazy.value.filter { it.categoryId == categoryId }
        seriesByCategory[categoryId]?.let { return it }
        val result = api.getSeries(getServerUrl(), config.username, config.password, categoryId)
        seriesByCategory[categoryId] = result
        return result
    }

    /**
     * Details are never cached; each call goes to the API or builds demo data again.
     */
    suspend fun getVodInfo(streamId: Int): MovieDetails? {
        if (config.isDemoMode) {
            val item = DemoCatalog.moviesLazy.value.find { it.streamId == streamId } ?: return null
            val genre = DemoCatalog.movieGenres[item.categoryId] ?: "Drama"
            // Demo fields are derived from the id, e.g. streamId 12 gives release "2022-04-15" (12
            // % 5 = 2, 12 % 9 + 1 = 4) and duration 102 min (90 + 12 % 45).
            return MovieDetails(
                streamId = item.streamId,
                name = item.name,
                poster = item.streamIcon,
                backdrop = DemoCatalog.backdropUrl("mv${item.streamId}"),
                plot = DemoCatalog.buildDescription(item.streamId, item.name, genre),
                genre = DemoCatalog.movieGenres[item.categoryId],
                releaseDate = "202${streamId % 5}-0${(streamId % 9) + 1}-15",
                rating = DemoCatalog.buildVersion(item.streamId),
                duration = "${90 + (streamId % 45)} min",
                cast = (0..3).map { DemoCatalog.castNames[(streamId + it) % DemoCatalog.castNames.size] }.joinToString(", "),
                director = DemoCatalog.directorNames[streamId.mod(DemoCatalog.directorNames.size)],
                containerExtension = "mp4"
            )
        }
        return api.getVodInfo(getServerUrl(), config.username, config.password, streamId)
    }

    suspend fun getSeriesDetail(seriesId: Int): SeriesDetails? {
        if (config.isDemoMode) {
            val item = DemoCatalog.seriesLazy.value.find { it.seriesId == seriesId } ?: return null
            // Builds two seasons of five episodes each, e.g. seriesId 7, season 2, episode 3 gets
            // id "demo-7-2-3", title "S2E3 — Fault Lines" and length 48 min (seed 10, 10 % 15 +
            // 38).
            val seasons = (1..2).map { season ->
                val episodes = (1..5).map { episode ->
                    val titles = listOf("The Beginning", "Crossed Wires", "Fault Lines", "The Turn", "No Way Back")
                    val genre = item.genre ?: "Drama"
                    val seed = seriesId + episode
                    Episode(
                        "demo-$seriesId-$season-$episode",
                        episode,
                        "S${season}E$episode \u2014 ${titles[(episode - 1).mod(titles.size)]}",
                        "mp4",
                        DemoCatalog.backdropUrl("ep$seriesId$season$episode"),
                        "Episode $episode of ${item.name} season $season. " + DemoCatalog.buildDescription(seed, item.name, genre),
                        "${seed % 15 + 38} min",
                        season,
                        null
                    )
                }
                SeasonEpisodes(season, "Season $season", episodes)
            }
            // Four cast names taken in a row, starting at the series id's position in the name
            // list.
            val cast = (0..3).map { DemoCatalog.castNames[(seriesId + it) % DemoCatalog.castNames.size] }.joinToString(", ")
            return SeriesDetails(
                item.name,
                item.cover,
                item.firstBackdropPath,
                item.plot,
                item.genre,
                item.releaseDate,
                item.ratingText,
                cast,
                seasons,
                null
            )
        }
        return api.getSeriesInfo(getServerUrl(), config.username, config.password, seriesId)
    }

    /**
     * Served from cache for five minutes, or one minute when the cached list is empty. Fresh
     * results are sorted by start time before being stored.
     */
    suspend fun getShortEpg(channelId: Int): List<EpgProgram> {
        if (config.isDemoMode) return DemoCatalog.buildEpg(channelId, 24)
        val now = System.currentTimeMillis()
        shortEpgCache[channelId]?.let {
            // E.g. a non-empty entry fetched two minutes ago is returned, while an empty one of
            // the same age is fetched again.
            val cacheDuration = if (it.programs.isEmpty()) EPG_EMPTY_MS else SHORT_EPG_TTL_MS
            if (now - it.fetchedAt < cacheDuration) return it.programs
        }
        val programs = api.getShortEpg(getServerUrl(), config.username, config.password, channelId, 60, resolveTimeZone())
            .sortedBy { it.startMs }
        shortEpgCache[channelId] = EpgCacheEntry(now, programs)
        return programs
    }

    // Makes sure the account info (and with it the server time zone) was fetched once.
    suspend fun resolveTimeZone(): TimeZone? {
        // Unlocked fast path; the same test is repeated under the lock so a coroutine that waited
        // does not fetch again.
        if (authResponse != null || timeZoneLookedUp) return getResolvedTimeZone()
        timeZoneMutex.withLock {
            if (authResponse == null && !timeZoneLookedUp) {
                // A failed account fetch is swallowed and leaves the flag clear, so a later call
                // tries again; cancellation is passed on.
                runCatching { fetchAuth(false) }
                    .onSuccess { timeZoneLookedUp = true }
                    .onFailure { if (it is CancellationException) throw it }
            }
        }
        return getResolvedTimeZone()
    }

    /**
     * Reads the time zone id from the cached account info; a blank or missing id gives null.
     */
    fun getResolvedTimeZone(): TimeZone? {
        val tzId = authResponse?.serverInfo?.timezone?.trim().orEmpty()
        if (tzId.isEmpty()) return null
        val tz = TimeZone.getTimeZone(tzId)
        // Unknown ids fall back to GMT; only accept GMT when it was asked for.
        if (tz.id == "GMT" && !tzId.equals("GMT", true) && !tzId.equals("UTC", true) && !tzId.startsWith("GMT")) return null
        return tz
    }

    /**
     * Cached for fifteen minutes, or one minute when empty. The time zone is resolved once and
     * used for both requests.
     */
    suspend fun getLongEpg(channelId: Int): List<EpgProgram> {
        if (config.isDemoMode) return DemoCatalog.buildEpg(channelId, 24)
        val now = System.currentTimeMillis()
        longEpgCache[channelId]?.let {
            val cacheDuration = if (it.programs.isEmpty()) EPG_EMPTY_MS else LONG_EPG_TTL_MS
            if (now - it.fetchedAt < cacheDuration) return it.programs
        }
        val timeZone = resolveTimeZone()
        val detailed = api.getSimpleDataTable(getServerUrl(), config.username, config.password, channelId, timeZone)
        // Drops programmes that have already ended; if nothing remains, the short guide is fetched
        // and sorted instead.
        val futureOnly = detailed.filter { it.stopMs > now }.map { EpgProgram(it.title, it.description, it.startMs, it.stopMs) }
        val result = futureOnly.ifEmpty {
            api.getShortEpg(getServerUrl(), config.username, config.password, channelId, 60, timeZone)
                .sortedBy { it.startMs }
        }
        longEpgCache[channelId] = EpgCacheEntry(now, result)
        return result
    }

    /**
     * force only skips reading the cache; the new result is still stored. Unlike getShortEpg, the
     * result is not sorted.
     */
    suspend fun getEpgForChannel(channelId: Int, force: Boolean): List<EpgProgram> {
        if (config.isDemoMode) return DemoCatalog.buildEpg(channelId, 4)
        val now = System.currentTimeMillis()
        if (!force) {
            channelEpgCache[channelId]?.let {
                val cacheDuration = if (it.programs.isEmpty()) EPG_EMPTY_MS else CHANNEL_EPG_TTL_MS
                if (now - it.fetchedAt < cacheDuration) return it.programs
            }
        }
        val result = api.getShortEpg(getServerUrl(), config.username, config.password, channelId, 4, resolveTimeZone())
        channelEpgCache[channelId] = EpgCacheEntry(now, result)
        return result
    }

    suspend fun getLiveEpg(channelId: Int): List<CatchupProgram> {
        if (config.isDemoMode) {
            // Demo ids of 100000 and above have catchup when even; lower ids copy the archive flag
            // of the matching demo channel.
            val hasCatchup = if (channelId >= 100000) channelId % 2 == 0 else (DemoCatalog.liveChannelsLazy.value.find { it.streamId == channelId }?.hasArchive == true)
            val nowMs = System.currentTimeMillis()
            // Rounds now down to the whole hour, so the 24 slots end at the start of the current
            // hour.
            val windowStart = nowMs / (60L * 60 * 1000) * (60L * 60 * 1000)
            // One programme per hour over the past 24 hours
            return (-24 until 0).map { h ->
                val start = windowStart + h * 60L * 60 * 1000
                val stop = start + 60L * 60 * 1000
                val slot = (start / (60L * 60 * 1000)) + channelId
                // The slot index is made non-negative by adding the list size before the second
                // mod.
                CatchupProgram("demo-cu-$channelId-$h", DemoCatalog.programTitles[(((slot % DemoCatalog.programTitles.size) + DemoCatalog.programTitles.size) % DemoCatalog.programTitles.size).toInt()], "Replay of a demo programme used for catchup testing.", start, stop, hasCatchup)
            }
        }
        val now = System.currentTimeMillis()
        // Kept five minutes whether empty or not; only CatchupProgram entries are returned from
        // the cache.
        epgCache[channelId]?.let { if (now - it.fetchedAt < CHANNEL_EPG_TTL_MS) return it.programs.filterIsInstance<CatchupProgram>() }
        val result = api.getSimpleDataTable(getServerUrl(), config.username, config.password, channelId, resolveTimeZone())
        epgCache[channelId] = CatchupCacheEntry(now, result)
        return result
    }

    /**
     * Run once at start: with a saved login, the account info (and with it the server time zone)
     * and the live categories are loaded ahead of the first screen. Failures are left to the
     * screens, which load again.
     */
    suspend fun warmUp() {
        // Without a saved login or demo mode there is nothing to load; each step's failure is
        // discarded separately so the second still runs.
        if (!config.isLoggedIn && !config.isDemoMode) return
        runCatching { resolveTimeZone() }
        runCatching { getLiveCategories() }
    }

    /** The live channels the server keeps an archive of, for the catch-up tab. */
    suspend fun getCatchupChannels(): List<LiveStream> = getLiveStreams().filter { it.hasArchive }

    /** A channel's listing with archive flags, from which the catch-up tab picks past programmes. */
    suspend fun getCatchupPrograms(stream: LiveStream): List<CatchupProgram> = getLiveEpg(stream.streamId)

    /**
     * force bypasses the cached account info; the new result replaces it even when a cached one
     * existed.
     */
    suspend fun fetchAuth(force: Boolean): AuthResponse {
        if (config.isDemoMode) return DemoCatalog.demoAuthResponse
        if (!force) authResponse?.let { return it }
        val result = api.fetchAuthResponse(getServerUrl(), config.username, config.password)
        authResponse = result
        return result
    }

    /**
     * Ratings that do not parse count as 0.0 and sort last; a count larger than the list returns
     * all of it.
     */
    suspend fun getTopSeries(count: Int): List<SeriesItem> = getSeriesStreams().sortedByDescending { it.ratingText?.toDoubleOrNull() ?: 0.0 }.take(count)
    suspend fun getTopVodStreams(count: Int): List<VodStream> = getVodStreams().sortedByDescending { it.rating }.take(count)
    suspend fun getRecentSeries(count: Int): List<SeriesItem> = getSeriesStreams().sortedByDescending { it.lastModifiedTimestamp }.take(count)
    suspend fun getRecentVodStreams(count: Int): List<VodStream> = getVodStreams().sortedByDescending { it.addedTimestamp }.take(count)

    /**
     * Account info and the time zone flag are left alone; onModeChanged clears those itself.
     */
    fun clearCache() {
        liveCategories = null
        liveStreams = null
        liveStreamsByCategory.clear()
        vodCategories = null
        vodStreams = null
        vodByCategory.clear()
        seriesCategories = null
        seriesStreams = null
        seriesByCategory.clear()
        channelEpgCache.clear()
        shortEpgCache.clear()
        longEpgCache.clear()
        epgCache.clear()
    }

    /**
     * TTLs in milliseconds: 300000 for the channel and short guides, 900000 for the long guide,
     * and 60000 for any empty guide result.
     */
    companion object {
        private const val CHANNEL_EPG_TTL_MS = 5 * 60 * 1000L
        private const val EPG_EMPTY_MS = 60 * 1000L
        private const val SHORT_EPG_TTL_MS = 5 * 60 * 1000L
        private const val LONG_EPG_TTL_MS = 15 * 60 * 1000L
    }
}
