/*
 * Acts as the network client for an activation backend and for Xtream-style player_api.php
 * servers, turning their JSON replies into app models. The login, activation and status calls post
 * JSON bodies through sendWithRetry to URLs built from ServerConfig, Secrets and EndpointSettings.
 * The activation reply goes through parseActivation, which can hand off to parseServerList.
 * registerDevice also updates ConnectivityStore's outage probing. The catalogue and detail methods
 * send GET requests with username, password and action query parameters, then decode or hand-parse
 * the reply, and turn most failures into an empty list or null. Every request and parser shares
 * one HttpClient and one lenient Json instance.
 */
package api

import android.content.Context

import com.google.android.gms.internal.ads.ep0
import com.priletia.app.data.AuthResponse
import com.priletia.app.data.XtreamCategory
import com.priletia.app.data.LiveStream
import com.priletia.app.data.PinServer
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType

import java.net.URLDecoder
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.regex.Pattern

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull

import app.connectivity.ServerConfig
import app.connectivity.ConnectivityStore
import app.core.ActivationResult
import app.core.AppLog
import app.core.CatchupProgram
import app.core.EpgProgram
import app.core.EndpointSettings
import app.core.Episode
import app.core.LoginResult
import app.core.MovieDetails
import app.core.SeasonEpisodes
import app.core.Secrets
import app.core.SeriesDetails
import util.JsonUtils

/**
 * Holds no mutable state besides the shared client and Json instance, and both are vals. Any
 * connectivity bookkeeping goes through the ConnectivityStore singleton.
 */
class ApiService {
    // HttpTimeout must be installed for the per-request timeout blocks below.
    val client = HttpClient(Android) {
        install(HttpTimeout)
    }

    /**
     * ignoreUnknownKeys lets servers add fields without breaking decoding. isLenient accepts
     * loosely formatted JSON such as unquoted strings. coerceInputValues replaces a JSON null or
     * an unknown enum value with the property's default when the Kotlin property is non-nullable
     * and has one.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    /**
     * These helpers need no instance state and are shared by the activation and series parsers.
     */
    companion object {
        // Sports-db endpoint: the activation path without its last segment, below the current server.
        private val baseUrl: String
            get() {
                val path = Secrets.instance.getAuthHeader().trim().trimEnd('/').substringBeforeLast('/', "")
                return ServerConfig.currentServer().baseUrl.trimEnd('/') + path + "/sports-db"
            }

        // Reads non-blank username and password from a server URL's query string.
        private fun parseCredentials(url: String): Pair<String, String>? {
            // A URL with no '?', or with only blank text after it, returns null at once.
            val query = url.substringAfter("?", "").takeIf { !it.isBlank() } ?: return null
            val params = query.split("&").mapNotNull { part ->
                val eq = part.indexOf('=')
                // A part with no '=' (eq is -1) or with an empty key such as "=x" (eq is 0) is
                // dropped.
                if (eq <= 0) {
                    null
                } else {
                    val key = part.substring(0, eq)
                    val value = try {
                        // URLDecoder turns '+' into a space and decodes escapes, so "b%21" becomes
                        // "b!". A malformed escape makes it throw, and then the raw text is kept
                        // instead.
                        URLDecoder.decode(part.substring(eq + 1), "UTF-8")
                    } catch (e: Exception) {
                        part.substring(eq + 1)
                    }
                    key to value
                }
            }.toMap()
            // Both values must be present and non-blank. Otherwise the callers fall back to
            // credentials taken from other JSON fields.
            val username = params["username"]?.takeIf { !it.isBlank() } ?: return null
            val password = params["password"]?.takeIf { !it.isBlank() } ?: return null
            return username to password
        }

        private fun normalizeServerUrl(url: String): String =
            url.trim().substringBefore("?").removeSuffix("get.php").trimEnd('/')

        private fun addEpisode(map: TreeMap<Int, MutableList<Episode>>, element: JsonElement, seasonFallback: Int) {
            // A non-object element is skipped silently.
            val obj = element as? JsonObject ?: return
            val infoObj = obj.get("info") as? JsonObject
            // An episode's own "season" field beats the grouping key. So an entry listed under key
            // "1" that says season 2 is filed under season 2.
            val seasonValue = JsonUtils.getIntValue(obj, "season") ?: seasonFallback
            // A missing id makes the whole function return, which drops the episode. airDate takes
            // the first of four keys, trims it and keeps its first 10 characters, and keeps the
            // value only if it matches digits in yyyy-MM-dd form. Example: "2021-03-04 20:00:00"
            // becomes "2021-03-04", while "04/03/2021" becomes null.
            val episode = Episode(
                id = JsonUtils.getNonBlankString(obj, "id") ?: return,
                episodeNum = JsonUtils.getIntValue(obj, "episode_num") ?: 0,
                title = JsonUtils.getNonBlankString(obj, "title") ?: "Episode",
                containerExtension = JsonUtils.getNonBlankString(obj, "container_extension") ?: "mp4",
                image = infoObj?.let { JsonUtils.getNonBlankString(it, "movie_image") },
                plot = infoObj?.let { JsonUtils.getNonBlankString(it, "plot") },
                duration = infoObj?.let { JsonUtils.getNonBlankString(it, "duration") },
                seasonNumber = seasonValue,
                airDate = (
                    infoObj?.let { JsonUtils.getNonBlankString(it, "air_date") }
                        ?: infoObj?.let { JsonUtils.getNonBlankString(it, "releasedate") }
                        ?: infoObj?.let { JsonUtils.getNonBlankString(it, "release_date") }
                        ?: JsonUtils.getNonBlankString(obj, "air_date")
                    )?.trim()?.take(10)?.takeIf { Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(it).matches() },
            )
            // The TreeMap keeps seasons in ascending order when they are mapped to SeasonEpisodes objects.
            map.getOrPut(seasonValue) { mutableListOf() }.add(episode)
        }

        // Returns the first http(s) logo URL; "" when a logo key exists without one, null when none exists.
        private fun findLogoUrl(obj: JsonObject): String? {
            // The top-level object is searched before the nested reseller object. Within each
            // object the four keys are checked in the listed order.
            val resellerObj = obj["reseller"] as? JsonObject
            var sawKey = false
            for (source in listOfNotNull(obj, resellerObj)) {
                for (key in listOf("logo_url", "reseller_logo", "logo", "logoUrl")) {
                    val value = source[key] ?: continue
                    // A JSON null, a number without a scheme, an object or an array all give
                    // non-URL text here. They still count as a present key.
                    val text = (value as? JsonPrimitive)?.contentOrNull?.trim().orEmpty()
                    if (text.startsWith("http://", ignoreCase = true) || text.startsWith("https://", ignoreCase = true)) return text
                    sawKey = true
                }
            }
            return if (sawKey) "" else null
        }
    }

