/*
 * Downloads one public M3U playlist over HTTP, parses it into channels grouped by category, and
 * keeps the result in memory for later lookups. Every public getter goes through loadPlaylist,
 * which returns the cached catalogue or downloads and parses it under a mutex. A failed download
 * or parse is logged and gives null, and the getters pass that null on to their callers.
 */
package app.core

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * iptv-org catalogue.
 *
 * Loads the public M3U playlist once and caches it. When the playlist cannot be
 * fetched the lookups return null so callers can use built-in demo channels.
 *
 * - Full catalogue  : https://iptv-org.github.io/iptv/index.m3u
 */
object IptvCatalog {

    private const val PLAYLIST_URL = "https://iptv-org.github.io/iptv/index.m3u"

    private val adultGroupMarkers = setOf("xxx", "adult", "18+")

    private val adultCategories = listOf("xxx", "porn", "adult")

    /**
     * Volatile so that the lock-free read in loadPlaylist sees a catalogue stored from another
     * thread.
     */
    @Volatile
    private var cachedPlaylist: MediaCatalog.StreamCatalog? = null
    private val playlistMutex = Mutex()

    private val httpClient = HttpClient(Android) {
        install(DefaultRequest) {
            header(HttpHeaders.UserAgent, DataPipeline.UA_BROWSER)
        }
        install(HttpTimeout) {
            requestTimeoutMillis = 45_000
            connectTimeoutMillis = 15_000
            socketTimeoutMillis  = 45_000
        }
    }

    // ── Public API ────────────────────────────────────────────────────────────

    suspend fun getChannels(): List<MediaCatalog.StreamChannel>? =
        loadPlaylist()?.allStreams

    suspend fun getCategories(): List<String>? = loadPlaylist()?.categories

    suspend fun getCategoryChannels(category: String): List<MediaCatalog.StreamChannel>? =
        loadPlaylist()?.streamsByCategory?.get(category)

    // ── M3U loader ────────────────────────────────────────────────────────────

    private suspend fun loadPlaylist(): MediaCatalog.StreamCatalog? {
        // This is the path that skips the lock. Inside the lock the field is read again, so
        // coroutines that waited during the first fetch reuse its result. A failed fetch leaves
        // the field null, so the next call tries the download again.
        cachedPlaylist?.let { return it }
        return playlistMutex.withLock {
            cachedPlaylist ?: fetchPlaylist().also { cachedPlaylist = it }
        }
    }

    private suspend fun fetchPlaylist(): MediaCatalog.StreamCatalog? = try {
        val text = httpClient.get(PLAYLIST_URL).bodyAsText()
        // Parsing runs on the Default dispatcher, which keeps the line-by-line scan off the
        // caller's dispatcher.
        val parsed = withContext(Dispatchers.Default) { PlaylistParseTask(text) }
        AppLog.log("IptvCatalog", "Loaded iptv-org playlist: ${parsed.allStreams.size} channels in ${parsed.categories.size} categories")
        parsed
    } catch (e: Exception) {
        AppLog.log("IptvCatalog", "iptv-org playlist unavailable (${e.message}) — using built-in demo channels")
        null
    }

    // ── Parser ───────────────────────────────────────────────────────────────

    private fun PlaylistParseTask(text: String): MediaCatalog.StreamCatalog {
        val all = mutableListOf<MediaCatalog.StreamChannel>()
        val byCategory = mutableMapOf<String, MutableList<MediaCatalog.StreamChannel>>()
        val categories = mutableListOf<String>()

        // Attributes from the latest #EXTINF line are held here until the next line that is not a
        // tag, which becomes that entry's stream URL.
        var pendingName = ""
        var pendingLogo = ""
        var pendingGroup = ""
        var pendingTvg = ""
        var pendingCountry = ""

        for (raw in text.lineSequence()) {
            val line = raw.trim()
            if (line.isBlank()) continue
            when {
                line.startsWith("#EXTINF:") -> {
                    pendingName = line.substringAfterLast(',').trim()
                    pendingLogo = parseAttribute(line, "tvg-logo") ?: ""
                    // Only the part before the first ';' is kept, so "News;Sports" files the
                    // channel under "News". A missing or blank title becomes "General".
                    pendingGroup = parseAttribute(line, "group-title")
                        ?.substringBefore(';')
                        ?.ifBlank { "General" }
                        ?: "General"
                    pendingTvg = parseAttribute(line, "tvg-id") ?: ""
                    pendingCountry = countryFromTvgId(pendingTvg)
                }
                line.startsWith("#") -> Unit // other tags
                else -> {
                    // Without a tvg-id, the id is the URL line's hash in hex, read as unsigned so
                    // it has no minus sign. A URL with no #EXTINF before it gets the name
                    // "Channel" and an empty category.
                    val channel = MediaCatalog.StreamChannel(
                        id = pendingTvg.ifBlank { line.hashCode().toUInt().toString(16) },
                        name = pendingName.ifBlank { "Channel" },
                        logoUrl = pendingLogo,
                        streamUrl = line,
                        category = pendingGroup,
                        country = pendingCountry
                    )
                    all.add(channel)
                    // Categories are listed in the order they first appear.
                    if (channel.category !in categories) categories.add(channel.category)
                    val bucket = byCategory.getOrPut(channel.category) { mutableListOf() }
                    bucket.add(channel)
                    // Clearing the pending values stops one #EXTINF from being applied to a second
                    // URL.
                    pendingName = ""; pendingLogo = ""; pendingGroup = ""; pendingTvg = ""; pendingCountry = ""
                }
            }
        }

        return MediaCatalog.StreamCatalog(
            categories = categories,
            streamsByCategory = byCategory.mapValues { it.value.toList() },
            allStreams = all
        )
    }

    @JvmStatic
    fun parseAttribute(extinf: String, key: String): String? {
        val needle = "$key=\""
        val start = extinf.indexOf(needle)
        if (start < 0) return null
        val from = start + needle.length
        val end = extinf.indexOf('"', from)
        if (end <= from) return null
        return extinf.substring(from, end).ifBlank { null }
    }

    /**
     * When no '.' comes before the last '@', substringAfterLast falls back to "", so "abc@hd"
     * gives an empty country.
     */
    private fun countryFromTvgId(tvgId: String): String {
        val at = tvgId.lastIndexOf('@')
        if (at < 0 || at + 1 >= tvgId.length) return ""
        // Keeps up to two characters after the last '.' before the last '@', uppercased, e.g.
        // "x.uk@hd" gives "UK". Returns "" when there is no '@' or nothing follows it.
        return tvgId.substring(0, at).substringAfterLast('.', "").uppercase().take(2)
    }
}
