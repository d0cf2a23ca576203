/*
 * Turns one integer-selected function object into many small configuration or lookup bodies:
 * `invoke` casts its argument to the type the chosen `kind` expects, then either changes that
 * object and returns Unit or returns a computed value. Some kinds nest others: kinds 3, 6 and 12
 * install HttpTimeout with blocks of kind 5, 8 and 14, and kind 10 hands kind 11 to the engine.
 * Only kinds 2, 17 and 28 return real values: a search entry or null, a night-mode flag, and an
 * Activity or null. Kinds with no branch do nothing and return Unit.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.platform.LocalContext
import com.priletia.app.data.LiveStream
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import kotlinx.serialization.json.JsonBuilder

/** Receiver blocks for HTTP clients, JSON formats and UI builders, selected by [kind]. */
class ConfigBlock(val kind: Int) : (Any?) -> Any? {

    /**
     * A receiver function type such as HttpTimeoutConfig.() -> Unit is a one-argument function at
     * runtime, so the unchecked casts of ConfigBlock to those types hold once generics are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Each branch casts the input with `as`, so the wrong argument type for a kind throws
        // ClassCastException instead of being skipped.
        when (kind) {
            0 -> {
                val config = input as HttpTimeoutConfig
                // Kind 0 uses 8 s for request and socket and 6 s for connect, shorter than kinds
                // 5, 8, 15 and 25, which use 15 s and 10 s.
                config.requestTimeoutMillis = 8000L
                config.connectTimeoutMillis = 6000L
                config.socketTimeoutMillis = 8000L
            }
            1 -> {
                val builder = input as JsonBuilder
                builder.b = true
            }
            2 -> {
                val stream = input as LiveStream
                // When the tokenizer yields no tokens, null is returned and no entry is built;
                // tokens a and b give the key " a b ".
                val tokens = SearchTokenizer.tokenize(stream.name)
                // padded with spaces so whole tokens can be matched
                return if (tokens.isNotEmpty()) SearchEntry(stream, tokens, " ${tokens.joinToString(" ")} ") else null
            }
            3 -> {
                val config = input as HttpClientConfig<*>
                // The nested kind 5 block is applied to the plugin's timeout config when
                // HttpTimeout is installed.
                config.install(HttpTimeout, ConfigBlock(5) as (HttpTimeoutConfig.() -> Unit))
            }
            4 -> {
                val builder = input as JsonBuilder
                builder.b = true
                builder.c = true
            }
            5 -> {
                val config = input as HttpTimeoutConfig
                config.requestTimeoutMillis = 15000L
                config.connectTimeoutMillis = 10000L
                config.socketTimeoutMillis = 15000L
            }
            6 -> {
                val config = input as HttpClientConfig<*>
                config.install(HttpTimeout, ConfigBlock(8) as (HttpTimeoutConfig.() -> Unit))
            }
            7 -> {
                val builder = input as JsonBuilder
                builder.b = true
                builder.c = true
            }
            8 -> {
                val config = input as HttpTimeoutConfig
                config.requestTimeoutMillis = 15000L
                config.connectTimeoutMillis = 10000L
                config.socketTimeoutMillis = 15000L
            }
            9 -> {
                val builder = input as JsonBuilder
                builder.b = true
            }
            10 -> {
                // Kind 10 needs a client built on the Android engine, because its engine block,
                // kind 11, casts to AndroidEngineConfig.
                val config = input as HttpClientConfig<AndroidEngineConfig>
                config.engine(ConfigBlock(11) as (AndroidEngineConfig.() -> Unit))
            }
            11 -> {
                val config = input as AndroidEngineConfig
                // These engine timeouts are in milliseconds: 15 s to connect and 2 min between
                // socket reads.
                config.connectTimeout = 15000
                config.socketTimeout = 120000
            }
            12 -> {
                val config = input as HttpClientConfig<*>
                // Kind 14 allows 30 s for request and socket and 15 s for connect; only kind 16
                // allows longer.
                config.install(HttpTimeout, ConfigBlock(14) as (HttpTimeoutConfig.() -> Unit))
                config.followRedirects = true
            }
            13 -> {
                val builder = input as JsonBuilder
                builder.b = true
                builder.c = true
                builder.d = true
            }
            14 -> {
                val config = input as HttpTimeoutConfig
                config.requestTimeoutMillis = 30000L
                config.connectTimeoutMillis = 15000L
                config.socketTimeoutMillis = 30000L
            }
            15 -> {
                val config = input as HttpTimeoutConfig
                config.connectTimeoutMillis = 10000L
                config.requestTimeoutMillis = 15000L
                config.socketTimeoutMillis = 15000L
            }
            16 -> {
                val config = input as HttpTimeoutConfig
                config.connectTimeoutMillis = 60000L
                config.requestTimeoutMillis = 90000L
                config.socketTimeoutMillis = 90000L
            }
            17 -> {
                val resources = input as Resources
                // Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and
                // UI_MODE_NIGHT_UNDEFINED give false.
                return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
            18 -> {
                val scope = input as v2.l0_2
                // the width is the high 32 bits of the packed size
                scope.c(e1.p_2.b, (scope.a().m() shr 32).toInt())
                scope.c(e1.p_2.a_3, 0.0f)
            }
            19 -> {
                d3.y_2.d(input as d3.a0_2, 0)
            }
            20 -> {
                // no-op block
            }
            21 -> {
                val keyframes = input as y.g0_2
                // steps through quarter angles, holding each one before the next
                keyframes.a = 6000
                // The second arguments go up by 300, then by 1200, in turn, and end at 6000, the
                // same value assigned just above.
                keyframes.a(90.0f, 300).b = g1.n_2.a
                keyframes.a(90.0f, 1500)
                keyframes.a(180.0f, 1800)
                keyframes.a(180.0f, 3000)
                keyframes.a(270.0f, 3300)
                keyframes.a(270.0f, 4500)
                keyframes.a(360.0f, 4800)
                keyframes.a(360.0f, 6000)
            }
            22 -> {
                val receiver = input as d3.a0_2
                receiver.c(d3.w_2.l, true)
            }
            23 -> {
                // no-op block
            }
            24 -> {
                val builder = input as JsonBuilder
                builder.b = true
                builder.c = true
            }
            25 -> {
                val config = input as HttpTimeoutConfig
                config.requestTimeoutMillis = 15000L
                config.socketTimeoutMillis = 15000L
                config.connectTimeoutMillis = 10000L
            }
            26 -> {
                val builder = input as JsonBuilder
                builder.b = true
            }
            27 -> {
                val builder = input as JsonBuilder
                builder.b = true
            }
            28 -> {
                // unwraps the current context until an Activity is found
                var context: Context? = h1.s_2.w(input as p1.i_2, LocalContext) as Context?
                while (context is ContextWrapper) {
                    // Activity is itself a ContextWrapper, so it is checked before unwrapping; a
                    // Context that is not a wrapper ends the loop with null.
                    if (context is Activity) {
                        return context
                    }
                    context = context.baseContext
                }
                return null
            }
            else -> {
                // no-op block
            }
        }
        // Configuring kinds end here, returning Unit as a receiver block would.
        return Unit
    }
}
