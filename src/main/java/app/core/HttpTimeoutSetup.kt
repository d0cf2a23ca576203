package app.core

import io.ktor.client.plugins.HttpTimeoutConfig

/** Connect, request and socket timeouts for the HTTP client. */
object HttpTimeoutSetup: Function1<HttpTimeoutConfig, kotlin.Unit>{
    override fun invoke(t: HttpTimeoutConfig) {
        // Milliseconds: 20 s to connect, 5 min for a whole request, 90 s between socket packets.
        t.connectTimeoutMillis = 20_000
        t.requestTimeoutMillis = 300_000
        t.socketTimeoutMillis = 90_000
    }
}