    /**
     * If sendWithRetry throws after its attempts, or the body can't be read, the result is a
     * default-constructed LoginResult. A reply that is not JSON is absorbed by parseLoginResult
     * rather than thrown.
     */
    suspend fun authenticate(credential: String, signature: String): LoginResult {
        return try {
            // baseUrl here resolves to the companion's computed sports-db URL, because this method
            // has no parameter of that name.
            val response = sendWithRetry(baseUrl) {
                client.post(it) {
                    contentType(ContentType.Application.Json)
                    setBody(buildJsonObject {
                        put("action", JsonPrimitive("connect"))
                        put("credential", JsonPrimitive(credential))
                        put("signature", JsonPrimitive(signature))
                    }.toString())
                }
            }
            // The HTTP status is passed along so that parseLoginResult can require a 2xx reply and
            // map 401 or 403 to a false sportsDb.
            val status = response.status.value
            parseLoginResult(status, response.bodyAsText())
        } catch (e: Exception) {
            LoginResult()
        }
    }

    /**
     * Uses the same endpoint and retry behaviour as authenticate, but sends the check_login action
     * with a key and a username.
     */
    suspend fun checkLogin(credential: String, key: String, username: String): LoginResult {
        return try {
            val response = sendWithRetry(baseUrl) {
                client.post(it) {
                    contentType(ContentType.Application.Json)
                    setBody(buildJsonObject {
                        put("action", JsonPrimitive("check_login"))
                        put("credential", JsonPrimitive(credential))
                        put("key", JsonPrimitive(key))
                        put("username", JsonPrimitive(username))
                    }.toString())
                }
            }
            val status = response.status.value
            parseLoginResult(status, response.bodyAsText())
        } catch (e: Exception) {
            LoginResult()
        }
    }

    /**
     * The activation URL comes from the "activation" override when one is set. Otherwise it is the
     * current server's base URL joined with the auth header path.
     */
    suspend fun activate(credential: String, playlistName: String, password: String): ActivationResult {
        return try {
            val serverBaseUrl = ServerConfig.currentServer().baseUrl
            val url = EndpointSettings.get("activation") ?: (serverBaseUrl + Secrets.instance.getAuthHeader())
            val response = sendWithRetry(url) {
                client.post(it) {
                    contentType(ContentType.Application.Json)
                    setBody(buildJsonObject {
                        put("action", JsonPrimitive("connect"))
                        put("credential", JsonPrimitive(credential))
                        put("playlist_name", JsonPrimitive(playlistName))
                        put("password", JsonPrimitive(password))
                    }.toString())
                }
            }
            // The body is read once and parsed several times. Each extra parse is wrapped so that
            // a non-JSON body only nulls the extra fields.
            val body = response.bodyAsText()
            val premiumSettings = runCatching {
                (json.parseToJsonElement(body) as? JsonObject)?.let { JsonUtils.getBooleanFlag(it, "premium_settings") }
            }.getOrNull()
            AppLog.log("XtreamApi", "Activate premium_settings=$premiumSettings")
            val sessionJson = runCatching { json.parseToJsonElement(body) as? JsonObject }.getOrNull()
            val nested = sessionJson?.get("session") as? JsonObject
            // A top-level session_token is preferred over session.token. Expiry and account id
            // below use the same top-level-then-nested order.
            val token = sessionJson?.let { JsonUtils.getNonBlankString(it, "session_token") }
                ?: nested?.let { JsonUtils.getNonBlankString(it, "token") }
            val result = parseActivation(body)
            AppLog.log("XtreamApi", "Activate session token present=${token != null}")
            // sportsDb and the session token are dropped when parseActivation reports failure.
            // Expiry and account id are kept whatever the outcome.
            val sportsDb = sessionJson?.let { JsonUtils.getBooleanFlag(it, "sports_db") }?.takeIf { result.success }
            val sessionToken = if (token != null && result.success) token else null
            val expiry = sessionJson?.let { JsonUtils.getNonBlankString(it, "session_expires_at") }
                ?: nested?.let { JsonUtils.getNonBlankString(it, "expires_at") }
            val accountId = sessionJson?.let { JsonUtils.getNonBlankString(it, "account_id") }
                ?: nested?.let { JsonUtils.getNonBlankString(it, "account_id") }
            // The extra fields are overlaid on parseActivation's result. serverBaseUrl records the
            // server that was current when the request was sent.
            result.copy(
                premiumSettings = premiumSettings,
                sportsDb = sportsDb,
                sessionToken = sessionToken,
                sessionExpiresAt = expiry,
                accountId = accountId,
                serverBaseUrl = serverBaseUrl,
            )
        } catch (e: Exception) {
            // This is reached when sendWithRetry throws or the body can't be read. Malformed JSON
            // is handled inside parseActivation and gives a non-network failure instead.
            ActivationResult(
                success = false,
                message = "Couldn't reach the activation server. Check your connection.",
                servers = emptyList(),
                networkError = true,
            )
        }
    }

