// Stand-in servers for the outside services the app talks to (reseller portal, Xtream panel, ...):
// small HTTP servers on 127.0.0.1 with a free port, answering from the data folder
// stubs/servers/data with real request handling. Tests and the start command run them.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** One request: method, path, query parameters and body. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val body: String,
    val headers: Map<String, String> = emptyMap(),
) {
    /** The body as a JSON object, or an empty one when it is not JSON. */
    val json: JsonObject by lazy { runCatching { Json.parseToJsonElement(body).jsonObject }.getOrDefault(JsonObject(emptyMap())) }
}

/** One response. */
class Response(
    val status: Int,
    val body: ByteArray,
    val type: String = "application/json",
    val headers: Map<String, String> = emptyMap(),
    /** Sends the body again and again until the client goes away, as a live stream does. */
    val repeat: Boolean = false,
) {
    constructor(status: Int, json: JsonElement) : this(status, json.toString().toByteArray())
}

abstract class StandInServer {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Every request seen, as "METHOD path?query", for tests that count requests. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    val port: Int get() = server.address.port
    val base: String get() = "http://127.0.0.1:$port"

    /** Answers one request; null gives 404. */
    protected abstract fun handle(request: Request): Response?

    fun start(): StandInServer = apply {
        server.createContext("/") { exchange -> answer(exchange) }
        server.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        exchange.use {
            val uri = exchange.requestURI
            val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate { part ->
                val key = URLDecoder.decode(part.substringBefore('='), "UTF-8")
                key to URLDecoder.decode(part.substringAfter('=', ""), "UTF-8")
            }
            requests += exchange.requestMethod + " " + uri.path + (uri.rawQuery?.let { "?$it" } ?: "")
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val request = Request(exchange.requestMethod, uri.path, query, exchange.requestBody.readBytes().toString(Charsets.UTF_8), headers)
            val response = runCatching { handle(request) }.getOrElse { Response(500, "{\"error\":\"${it.message}\"}".toByteArray()) }
                ?: Response(404, "{\"error\":\"not found\"}".toByteArray())
            exchange.responseHeaders.add("Content-Type", response.type)
            response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            if (response.repeat) {
                exchange.sendResponseHeaders(response.status, 0)
                // Ends when the client closes the connection and a write fails.
                runCatching {
                    while (true) {
                        exchange.responseBody.write(response.body)
                        exchange.responseBody.flush()
                        Thread.sleep(100)
                    }
                }
                return
            }
            exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
            if (response.body.isNotEmpty()) exchange.responseBody.write(response.body)
        }
    }

    companion object {
        /** The data folder, found from the working directory (the project root under Maven). */
        val dataDir: File = listOf(File("stubs/servers/data"), File("../stubs/servers/data")).first { it.isDirectory }

        fun readData(name: String): JsonObject = Json.parseToJsonElement(File(dataDir, name).readText()).jsonObject
    }
}
