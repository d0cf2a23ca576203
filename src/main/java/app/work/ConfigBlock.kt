/*
 * Packs many unrelated one-argument lambdas into one Function1 class, where the kind fixed at
 * construction picks the body run on each call. The caller must pass an argument whose runtime
 * type matches that kind, or the cast throws ClassCastException. Bodies that build or read a value
 * return it directly. The rest change their argument, such as an HTTP client config, a timeout
 * config, a JSON settings object or a flow, and then fall through to return Unit. Several kinds
 * share a body: 12 and 22, 13, 23 and the else branch, and 15 and 26.
 */
package app.work

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.connectivity.PortalHost
import app.core.AppServices
import app.core.CoreConfigBlock
import app.core.HiddenCategory
import app.core.LiveFeedMessage
import app.core.LiveFeedRepository
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig

// Runs one of several small function bodies, chosen by kind.
class ConfigBlock(val kind: Int) : Function1<Any?, Any?> {
    /**
     * A kind above 28, or a negative one, lands in the else branch, which expects a bc.i_2
     * argument.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> (arg as v2.i0_2).a()
            1 -> arg as t2.f1_2
            2 -> arg as Long

            3 -> {
                val scope = arg as h1.m1_2
                val map = scope as p1.i_2

                // Context, a theme value and the player state are all read from the same scope
                // through h1.s_2.w.
                val ctx = h1.s_2.w(map, LocalContext) as Context
                val theme = h1.s_2.w(map, w2.j1_2.h) as s3.c_2
                // With no player state the branch returns null. Otherwise the state's first and
                // second components go into HomeUiState with the context and theme.
                val ps = h1.s_2.w(map, LocalKey.playerState) as PlayerState?
                return ps?.let { HomeUiState(ctx, theme, it.first, it.second) }
            }

            4 -> {
                val builder = arg as d3.a0_2
                val value = d3.i_2.c
                builder.c(d3.w_2.c, value)
            }

            5 -> {
                val initial = arg as Int
                return CategoryStateHolder(initial)
            }

            6 -> {
                val message = arg as LiveFeedMessage
                // Stores the key derived by LiveFeedRepository.messageKey, not the message itself,
                // so collectors of lastShownFlow see the key of the latest shown message.
                AppServices.liveFeed.lastShownFlow.value = LiveFeedRepository.messageKey(message)
            }

            7 -> {
                val descriptorBuilder = arg as yb.a_2
                // Registers five named child descriptors in the order primitive, null, literal,
                // object, array, each built from ElementBlock kinds 7 through 11 in the same
                // order.
                yb.a_2.a(
                    descriptorBuilder,
                    "JsonPrimitive",
                    bc.p_2(ElementBlock(7))
                )
                yb.a_2.a(descriptorBuilder, "JsonNull", bc.p_2(ElementBlock(8)))
                yb.a_2.a(descriptorBuilder, "JsonLiteral", bc.p_2(ElementBlock(9)))
                yb.a_2.a(descriptorBuilder, "JsonObject", bc.p_2(ElementBlock(10)))
                yb.a_2.a(descriptorBuilder, "JsonArray", bc.p_2(ElementBlock(11)))
            }

            8 -> {
                val entry =
                    arg as Map.Entry<String?, bc.m?>
                var key = entry.key
                var value = entry.value
                val builder = StringBuilder();
                // The key is written through cc.g0_2.a rather than appended raw, then a colon and
                // the value's string form follow. A null value appends the text null.
                cc.g0_2.a(builder, key)
                return builder.append(':').append(value).toString()
            }

            9 -> {
                val scope = arg as h1.m1_2
                val context = h1.s_2.w(scope as p1.i_2, LocalContext) as Context
                // Devices that report the leanback system feature get c0.e_2.b. Every other device
                // gets c0.c_2.c.
                val leanback = context.packageManager.hasSystemFeature("android.software.leanback")
                return if (leanback) c0.e_2.b else c0.c_2.c
            }

            10 -> {
                val event = arg as p2.e0_2
                return !false
            }

            11 -> {
                val portal = arg as PortalHost?
                return if (portal != null) portal.url + "|" + portal.name + "|" + (portal.hostId
                    ?: "") else ""
            }

            12 -> {
                val http = arg as HttpClientConfig<*>
                // Request and socket limits are 10 s and connect is 8 s. Kind 14 writes the same
                // values straight onto an HttpTimeoutConfig.
                http.install(HttpTimeout) {
                    requestTimeoutMillis = 10_000
                    connectTimeoutMillis = 8_000
                    socketTimeoutMillis = 10_000
                }
            }

            13 -> {
                val json = arg as bc.i_2
                json.b = true
                json.c = true
            }

            14 -> {
                val timeout = arg as HttpTimeoutConfig
                timeout.requestTimeoutMillis = 10_000
                timeout.connectTimeoutMillis = 8_000
                timeout.socketTimeoutMillis = 10_000
            }

            15 -> {
                val t = arg as Throwable
                return t.cause
            }

            16 -> {
                val c = arg as HiddenCategory
                return c.type
            }

            17 -> {
                val c = arg as HiddenCategory
                // Lowercases the category name, so Sports becomes sports.
                return c.name.lowercase()
            }

            18 -> {
                val url = arg as String
                return !pb.m.s0(url)
            }

            19 -> {
                val http = arg as HttpClientConfig<*>
                http.install(HttpTimeout) {
                    // Longer limits than kind 12: 60 s for request and socket, 15 s to connect.
                    // Kind 20 mirrors them on an HttpTimeoutConfig.
                    requestTimeoutMillis = 60_000
                    connectTimeoutMillis = 15_000
                    socketTimeoutMillis = 60_000
                }
            }

            20 -> {
                val timeout = arg as HttpTimeoutConfig
                timeout.requestTimeoutMillis = 60_000
                timeout.connectTimeoutMillis = 15_000
                timeout.socketTimeoutMillis = 60_000
            }

            21 -> {
                val json = arg as bc.i_2
                json.b = true
            }

            22 -> {
                val http = arg as HttpClientConfig<*>
                http.install(HttpTimeout) {
                    requestTimeoutMillis = 10_000
                    connectTimeoutMillis = 8_000
                    socketTimeoutMillis = 10_000
                }
            }

            23 -> {
                val json = arg as bc.i_2
                json.b = true
                json.c = true
            }

            24 -> {
                val timeout = arg as HttpTimeoutConfig
                timeout.requestTimeoutMillis = 10_000
                timeout.connectTimeoutMillis = 8_000
                timeout.socketTimeoutMillis = 10_000
            }

            25 -> {
                val message = arg as LiveFeedMessage
                return pb.m.P0(8, message.messageId)
            }

            26 -> {
                val t = arg as Throwable
                return t.cause
            }

            27 -> {
                val json = arg as bc.i_2
                json.b = true
            }

            28 -> {
                val http = arg as HttpClientConfig<*>
                http.install(HttpTimeout) {
                    // The timeout values come from applying CoreConfigBlock kind 0 to the timeout
                    // config, not from inline numbers.
                    CoreConfigBlock(0).invoke(this)
                }
            }

            else -> {
                val json = arg as bc.i_2
                json.b = true
                json.c = true
            }
        }
        // Kinds that only change their argument reach this line and return Unit.
        return Unit
    }
}