    /**
     * This makes a single GET with no retry and 30 s request and socket timeouts. The connectivity
     * side effects happen only when the URL starts with the configured api_host or the host
     * prefix, and that match is case-sensitive.
     */
    suspend fun registerDevice(macAddress: String): ActivationResult {
        val url = ServerConfig.buildApiUrl("macaddress")
        try {
            val body = client.get(url) {
                parameter("address", macAddress)
                parameter("device_token", "no-token-get")
                parameter("device_type", "android")
                timeout { requestTimeoutMillis = 30_000; socketTimeoutMillis = 30_000 }
            }.bodyAsText()
            // A successful call to the activation host clears the monitor's outage state.
            if (url.startsWith(EndpointSettings.get("api_host") ?: Secrets.instance.getHostPrefix(), false) && ConnectivityStore.stateFlow.value.isServerDown) {
                ConnectivityStore.stopCheck()
            }
            // parseServerList throws on a non-JSON body. That lands in the catch below, so a
            // malformed reply is reported as a network error and can start a probe.
            return parseServerList(body)
        } catch (e: Exception) {
            // A failed call to the activation host starts a probe, at most once every 3 seconds.
            val context: Context? = ConnectivityStore.appContext
            if (context != null && url.startsWith(EndpointSettings.get("api_host") ?: Secrets.instance.getHostPrefix(), false)) {
                val state = ConnectivityStore.stateFlow.value
                // No probe starts when the server is already down, when a check is running, or
                // when less than 3000 ms have passed since the last check.
                if (!state.isServerDown && !state.isChecking && System.currentTimeMillis() - ConnectivityStore.lastCheckTime >= 3000L) {
                    // The probe is launched in the store's own scope, so this method returns its
                    // failure result without waiting for the probe.
                    ConnectivityStore.scope.launch { ConnectivityStore.startCheck() }
                }
            }
            return ActivationResult(
                success = false,
                message = "Couldn't reach the activation server. Check your connection.",
                servers = emptyList(),
                networkError = true,
            )
        }
    }

    /**
     * The URL comes from the "status" override when one is set. Otherwise it is the current server
     * base joined with Secrets.getUserAgent().
     */
    suspend fun fetchServerInfo(credential: String, key: String): ServerInfo2 {
        return try {
            val url = EndpointSettings.get("status") ?: (ServerConfig.currentServer().baseUrl + Secrets.instance.getUserAgent())
            val response = sendWithRetry(url) {
                client.post(it) {
                    contentType(ContentType.Application.Json)
                    setBody(buildJsonObject {
                        put("action", JsonPrimitive("check_login"))
                        put("credential", JsonPrimitive(credential))
                        put("key", JsonPrimitive(key))
                    }.toString())
                }
            }
            val status = response.status.value
            val body = response.bodyAsText()
            val obj = json.parseToJsonElement(body) as? JsonObject
            // maintenance is true only when the field's primitive content equals "true" in any
            // case. A missing field, or any other value, gives false.
            val maintenance = (obj?.get("maintenance_mode") as? JsonPrimitive)?.contentOrNull
                ?.equals("true", ignoreCase = true) == true
            val message = obj?.let { JsonUtils.getNonBlankString(it, "message") }
            val allowCredentials = obj?.let { JsonUtils.getBooleanFlag(it, "allow_credentials") }
            val showServerDetails = obj?.let { JsonUtils.getBooleanFlag(it, "show_server_details") }
            val userProvidedLogin = obj?.let { JsonUtils.getBooleanFlag(it, "user_provided_login") }
            val androidLicensed = obj?.let { JsonUtils.isAndroidLicensed(it) }
            val premiumSettings = obj?.let { JsonUtils.getBooleanFlag(it, "premium_settings") }
            // Unlike parseActivation, this keeps the empty-string result from findLogoUrl. That
            // means "key present but no URL" stays distinct from null.
            val logoUrl = obj?.let { findLogoUrl(it) }
            // Example: a 401 reply gives false even if the body says otherwise. A 200 reply with
            // an object gives the flag or null. A 500 reply gives null.
            val sportsDb = when {
                status == 401 || status == 403 -> false
                status in 200..299 && obj != null -> JsonUtils.getBooleanFlag(obj, "sports_db")
                else -> null
            }
            ServerInfo2(
                maintenance, message, allowCredentials, showServerDetails, userProvidedLogin,
                androidLicensed, premiumSettings, logoUrl, sportsDb,
            )
        } catch (e: Exception) {
            // A network failure or a body that is not JSON both land here. Maintenance is reported
            // as false and every other field as null.
            ServerInfo2(false, null, null, null, null, null, null, null, null)
        }
    }

    /**
     * This sends no action parameter and sets no per-request timeout. Network and decoding
     * exceptions are not caught, so the caller must handle them.
     */
    suspend fun fetchAuthResponse(baseUrl: String, username: String, password: String): AuthResponse {
        val body = requestPlayerApi(baseUrl, username, password)
        return json.decodeFromString(AuthResponse.serializer(), body)
    }

    /**
     * prepareGet plus execute reads the body inside the block, while the response is still open.
     * OutOfMemoryError is an Error rather than an Exception, so it needs its own catch; that catch
     * turns an oversized list into an empty one. Callers cannot tell an empty category list from a
     * failure.
     */
    suspend fun getLiveCategories(baseUrl: String, username: String, password: String): List<XtreamCategory> = try {
        val url = baseUrl + "/player_api.php"
        client.prepareGet(url) {
            parameter("username", username)
            parameter("password", password)
            parameter("action", "get_live_categories")
            timeout { requestTimeoutMillis = 30_000; socketTimeoutMillis = 30_000 }
        }.execute { response ->
            json.decodeFromString(ListSerializer(XtreamCategory.serializer()), response.bodyAsText())
        }
    } catch (e: OutOfMemoryError) {
        emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    suspend fun getLiveStreams(baseUrl: String, username: String, password: String, categoryId: String?): List<LiveStream> {
        // A null categoryId sends no category_id parameter and asks for every live stream.
        val extra = if (categoryId != null) mapOf("category_id" to categoryId) else emptyMap()
        return try {
            val url = baseUrl + "/player_api.php"
            client.prepareGet(url) {
                parameter("username", username)
                parameter("password", password)
                parameter("action", "get_live_streams")
                for ((k, v) in extra) {
                    parameter(k, v)
                }
                timeout { requestTimeoutMillis = 30_000; socketTimeoutMillis = 30_000 }
            }.execute { response ->
                json.decodeFromString(ListSerializer(LiveStream.serializer()), response.bodyAsText())
            }
        } catch (e: OutOfMemoryError) {
            emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getSeries(baseUrl: String, username: String, password: String, categoryId: String?): List<SeriesItem> {
        // As in getLiveStreams, a null categoryId asks for all series. A failed request, an
        // undecodable reply and an out-of-memory error each return an empty list.
        val extra = if (categoryId != null) mapOf("category_id" to categoryId) else emptyMap()
        return try {
            val url = baseUrl + "/player_api.php"
            client.prepareGet(url) {
                parameter("username", username)
                parameter("password", password)
                parameter("action", "get_series")
                for ((k, v) in extra) {
                    parameter(k, v)
                }
                timeout { requestTimeoutMillis = 30_000; socketTimeoutMillis = 30_000 }
            }.execute { response ->
                json.decodeFromString(ListSerializer(SeriesItem.serializer()), response.bodyAsText())
            }
        } catch (e: OutOfMemoryError) {
            emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Fetches and decodes series categories with the same 30 s timeouts and the same failure rules
     * as getLiveCategories.
     */
    suspend fun getSeriesCategories(baseUrl: String, username: String, password: String): List<XtreamCategory> = try {
        val url = baseUrl + "/player_api.php"
        client.prepareGet(url) {
            parameter("username", username)
            parameter("password", password)
            parameter("action", "get_series_categories")
            timeout { requestTimeoutMillis = 30_000; socketTimeoutMillis = 30_000 }
        }.execute { response ->
            json.decodeFromString(ListSerializer(XtreamCategory.serializer()), response.bodyAsText())
        }
    } catch (e: OutOfMemoryError) {
        emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    suspend fun getSeriesInfo(baseUrl: String, username: String, password: String, seriesId: Int): SeriesDetails? = try {
        // Only this call asks requestPlayerApi for the 30 s timeouts. The other requestPlayerApi
        // callers use the client without a per-request timeout.
        val body = requestPlayerApi(
            baseUrl, username, password, "get_series_info",
            mapOf("series_id" to seriesId.toString()), longTimeout = true,
        )
        // parseSeriesInfo throws when the root is not an object. The catch turns that, like any
        // network error, into null.
        parseSeriesInfo(body)
    } catch (e: Exception) {
        null
    }

    /**
     * limit is sent to the server as text, and the listings keep the order the server returns them
     * in.
     */
    suspend fun getShortEpg(baseUrl: String, username: String, password: String, streamId: Int, limit: Int, tz: TimeZone?): List<EpgProgram> = try {
        val body = requestPlayerApi(
            baseUrl, username, password, "get_short_epg",
            mapOf("stream_id" to streamId.toString(), "limit" to limit.toString()),
        )
        val root = json.parseToJsonElement(body) as? JsonObject
        // A missing or non-array epg_listings produces an empty result rather than an error.
        val listings = (root?.get("epg_listings") as? JsonArray) ?: JsonArray(emptyList())
        // A new ep0 is built for each call from tz, which may be null.
        val decoder = ep0(tz)
        listings
            .mapNotNull { it as? JsonObject }
            .mapNotNull { entry ->
                val startMs = decoder.g(entry, "start", "start_timestamp", null) ?: return@mapNotNull null
                val endMs = decoder.g(entry, "end", "stop_timestamp", "stop") ?: return@mapNotNull null
                val rawTitle = JsonUtils.getNonBlankString(entry, "title")
                // A missing or blank title becomes "Unknown programme". A missing description
                // becomes an empty string, not null.
                val title = rawTitle?.let { JsonUtils.decodeBase64OrSelf(it) } ?: "Unknown programme"
                val description = entry.let { JsonUtils.getNonBlankString(it, "description") }
                    ?.let { JsonUtils.decodeBase64OrSelf(it) }.orEmpty()
                EpgProgram(title, description, startMs, endMs)
            }
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * Fetches VOD categories and decodes them as XtreamCategory, with the same timeouts and
     * empty-list fallback as the other category calls.
     */
    suspend fun getVodCategories(baseUrl: String, username: String, password: String): List<XtreamCategory> = try {
        val url = baseUrl + "/player_api.php"
        client.prepareGet(url) {
            parameter("username", username)
            parameter("password", password)
            parameter("action", "get_vod_categories")
            timeout { requestTimeoutMillis = 30_000; socketTimeoutMillis = 30_000 }
        }.execute { response ->
            json.decodeFromString(ListSerializer(XtreamCategory.serializer()), response.bodyAsText())
        }
    } catch (e: OutOfMemoryError) {
        emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    suspend fun getVodInfo(baseUrl: String, username: String, password: String, vodId: Int): MovieDetails? = try {
        val body = requestPlayerApi(
            baseUrl, username, password, "get_vod_info",
            mapOf("vod_id" to vodId.toString()),
        )
        // parseVodInfo falls back to the requested vodId when movie_data has no stream_id.
        parseVodInfo(vodId, body)
    } catch (e: Exception) {
        null
    }

    suspend fun getVodStreams(baseUrl: String, username: String, password: String, categoryId: String?): List<VodStream> {
        // As with the other stream lists, a null categoryId leaves out the category filter.
        val extra = if (categoryId != null) mapOf("category_id" to categoryId) else emptyMap()
        return try {
            val url = baseUrl + "/player_api.php"
            client.prepareGet(url) {
                parameter("username", username)
                parameter("password", password)
                parameter("action", "get_vod_streams")
                for ((k, v) in extra) {
                    parameter(k, v)
                }
                timeout { requestTimeoutMillis = 30_000; socketTimeoutMillis = 30_000 }
            }.execute { response ->
                json.decodeFromString(ListSerializer(VodStream.serializer()), response.bodyAsText())
            }
        } catch (e: OutOfMemoryError) {
            emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Builds catchup entries the same way getShortEpg builds EPG entries. It adds an archive flag
     * and an id, and sorts the result by start time.
     */
    suspend fun getSimpleDataTable(baseUrl: String, username: String, password: String, streamId: Int, tz: TimeZone?): List<CatchupProgram> = try {
        val body = requestPlayerApi(
            baseUrl, username, password, "get_simple_data_table",
            mapOf("stream_id" to streamId.toString()),
        )
        val root = json.parseToJsonElement(body) as? JsonObject
        val listings = (root?.get("epg_listings") as? JsonArray) ?: JsonArray(emptyList())
        val decoder = ep0(tz)
        listings
            .mapNotNull { it as? JsonObject }
            .mapNotNull { entry ->
                val startMs = decoder.g(entry, "start", "start_timestamp", null) ?: return@mapNotNull null
                val endMs = decoder.g(entry, "end", "stop_timestamp", "stop") ?: return@mapNotNull null
                // has_archive must parse to the integer 1 to count. A missing field or a 0 gives
                // false.
                val hasArchive = JsonUtils.getIntValue(entry, "has_archive") == 1
                // Without an id, one is built from the stream and start time. Example: stream 42
                // starting at 1700000000000 ms gets "42-1700000000000".
                val id = entry.let { JsonUtils.getNonBlankString(it, "id") } ?: "$streamId-$startMs"
                val rawTitle = JsonUtils.getNonBlankString(entry, "title")
                val title = rawTitle?.let { JsonUtils.decodeBase64OrSelf(it) } ?: "Unknown programme"
                val description = entry.let { JsonUtils.getNonBlankString(it, "description") }
                    ?.let { JsonUtils.decodeBase64OrSelf(it) }.orEmpty()
                CatchupProgram(id, title, description, startMs, endMs, hasArchive)
            }
            .sortedBy { it.startMs }
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * A null action adds no action parameter, which is how fetchAuthResponse asks for the account
     * reply. The status code is never checked, so an error page comes back as text and fails later
     * in the caller's parser.
     */
    private suspend fun requestPlayerApi(
        baseUrl: String,
        username: String,
        password: String,
        action: String? = null,
        extra: Map<String, String> = emptyMap(),
        longTimeout: Boolean = false,
    ): String {
        val url = baseUrl + "/player_api.php"
        return client.get(url) {
            parameter("username", username)
            parameter("password", password)
            action?.let { parameter("action", it) }
            for ((k, v) in extra) parameter(k, v)
            if (longTimeout) timeout { requestTimeoutMillis = 30_000; socketTimeoutMillis = 30_000 }
        }.bodyAsText()
    }

    /**
     * Accepts episodes either as an object keyed by season number or as an array of per-season
     * arrays. Example: {"2":[...]} gives the fallback season 2. [[...],[...]] gives seasons 1 and
     * 2. A non-numeric key falls back to 0.
     */
    private fun parseSeriesInfo(body: String): SeriesDetails {
        val root = json.parseToJsonElement(body) as? JsonObject ?: throw IllegalStateException("Unexpected response")
        val infoObj = root.get("info") as? JsonObject
        val grouped = TreeMap<Int, MutableList<Episode>>()
        val episodesNode = root.get("episodes")
        when {
            episodesNode is JsonObject -> episodesNode.entries.forEach { (key, arr) ->
                val seasonNum = key.toIntOrNull() ?: 0
                (arr as? JsonArray)?.forEach { addEpisode(grouped, it, seasonNum) }
            }
            episodesNode is JsonArray -> episodesNode.forEachIndexed { index, arr ->
                (arr as? JsonArray)?.forEach { addEpisode(grouped, it, index + 1) }
            }
        }
        // The TreeMap yields seasons in ascending order, and season 0 is labelled "Specials".
        // Episodes are sorted by episodeNum, so a missing episode_num (0) sorts first. backdrop
        // falls back to cover. tmdbId accepts tmdb_id or tmdb only as a positive integer, so "0"
        // or "abc" give null.
        return SeriesDetails(
            name = infoObj?.let { JsonUtils.getNonBlankString(it, "name") } ?: "Unknown series",
            cover = infoObj?.let { JsonUtils.getNonBlankString(it, "cover") },
            backdrop = JsonUtils.getStringValue(infoObj?.get("backdrop_path"))
                ?: infoObj?.let { JsonUtils.getNonBlankString(it, "cover") },
            plot = infoObj?.let { JsonUtils.getNonBlankString(it, "plot") },
            genre = infoObj?.let { JsonUtils.getNonBlankString(it, "genre") },
            releaseDate = infoObj?.let { JsonUtils.getNonBlankString(it, "releaseDate") }
                ?: infoObj?.let { JsonUtils.getNonBlankString(it, "release_date") },
            rating = infoObj?.let { JsonUtils.getNonBlankString(it, "rating") },
            cast = infoObj?.let { JsonUtils.getNonBlankString(it, "cast") },
            seasons = grouped.map { (seasonNumber, episodes) ->
                SeasonEpisodes(
                    seasonNumber,
                    if (seasonNumber == 0) "Specials" else "Season $seasonNumber",
                    episodes.sortedBy { it.episodeNum },
                )
            },
            tmdbId = (
                infoObj?.let { JsonUtils.getNonBlankString(it, "tmdb_id") }
                    ?: infoObj?.let { JsonUtils.getNonBlankString(it, "tmdb") }
                )?.trim()?.toIntOrNull()?.takeIf { it > 0 },
        )
    }

    private fun parseVodInfo(streamId: Int, body: String): MovieDetails {
        // A reply whose root is not an object throws here, and getVodInfo turns that into null.
        val root = json.parseToJsonElement(body) as? JsonObject ?: throw IllegalStateException("Unexpected response")
        val infoObj = root.get("info") as? JsonObject
        val movieData = root.get("movie_data") as? JsonObject
        // movie_data is preferred for the id, the name and the container extension. The info
        // object supplies the artwork and the descriptive fields.
        val id = movieData?.let { JsonUtils.getIntValue(it, "stream_id") } ?: streamId
        // Example: with no name in either object the title is "Unknown title". The extension
        // likewise defaults to "mp4".
        val name = movieData?.let { JsonUtils.getNonBlankString(it, "name") }
            ?: infoObj?.let { JsonUtils.getNonBlankString(it, "name") }
            ?: "Unknown title"
        // The poster takes movie_image first and then cover_big. The backdrop below falls back to
        // cover_big too, so both can end up as the same image.
        val poster = infoObj?.let { JsonUtils.getNonBlankString(it, "movie_image") }
            ?: infoObj?.let { JsonUtils.getNonBlankString(it, "cover_big") }
        val backdrop = JsonUtils.getStringValue(infoObj?.get("backdrop_path"))
            ?: infoObj?.let { JsonUtils.getNonBlankString(it, "cover_big") }
        val plot = infoObj?.let { JsonUtils.getNonBlankString(it, "plot") }
            ?: infoObj?.let { JsonUtils.getNonBlankString(it, "description") }
        val genre = infoObj?.let { JsonUtils.getNonBlankString(it, "genre") }
        val releaseDate = infoObj?.let { JsonUtils.getNonBlankString(it, "releasedate") }
            ?: infoObj?.let { JsonUtils.getNonBlankString(it, "release_date") }
        val rating = infoObj?.let { JsonUtils.getNonBlankString(it, "rating") }
        val duration = infoObj?.let { JsonUtils.getNonBlankString(it, "duration") }
        val cast = infoObj?.let { JsonUtils.getNonBlankString(it, "cast") }
            ?: infoObj?.let { JsonUtils.getNonBlankString(it, "actors") }
        val director = infoObj?.let { JsonUtils.getNonBlankString(it, "director") }
        val extension = movieData?.let { JsonUtils.getNonBlankString(it, "container_extension") } ?: "mp4"
        return MovieDetails(id, name, poster, backdrop, plot, genre, releaseDate, rating, duration, cast, director, extension)
    }

    /**
     * Checks run in a fixed order, and the first that applies wins: unparsable body, maintenance,
     * not licensed, a non-empty result_url, a server array, a server_url array, a single
     * server_url with top-level credentials, and finally plain success flags. Reordering them
     * changes which reply format takes priority.
     */
    private fun parseActivation(body: String): ActivationResult {
        val obj = try {
            json.parseToJsonElement(body) as? JsonObject
        } catch (e: Exception) {
            null
        }
        if (obj == null) {
            return ActivationResult(
                success = false,
                message = "Unexpected response from the activation server.",
                servers = emptyList(),
            )
        }
        // Maintenance blocks activation only when the primitive's content equals "true" in any
        // case. A false value or a missing field lets parsing go on.
        val maintenanceFlag = obj["maintenance_mode"] as? JsonPrimitive
        if (maintenanceFlag != null) {
            val flag = maintenanceFlag.contentOrNull
            if (flag != null && flag.equals("true", ignoreCase = true)) {
                AppLog.log("XtreamApi", "Activate blocked: maintenance mode is on")
                val message = JsonUtils.getNonBlankString(obj, "error")
                    ?: JsonUtils.getNonBlankString(obj, "message")
                    ?: "Service is temporarily under maintenance. Please try again later."
                return ActivationResult(success = false, message = message, servers = emptyList(), maintenance = true)
            }
        }
        // Only an explicit false blocks. A null result, meaning the licence state is unknown, lets
        // activation go on.
        if (JsonUtils.isAndroidLicensed(obj) == false) {
            AppLog.log("XtreamApi", "Activate blocked: platform not licensed for android")
            val message = JsonUtils.getNonBlankString(obj, "error")
                ?: JsonUtils.getNonBlankString(obj, "message")?.takeIf { !it.isBlank() }
                ?: "This app is not licensed for Android by your provider. Please contact your provider."
            return ActivationResult(success = false, message = message, servers = emptyList())
        }
        AppLog.log("XtreamApi", "Activate response keys: " + obj.keys.joinToString(","))
        // A blank logo result, meaning a key with no URL, is turned into null here.
        val logoUrl = findLogoUrl(obj)?.takeIf { !it.isBlank() }
        // Example: with allow_credentials absent, allow is true, show defaults to true and
        // userLogin to false. With allow_credentials false, both show and userLogin are forced to
        // false whatever the reply says.
        val allowCredentials = JsonUtils.getBooleanFlag(obj, "allow_credentials") ?: true
        val showServerDetails = if (allowCredentials) {
            JsonUtils.getBooleanFlag(obj, "show_server_details") ?: allowCredentials
        } else {
            false
        }
        val userProvidedLogin = if (allowCredentials) {
            JsonUtils.getBooleanFlag(obj, "user_provided_login") ?: false
        } else {
            false
        }
        AppLog.log(
            "XtreamApi",
            "Credential visibility: allow=$allowCredentials show=$showServerDetails userLogin=$userProvidedLogin",
        )

        val resultUrl = obj["result_url"] as? JsonArray
        // The whole body is re-parsed by parseServerList, which applies its own success and access
        // checks. Only the logo and the credential flags from here are laid over its result.
        if (resultUrl != null && resultUrl.isNotEmpty()) {
            return parseServerList(body).copy(
                logoUrl = logoUrl,
                allowCredentials = allowCredentials,
                showServerDetails = showServerDetails,
                userProvidedLogin = userProvidedLogin,
            )
        }

        // The top-level username and password act as the last fallback for every server entry
        // below.
        val username = JsonUtils.getNonBlankString(obj, "username")
        val password = JsonUtils.getNonBlankString(obj, "password")

        // First non-empty server array under any of the known keys.
        val serverArray = listOf("servers", "dns", "server_list", "urls", "result").firstNotNullOfOrNull { key ->
            (obj[key] as? JsonArray)?.takeIf { it.isNotEmpty() }
        }
        // If none of the five keys holds a non-empty array, this block is skipped and the
        // server_url formats are tried next.
        if (serverArray != null) {
            val servers = ArrayList<PinServer>()
            serverArray.forEachIndexed { index, element ->
                val number = index + 1
                val server = when (element) {
                    is JsonObject -> {
                        val url = JsonUtils.getNonBlankString(element, "server_url")
                            ?: JsonUtils.getNonBlankString(element, "url")
                            ?: JsonUtils.getNonBlankString(element, "dns")
                        if (url == null) {
                            null
                        } else {
                            val credentials = parseCredentials(url)
                            val name = JsonUtils.getNonBlankString(element, "server_name")
                                ?: JsonUtils.getNonBlankString(element, "name")
                                ?: "Server $number"
                            val normalized = normalizeServerUrl(url)
                            // For object entries, the explicit username and password fields win.
                            // Next come credentials from the URL's query string, then the
                            // top-level values. Each field is resolved separately.
                            val user = JsonUtils.getNonBlankString(element, "username")
                                ?: credentials?.first
                                ?: username
                            val pass = JsonUtils.getNonBlankString(element, "password")
                                ?: credentials?.second
                                ?: password
                            PinServer(name, normalized, user, pass)
                        }
                    }
                    is JsonPrimitive -> {
                        val url = element.contentOrNull?.takeIf { !it.isBlank() }
                        if (url != null) {
                            // A bare URL string has no fields of its own, so credentials come from
                            // its query string or else from the top-level values.
                            val credentials = parseCredentials(url)
                            PinServer(
                                "Server $number",
                                normalizeServerUrl(url),
                                credentials?.first ?: username,
                                credentials?.second ?: password,
                            )
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                if (server != null) {
                    servers.add(server)
                }
            }
            // If every entry was unusable, no result is returned here and the server_url formats
            // are tried next.
            if (servers.isNotEmpty()) {
                AppLog.log("XtreamApi", "Activate returned ${servers.size} server(s) via server array")
                val message = JsonUtils.getNonBlankString(obj, "message") ?: "Your app has been activated."
                return ActivationResult(
                    success = true,
                    message = message,
                    servers = servers,
                    logoUrl = logoUrl,
                    allowCredentials = allowCredentials,
                    showServerDetails = showServerDetails,
                    userProvidedLogin = userProvidedLogin,
                )
            }
        }

        // Handles server_url given as an array of URL strings. Elements that are not primitives
        // are skipped but still use up a number.
        val urlArray = obj["server_url"] as? JsonArray
        if (urlArray != null && urlArray.isNotEmpty()) {
            val servers = ArrayList<PinServer>()
            urlArray.forEachIndexed { index, element ->
                val number = index + 1
                val url = (element as? JsonPrimitive)?.contentOrNull?.takeIf { !it.isBlank() }
                val server = if (url != null) {
                    val credentials = parseCredentials(url)
                    PinServer(
                        "Server $number",
                        normalizeServerUrl(url),
                        credentials?.first ?: username,
                        credentials?.second ?: password,
                    )
                } else {
                    null
                }
                if (server != null) {
                    servers.add(server)
                }
            }
            if (servers.isNotEmpty()) {
                AppLog.log("XtreamApi", "Activate returned ${servers.size} server(s) via url array")
                val message = JsonUtils.getNonBlankString(obj, "message") ?: "Your app has been activated."
                return ActivationResult(
                    success = true,
                    message = message,
                    servers = servers,
                    logoUrl = logoUrl,
                    allowCredentials = allowCredentials,
                    showServerDetails = showServerDetails,
                    userProvidedLogin = userProvidedLogin,
                )
            }
        }

        // This path needs both top-level username and password. Without them the code falls
        // through to the flag-based result with no servers.
        val serverUrl = JsonUtils.getNonBlankString(obj, "server_url")
        if (serverUrl != null && username != null && password != null) {
            // Backup URLs come from keys like server_url2, backup_url*, dns_*, url_*, backup and dns.
            val backupKeys = obj.keys.filter { key ->
                key != "server_url" && (
                    key.startsWith("server_url") || key.startsWith("backup_url") ||
                        key.startsWith("dns_") || key.startsWith("url_") ||
                        key == "backup" || key == "dns"
                    )
            }
            val backupUrls = backupKeys.sorted().mapNotNull { JsonUtils.getNonBlankString(obj, it) }
            val allUrls = (listOf(serverUrl) + backupUrls).distinct()
            // A lone URL takes the provider's server_name or name, or else "My Server". Several
            // URLs are named "Server 1", "Server 2" and so on, in list order.
            val servers = allUrls.mapIndexed { index, url ->
                val name = if (allUrls.size == 1) {
                    JsonUtils.getNonBlankString(obj, "server_name")
                        ?: JsonUtils.getNonBlankString(obj, "name")
                        ?: "My Server"
                } else {
                    "Server ${index + 1}"
                }
                PinServer(name, normalizeServerUrl(url), username, password)
            }
            AppLog.log("XtreamApi", "Activate returned direct credentials (${servers.size} server(s))")
            val message = JsonUtils.getNonBlankString(obj, "message") ?: "Your app has been activated."
            return ActivationResult(
                success = true,
                message = message,
                servers = servers,
                logoUrl = logoUrl,
                allowCredentials = allowCredentials,
                showServerDetails = showServerDetails,
                userProvidedLogin = userProvidedLogin,
            )
        }

        // This is the last fallback. It succeeds when any of success, activated or ok holds "true"
        // in any case, but it returns no servers.
        val hasSuccessFlag = listOf("success", "activated", "ok").any { key ->
            (obj[key] as? JsonPrimitive)?.contentOrNull?.equals("true", ignoreCase = true) == true
        }
        // The status is lowercased with Locale.ROOT so the set match does not depend on the device
        // locale. A missing status becomes null, which is not in the set.
        val status = (obj["status"] as? JsonPrimitive)?.contentOrNull?.lowercase(Locale.ROOT)
        val statusOk = setOf<String?>("ok", "success", "activated", "active").contains(status)
        val success = hasSuccessFlag || statusOk
        val message = JsonUtils.getNonBlankString(obj, "message")
            ?: JsonUtils.getNonBlankString(obj, "error")
            ?: JsonUtils.getNonBlankString(obj, "detail")
            ?: if (success) "Your app has been activated." else "Activation failed. Please check your code."
        AppLog.log("XtreamApi", "Activate result success=$success status=$status")
        // The logo is only passed on for a successful activation. The credential flags are passed
        // on either way.
        return ActivationResult(
            success = success,
            message = message,
            servers = emptyList(),
            logoUrl = if (success) logoUrl else null,
            allowCredentials = allowCredentials,
            showServerDetails = showServerDetails,
            userProvidedLogin = userProvidedLogin,
        )
    }

    private fun parseServerList(body: String): ActivationResult {
        // A non-JSON body makes this throw. parseActivation calls it only after its own parse has
        // succeeded, but registerDevice catches the throw as a network failure.
        val root = json.parseToJsonElement(body) as? JsonObject
        // This matches only the exact content "true", which is case-sensitive. Both a JSON true
        // and the string "true" have that content.
        val success = (root?.get("success") as? JsonPrimitive)?.contentOrNull == "true"
        val message = root?.let { JsonUtils.getNonBlankString(it, "message") } ?: "Unknown response"
        val resultUrl = root?.get("result_url") as? JsonArray
        val parsed = resultUrl?.mapIndexedNotNull { index, element ->
            val entry = element as? JsonObject ?: return@mapIndexedNotNull null
            // An entry that is not an object, or that has none of url, server_name or dns, is
            // skipped. Its index still advances the "Server N" numbering.
            val url = (
                JsonUtils.getNonBlankString(entry, "url")
                    ?: JsonUtils.getNonBlankString(entry, "server_url")
                    ?: JsonUtils.getNonBlankString(entry, "dns")
                )?.takeIf { !it.isBlank() } ?: return@mapIndexedNotNull null
            val credentials = parseCredentials(url)
            val name = JsonUtils.getNonBlankString(entry, "name")?.takeIf { !it.isBlank() }
                ?: JsonUtils.getNonBlankString(entry, "server_name")?.takeIf { !it.isBlank() }
                ?: "Server ${index + 1}"
            val normalized = normalizeServerUrl(url)
            // Here the URL's query credentials come before the entry's fields. That is the reverse
            // of parseActivation's object branch, and there is no top-level fallback, so user or
            // pass may be null.
            val user = credentials?.first
                ?: JsonUtils.getNonBlankString(entry, "username")?.takeIf { !it.isBlank() }
            val pass = credentials?.second
                ?: JsonUtils.getNonBlankString(entry, "password")?.takeIf { !it.isBlank() }
            PinServer(name, normalized, user, pass)
        }
        val servers = (parsed ?: emptyList()).distinctBy { it.url.trimEnd('/').lowercase(Locale.ROOT) }
        AppLog.log("XtreamApi", "Activation response lists ${servers.size} server(s)")
        // The access check runs only when the reply would otherwise succeed. Failed replies keep
        // their own message.
        if (success && servers.isNotEmpty()) {
            val appInfo = root?.get("app_info") as? JsonObject
            // app_info.supa_q is checked first and then a top-level supa_q. Any value other than
            // "true" in any case, including a missing one, denies access.
            val accessFlag = appInfo?.get("supa_q") ?: root?.get("supa_q")
            val access = (accessFlag as? JsonPrimitive)?.contentOrNull
            if (!access.equals("true", ignoreCase = true)) {
                AppLog.log("XtreamApi", "Activation blocked: supa_q=$access")
                return ActivationResult(
                    success = false,
                    message = "App Access Denied. Please contact your App Provider.",
                    servers = emptyList(),
                )
            }
        }
        // Success requires both the success flag and at least one usable server.
        return ActivationResult(success = success && servers.isNotEmpty(), message = message, servers = servers)
    }

    private fun parseLoginResult(status: Int, body: String): LoginResult {
        // A body that is not JSON gives a null obj. That means success is false, message is null,
        // and sportsDb is null even for a 2xx status.
        val obj = runCatching { json.parseToJsonElement(body) as? JsonObject }.getOrNull()
        val jsonOk = obj?.let { JsonUtils.getBooleanFlag(it, "ok") == true } ?: false
        // Example: 200 with {"ok":true} succeeds. 500 with {"ok":true} fails. 200 with
        // {"ok":false} fails.
        val success = jsonOk && status in 200..299
        val sportsDb = when (status) {
            401, 403 -> false
            in 200..299 -> obj?.let { JsonUtils.getBooleanFlag(it, "sports_db") }
            else -> null
        }
        // The error field is preferred over message.
        val message = obj?.let {
            (JsonUtils.getNonBlankString(it, "error")
                ?: (JsonUtils.getNonBlankString(it, "message")))
        }
        return LoginResult(success, sportsDb, status, message)
    }

    // Makes at most two attempts; a 5xx reply or an error on the first one waits and tries again.
    private suspend fun sendWithRetry(url: String, request: suspend (String) -> HttpResponse): HttpResponse {
        // This stays null unless an attempt throws, and it is rethrown once both attempts are used
        // up.
        var lastError: Exception? = null
        var attempt = 0
        while (true) {
            // This is reached only after the second attempt threw, because that attempt returns
            // any response it gets, so lastError holds that exception.
            if (attempt >= 2) throw lastError ?: IllegalStateException("No API endpoint configured")
            val isLastAttempt = attempt == 1
            try {
                val response = request(url)
                val code = response.status.value
                // A 4xx or other non-5xx reply is returned at once with no retry. On the second
                // attempt any status is returned as is.
                if (code !in 500..599 || isLastAttempt) return response
                // The wait is 600 ms, since it only happens when attempt is 0.
                delay((attempt + 1) * 600L)
            } catch (e: Exception) {
                lastError = e
                // An exception on the first attempt waits 600 ms and retries. One on the second
                // attempt skips the wait, and the next loop pass throws it.
                if (!isLastAttempt) delay((attempt + 1) * 600L)
            }
            attempt++
        }
    }
}
