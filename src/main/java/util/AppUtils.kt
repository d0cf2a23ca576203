/*
 * Gathers standalone helpers: lenient string formatting, unsigned decimal parsing, UTF-8 decoding,
 * index checks, copying arrays with elements inserted or removed, serializer lookup, navigation
 * and Compose scoping, HTTP request and response conversion, shared-preferences export to a Bundle
 * and two vector icons. Most functions work only on their own arguments. Within the file,
 * getCompletedResult formats its failure message with lenientFormat, and serializersForTypes
 * relies on serializerForType in its lenient mode. NavEntryContent installs the owners that
 * ViewModelScope then reads, and decodeUtf8 emits REPLACEMENT_CHAR for each bad sequence. The icon
 * getters keep state in private top-level variables, so each icon is built on first access and
 * reused afterwards.
 */
package util

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.view.View

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.savedstate.compose.LocalSavedStateRegistryOwner

import com.google.android.gms.internal.ads.kf
import com.google.android.gms.internal.ads.n31
import com.google.android.gms.internal.ads.rl
import com.google.android.gms.internal.ads.vx0
import com.google.android.gms.internal.ads.wx0
import com.google.android.gms.internal.ads.xx0
import com.priletia.app.R

import core.AppLog
import app.core.AppServices
import app.core.PlaybackRequest
import core.PlayerSection

import java.io.IOException
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

import org.json.JSONArray
import org.json.JSONException

import ui.ErrorLogList

/**
 * Like [String.format] with `%s` placeholders only, but never throws — if an
 * argument's [Any.toString] throws, a placeholder naming its class is used instead.
 * Arguments left over after the last placeholder are appended in square brackets.
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    // Converts every argument to text before the template is scanned, so each toString runs
    // exactly once, including for arguments that end up in the trailing bracket list.
    val strArgs = Array(args.size) { i ->
        val arg = args[i]
        if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // Builds the class@identity-hash form by hand because calling toString again would
                // throw again; this text names the argument both in the logged warning and in the
                // placeholder.
                val originalToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $originalToString", e)
                "<$originalToString threw ${e.javaClass.name}>"
            }
        }
    }
    // Reserves the template length plus 16 characters per argument as a size estimate; the builder
    // grows if the result is longer.
    val builder = StringBuilder(template.length + (16 * args.size))
    var templateStart = 0
    var i = 0
    // Fills markers left to right until either the arguments or the %s markers run out. Example:
    // lenientFormat("a %s b", 1, 2) fills 1 and leaves 2 over, giving "a 1 b [2]"; with more
    // markers than arguments, the extra %s stay literally in the output.
    while (i < strArgs.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) break
        builder.append(template, templateStart, placeholderStart)
        builder.append(strArgs[i++])
        // Moves past the two marker characters so the next search starts after this marker.
        templateStart = placeholderStart + 2
    }
    // Copies the rest of the template after the last filled marker, including any unfilled %s.
    builder.append(template, templateStart, template.length)
    if (i < strArgs.size) {
        builder.append(" [")
        builder.append(strArgs[i++])
        while (i < strArgs.size) {
            builder.append(", ")
            builder.append(strArgs[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}


/**
 * Multiplies this color's alpha by [factor]; a NaN factor or one of 1 and above
 * leaves the color unchanged.
 */
fun Color.multiplyDuration(factor: Float): Color {
    // Example: alpha 0.8 with factor 0.5 becomes 0.4, while factor 1.5 returns the same instance,
    // so alpha is never raised.
    if (factor.isNaN() || factor >= 1F) return this
    return copy(alpha = alpha * factor)
}


/**
 * Returns the built-in serializer for collection, map, entry, pair, triple and array
 * classes built from the given type-argument [serializers]; for any other class one
 * constructed for the given arguments, or null.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> createSerializerWithArgs(
    kClass: KClass<T>,
    serializers: ArrayList<KSerializer<Any?>>,
    elementClassProvider: () -> KClassifier?
): KSerializer<T>? {
    // Chooses by class alone; serializers must hold one entry per type argument in declaration
    // order, one for list and set classes, two for maps, entries and pairs, three for Triple, or
    // the index reads throw IndexOutOfBoundsException. The trailing number separates classes that
    // go to the same call.
    val result = when (kClass) {
        Collection::class, List::class, ArrayList::class -> ac.c_2(serializers[0], 0)
        HashSet::class -> ac.c_2(serializers[0], 1)
        Set::class, LinkedHashSet::class -> ac.c_2(serializers[0], 2)
        HashMap::class -> ac.f0_2(serializers[0], serializers[1], 0)
        Map::class, LinkedHashMap::class -> ac.f0_2(serializers[0], serializers[1], 1)
        Map.Entry::class -> ac.t0_2(serializers[0], serializers[1], 0)
        Pair::class -> ac.t0_2(serializers[0], serializers[1], 1)
        Triple::class -> ac.t1_2(serializers[0], serializers[1], serializers[2])
        else -> {
            // Arrays are recognised through the Java class; the element classifier is fetched only
            // here and must be a KClass, since it is cast without a check.
            if (kClass.java.isArray) {
                val eClass = elementClassProvider()
                ac.l1_2(eClass as KClass<Any>, serializers[0])
            } else {
                null
            }
        }
    }

    if (result != null) return result as KSerializer<T>

    // Reached when no branch above produced a result; the nullable cast keeps a null result as
    // null.
    return ac.c1.d(kClass, *serializers.toTypedArray()) as KSerializer<T>?
}

/**
 * Like NavController.popBackStack(), but only pops when an entry that is not a
 * graph lies below the current one; at the start destination it logs and
 * returns false.
 */
fun NavHostController.safePopBackStack(): Boolean {
    // Walks the back queue from the top. Example: with [root graph, home, details] the walk skips
    // details, finds home and pops; with [root graph, home] only the graph lies below, so nothing
    // is popped.
    val iterator = backQueue.reversed().iterator()
    // Skip the current entry.
    if (iterator.hasNext()) {
        iterator.next()
    }
    // Graph entries do not count as a destination to return to.
    val previousValue = iterator.asSequence()
        .firstOrNull { it.destination !is NavGraph }

    return if (previousValue != null) {
        popBackStack()
    } else {
        AppLog.info("AppNav", "safePopBackStack ignored \u2014 already at start destination")
        false
    }
}

/**
 * Like [serializerOrNull], but throws when no serializer is found.
 */
fun KClass<*>.serializerOrThrow(): KSerializer<Any> =
    serializerOrNull() ?: ac.c1.i(this)

/**
 * Lenient lookup used by serializersForTypes; it passes false where the strict branch there passes
 * true, and a null result here makes that function return null.
 */
fun fc.b_2.serializerForType(type: KType): KSerializer<Any?>? =
    vc.b_2.E(this, type, false)

/**
 * Returns the compiled serializer for this class, else a built-in one, else null.
 */
fun KClass<*>.serializerOrNull(): KSerializer<Any>? =
    ac.c1.d(this) ?: ac.k1_2.a[this]

/**
 * Resolves a serializer for each of [typeArguments]. When [failOnMissingTypeArgSerializer]
 * is set a missing serializer throws; otherwise the whole result is null.
 */
fun serializersForTypes(
    containerGenerator: fc.b_2,
    typeArguments: List<KType>,
    failOnMissingTypeArgSerializer: Boolean
): ArrayList<KSerializer<Any?>>? {
    // In strict mode a type argument the first call cannot resolve goes to the fallback built from
    // ac.c1.h(it); in lenient mode the first miss ends the whole lookup. Empty typeArguments gives
    // an empty list in both modes.
    return if (failOnMissingTypeArgSerializer) {
        typeArguments.mapTo(ArrayList(typeArguments.size)) {
            vc.b_2.E(containerGenerator, it, true)
                ?: ac.c1.i(ac.c1.h(it))
        }
    } else ArrayList<KSerializer<Any?>>(typeArguments.size).apply {
        typeArguments.forEach {
            // Because forEach is inline, this return leaves serializersForTypes itself with null
            // and discards the partial list, rather than just skipping the element.
            add(containerGenerator.serializerForType(it) ?: return null)
        }
    }
}

/**
 * Writes [value] into the object slot at [offset] of the topmost operation.
 */
fun writeSlot(operations: i1.l0_2, offset: Int, value: Any?) {
    // The slot index is s minus the b of the entry at n[o - 1], plus offset, so o must be at least
    // 1. Example: s = 10, b = 3, offset = 1 writes slot 8.
    operations.r[operations.s - operations.n[operations.o - 1].b + offset] = value
}

/**
 * Writes two values into object slots of the topmost operation.
 */
fun writeSlots(operations: i1.l0_2, firstOffset: Int, first: Any?, secondOffset: Int, second: Any?) {
    // Computes the same base as writeSlot once and reuses it for both writes.
    val base = operations.s - operations.n[operations.o - 1].b
    val slots = operations.r
    slots[firstOffset + base] = first
    slots[base + secondOffset] = second
}

/**
 * Parses this decimal string as an unsigned int; a leading '+' is allowed.
 * Null for empty input, a bad digit or overflow.
 */
val String.uIntOrUNull: UInt?
    get() {
        m9.x_2.o(10)
        val length = this.length
        // Empty input is rejected before the first character is read.
        if (length == 0) return null
        val firstChar = this[0]
        val start: Int
        // A first character below '0' must be '+' followed by more characters, so "-5" and "+"
        // give null. Characters above '0' are left to Character.digit, which returns -1 for
        // non-digits but also accepts other Unicode decimal digits.
        if (firstChar < '0') {
            start = 1
            if (length == 1 || firstChar != '+') return null
        } else {
            start = 0
        }
        // UInt.MAX_VALUE / 36
        val limitForMaxRadix = 119304647u
        // The first limit, the radix-36 quotient, is smaller than UInt.MAX_VALUE / 10, so a result
        // above it triggers a single recheck against the radix-10 limit.
        var limitBeforeMul = limitForMaxRadix
        var result = 0u
        for (i in start until length) {
            val digit = Character.digit(this[i].code, 10)
            if (digit < 0) return null
            // Once the limit has been raised, a result still above it means multiplying by 10
            // would overflow.
            if (result > limitBeforeMul) {
                if (limitBeforeMul != limitForMaxRadix) return null
                limitBeforeMul = UInt.MAX_VALUE / 10u
                if (result > limitBeforeMul) return null
            }
            result *= 10u
            val beforeAdding = result
            result += digit.toUInt()
            // Catches wrap-around when adding the digit. Example: "4294967295" reaches 429496729
            // before its last digit, passes the raised limit and ends at 4294967290 + 5;
            // "4294967296" wraps to 0, which is below 4294967290, so null is returned.
            if (result < beforeAdding) return null
        }
        return result
    }

/**
 * Parses this decimal string as an unsigned long; a leading '+' is allowed.
 * Null for empty input, a bad digit or overflow.
 */
val String.uLongOrUNull: ULong?
    get() {
        m9.x_2.o(10)
        val length = this.length
        if (length == 0) return null
        val firstChar = this[0]
        val start: Int
        if (firstChar < '0') {
            // Same prefix rule as uIntOrUNull: a first character below '0' must be '+' and must
            // not be the whole string.
            if (length == 1 || firstChar != '+') return null
            start = 1
        } else {
            start = 0
        }
        val uradix = 10uL
        // ULong.MAX_VALUE / 36
        val limitForMaxRadix = 512409557603043100uL
        // Same two-step limit as uIntOrUNull, with ULong.MAX_VALUE / 10 as the raised limit.
        var limitBeforeMul = limitForMaxRadix
        var result = 0uL
        for (i in start until length) {
            val digit = Character.digit(this[i].code, 10)
            if (digit < 0) return null
            if (result > limitBeforeMul) {
                if (limitBeforeMul != limitForMaxRadix) return null
                limitBeforeMul = ULong.MAX_VALUE / uradix
                if (result > limitBeforeMul) return null
            }
            result *= uradix
            val beforeAdding = result
            result += digit.toUInt()
            // A sum below the value before adding means it wrapped past ULong.MAX_VALUE, as for
            // "18446744073709551616", whose last step turns 18446744073709551610 + 6 into 0.
            if (result < beforeAdding) return null
        }
        return result
    }

/**
 * Wraps an immutable copy of [iterable].
 */
fun wrapImmutableList(iterable: Iterable<*>): r.k_2 {
    // Collections take the direct path. Other iterables are read through a single iterator, with
    // separate results for no element, one element or several, so the builder is created only when
    // there are at least two.
    val list: p9.n0_2 = if (iterable is Collection<*>) {
        p9.n0_2.l(iterable)
    } else {
        val iterator = iterable.iterator()
        if (!iterator.hasNext()) {
            p9.n1_2.p
        } else {
            val first = iterator.next()
            if (!iterator.hasNext()) {
                p9.n0_2.p(first)
            } else {
                val builder = p9.k0_2(4)
                builder.a(first)
                while (iterator.hasNext()) {
                    builder.a(iterator.next())
                }
                builder.f()
            }
        }
    }
    return r.k_2(4, list)
}

/**
 * Deletes the offline upload database when the flag is enabled, then clears the
 * offline stores.
 *
 * @param context A [Context].
 */
fun clearOfflineStorage(context: Context?) {
    // The flag is read first even when context is null; the database is deleted only when the flag
    // is true and context is present.
    if ((w7.r_2.e.c.a(rl.e7) as Boolean) && context != null) {
        context.deleteDatabase("OfflineUpload.db")
    }

    // The four store steps run in this order. An IOException from any of them skips the remaining
    // steps and goes to v7.k_2.C.h.f under the tag "clearStorageOnIdlessMode" instead of
    // propagating.
    try {
        val offlineUpload = vx0.f(context)
        val offlineDdlScanning = wx0.f(context)
        val trustedOfflineDeviceManager = xx0.c(context)
        offlineUpload.g()
        // Holds the vx0 class lock for this call, so it does not interleave with other code that
        // locks the same class object.
        synchronized(vx0::class.java) {
            offlineUpload.c(true)
        }
        offlineDdlScanning.h()
        trustedOfflineDeviceManager.m()
    } catch (e: IOException) {
        v7.k_2.C.h.f("clearStorageOnIdlessMode", e)
    }
}

/**
 * Builds a [Bundle] from a JSON array of `{bk, sk, type}` entries: each `sk`
 * (`key` or `file/key`) is read from shared preferences and stored under `bk`.
 */
fun buildBundleFromPrefs(context: Context, prefsParams: String): Bundle {
    var jsonArray: JSONArray? = null
    // Empty input and unparsable JSON both leave jsonArray null, which returns the shared
    // Bundle.EMPTY instead of a new bundle.
    if (!TextUtils.isEmpty(prefsParams)) {
        try {
            jsonArray = JSONArray(prefsParams)
        } catch (e: JSONException) {
            b8.l_2.h(3)
            jsonArray = null
        }
    }
    if (jsonArray != null) {
        val bundle = Bundle()
        for (i in 0 until jsonArray.length()) {
            val json = jsonArray.optJSONObject(i)
            val bundleKey = json.optString("bk")
            val prefsKey = json.optString("sk")
            // 1 = string, 2 = number, 3 = boolean, 0 = unsupported
            val prefsType = when (json.optInt("type", -1)) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 0
            }
            // Entries with an empty key or an unsupported type are skipped without notice.
            if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(prefsKey) && prefsType != 0) {
                val parsed = kf.e(n31('/')).w(prefsKey)
                // One part reads that key from the default preferences; two parts read the second
                // part from the file named by the first, e.g. "settings/volume" reads volume from
                // file settings; any other count gives no value.
                val value = if (parsed.size > 2 || parsed.isEmpty()) {
                    null
                } else {
                    if (parsed.size == 1) {
                        PreferenceManager.getDefaultSharedPreferences(context)
                            .all[parsed[0] as String]
                    } else {
                        // Mode 0 is Context.MODE_PRIVATE.
                        context.getSharedPreferences(parsed[0] as String, 0)
                            .all[parsed[1] as String]
                    }
                }
                // A stored value whose runtime type does not match the requested type is dropped,
                // e.g. JSON type 1 (number) with a String stored under the key puts nothing into
                // the bundle.
                if (value != null) {
                    when (prefsType) {
                        1 -> {
                            if (value is String) {
                                bundle.putString(bundleKey, value)
                            }
                        }
                        2 -> {
                            if (value is Int) {
                                bundle.putInt(bundleKey, value)
                            } else if (value is Long) {
                                bundle.putLong(bundleKey, value)
                            } else if (value is Float) {
                                bundle.putFloat(bundleKey, value)
                            }
                        }
                        else -> {
                            // Only prefsType 3 reaches this branch, since entries with 0 were
                            // filtered out above.
                            if (value is Boolean) {
                                bundle.putBoolean(bundleKey, value)
                            }
                        }
                    }
                }
            }
        }
        return bundle
    } else {
        return Bundle.EMPTY
    }

}

/**
 * Creates the instance for [context], wrapping any failure in [b8.m].
 */
@Throws(b8.m::class)
fun buildKeyset(context: Context): b9.e_2 {
    // Runtime exceptions are wrapped too, because the catch takes any Exception; Errors pass
    // through unwrapped.
    return try {
        b9.e_2.c(context, b9.e_2.b)
    } catch (e: Exception) {
        throw b8.m(e)
    }
}

/**
 * Takes the density from the display metrics and the font scale from the configuration; the third
 * argument comes from t3.b_2.a, with s3.n_2 built from the same scale used when that returns null.
 */
fun createDensity(context: Context): s3.e_2 {
    val fontScale = context.resources.configuration.fontScale
    return s3.e_2(
        context.resources.displayMetrics.density,
        fontScale,
        t3.b_2.a(fontScale) ?: s3.n_2(fontScale)
    )
}

/**
 * Provides this entry as view-model store, lifecycle and saved-state owner to [content].
 */
@Composable
fun NavBackStackEntry.NavEntryContent(
    stateHolder: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    // The owners are installed before ViewModelScope runs, because it reads
    // LocalViewModelStoreOwner to find its view model.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides this,
        LocalLifecycleOwner provides this,
        LocalSavedStateRegistryOwner provides this,
    ) {
        stateHolder.ViewModelScope(content)
    }
}

/**
 * Runs [content] in a saveable-state scope keyed by the id of a view model held by
 * the current view-model store owner.
 */
@Composable
fun SaveableStateHolder.ViewModelScope(content: @Composable () -> Unit) {
    // Throws IllegalStateException with this message when no owner is in scope.
    val root = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The factory runs only when the owner has no instance yet; later compositions get the stored
    // one.
    val viewModel = viewModel(viewModelStoreOwner = root) { h5.a_2(createSavedStateHandle()) }
    // This assignment runs on every composition, so it is refreshed whenever this composable
    // recomposes.
    viewModel.d = h6.j_2(this)
    SaveableStateProvider(viewModel.c, content)
}

/**
 * Returns a copy of this array with [a] and [b] inserted at [index].
 */
fun Array<Any?>.insertPair(index: Int, a: Any?, b: Any?): Array<Any?> {
    // index must lie in 0..size. Example: [x, y, z].insertPair(1, a, b) copies x, shifts y and z
    // right by two and gives [x, a, b, y, z].
    val result = arrayOfNulls<Any?>(size + 2)
    copyInto(result, 0, 0, index)
    copyInto(result, index + 2, index, size)
    result[index] = a
    result[index + 1] = b
    return result
}

/**
 * Returns a copy of this array without the two elements starting at [index].
 */
fun Array<Any?>.removeElementPair(index: Int): Array<Any?> {
    // index + 2 must not exceed size. Example: [x, a, b, y].removeElementPair(1) gives [x, y].
    val result = arrayOfNulls<Any?>(size - 2)
    copyInto(result, 0, 0, index)
    copyInto(result, index, index + 2, size)
    return result
}

/**
 * Returns a copy of this array without the element at [index].
 */
fun Array<Any?>.removeElementAt(index: Int): Array<Any?> {
    // index must lie in 0 until size; the elements after it shift left by one.
    val result = arrayOfNulls<Any?>(size - 1)
    copyInto(result, 0, 0, index)
    copyInto(result, index, index + 1, size)
    return result
}

/**
 * Converts this response to a [g7.q_2], grouping header values by lower-cased name.
 */
fun gc.s_2.toRequestModel(): g7.q_2 {
    val headers = LinkedHashMap<String, MutableList<String>>()
    // Names are lower-cased so differently cased repeats share one list, e.g. Set-Cookie: a and
    // set-cookie: b become set-cookie with [a, b]; LinkedHashMap keeps the order in which names
    // first appear.
    for ((name, value) in q) {
        headers.getOrPut(name.lowercase()) { ArrayList() }.add(value)
    }
    // A response without a body yields null rather than an empty body.
    val body = r?.E()?.let { g7.r_2(it) }
    // toMap gives a read-only copy of the map, but the value lists inside are the ones built
    // above.
    return g7.q_2(o, v, w, g7.o_2(headers.toMap()), body, this)
}

/**
 * Builds a [gc.q_2] from [request]: ws/wss URLs are mapped to http/https,
 * header names are validated and header values trimmed.
 */
suspend fun executeHttpRequest(request: g7.p_2): gc.q_2 {
    val builder = b5.b_2(2)
    var url = request.a
    if (url.startsWith("ws:", ignoreCase = true)) {
        url = "http:" + url.substring(3)
    } else if (url.startsWith("wss:", ignoreCase = true)) {
        url = "https:" + url.substring(4)
    }
    val urlBuilder = gc.l_2()
    urlBuilder.c(null, url)
    builder.m = urlBuilder.a()
    builder.q(request.b, null)

    val namesAndValues = ArrayList<String>(20)
    // Names are checked inside the value loop, so a name with no values is neither validated nor
    // sent.
    for ((name, values) in request.c.a) {
        for (value in values) {
            if (name.isEmpty()) {
                throw IllegalArgumentException("name is empty")
            }
            for (i in name.indices) {
                val c = name[i]
                // Allows only visible ASCII from '!' to '~'; spaces, control characters and
                // non-ASCII characters throw IllegalArgumentException naming the position.
                if (c < '!' || c >= '\u007f') {
                    val message = hc.b_2.f("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                    throw IllegalArgumentException(message.toString())
                }
            }
            namesAndValues.add(name)
            // Names and values share one flat list, each name directly followed by its trimmed
            // value; a name with several values appears once per value.
            namesAndValues.add(value.trim())
        }
    }
    val headerArray = namesAndValues.toTypedArray()
    val headersBuilder = a7.g_2(9)
    (headersBuilder.e as ArrayList<String>).addAll(headerArray)
    builder.o = headersBuilder
    return builder.h()
}

/**
 * Valid element indexes are 0 until size, so index == size fails and an empty size rejects every
 * index.
 */
@Throws(IndexOutOfBoundsException::class)
fun checkIndexImpl(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Unlike checkIndexImpl, index == size passes, as needed for an insertion point or end position.
 */
@Throws(IndexOutOfBoundsException::class)
fun checkPositionIndexImpl(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Bounds are checked before order: start 3, end 5, size 4 throws IndexOutOfBoundsException, while
 * start 3, end 2, size 4 throws IllegalArgumentException; start == end is an empty range and
 * passes.
 */
@Throws(IndexOutOfBoundsException::class, IllegalArgumentException::class)
fun checkRangeIndexesImpl(start: Int, end: Int, size: Int) {
    when {
        start < 0 || end > size ->
            throw IndexOutOfBoundsException("fromIndex: $start, toIndex: $end, size: $size")

        start > end -> throw IllegalArgumentException("fromIndex: $start > toIndex: $end")
    }
}

/**
 * Closes [closeable]; a failure while closing after [cause] is added to it as suppressed.
 */
fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
    // A null closeable does nothing. Without a pending cause a close failure propagates; with one
    // it is attached to cause so the original failure stays primary, and catching Throwable covers
    // errors as well.
    when {
        closeable == null -> {}
        cause == null -> closeable.close()
        else ->
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
    }
}

/**
 * Decodes the UTF-8 bytes of [arr] in [startIndex, endIndex); malformed, overlong
 * and surrogate sequences become U+FFFD.
 */
fun decodeUtf8(arr: ByteArray, startIndex: Int, endIndex: Int): String {
    // The range is checked before anything is read; startIndex == endIndex gives an empty string.
    if (startIndex < 0 || endIndex > arr.size || startIndex > endIndex) {
        throw IndexOutOfBoundsException("size=${arr.size} beginIndex=$startIndex endIndex=$endIndex")
    }
    // One char per input byte is enough: sequences of one to three bytes yield one char, four-byte
    // ones yield two, and each replacement consumes at least one byte.
    val chars = CharArray(endIndex - startIndex)
    var i = startIndex
    var j = 0
    while (i < endIndex) {
        // Bytes are signed, so ASCII is 0..127 and every lead or continuation byte is negative;
        // the shift tests below compare these sign-extended values with -2.
        val b0 = arr[i].toInt()
        when {
            b0 >= 0 -> {
                chars[j++] = b0.toChar()
                i++
                while (i < endIndex) {
                    val bj = arr[i].toInt()
                    if (bj < 0) break
                    i++
                    chars[j++] = bj.toChar() // fast path for 0xxxxxxx
                }
            }

            // Lead bytes 0xC0..0xDF are -64..-33 as signed ints, and all of them shift right by
            // five to -2.
            b0 shr 5 == -0x2 -> {    // 110xxxxx
                if (endIndex <= i + 1) {
                    chars[j++] = REPLACEMENT_CHAR
                    i += 1
                } else {
                    val b1 = arr[i + 1].toInt()
                    // A non-continuation second byte replaces only the lead, so that byte is
                    // decoded afresh; e.g. C3 41 gives U+FFFD then 'A'.
                    if ((b1 and 0xC0) != 0x80) {
                        chars[j++] = REPLACEMENT_CHAR
                        i += 1
                    } else {
                        // XOR with 0xF80 cancels the sign-extension and marker bits. Example: C3
                        // A9 gives 0xE9 (é); the overlong C0 80 gives 0, which is below 0x80 and
                        // so replaced.
                        val cp = (b0 shl 6) xor b1 xor 0xF80
                        chars[j++] = if (cp < 0x80) REPLACEMENT_CHAR else cp.toChar()
                        i += 2
                    }
                }
            }

            // Lead bytes 0xE0..0xEF are -32..-17, and all of them shift right by four to -2.
            b0 shr 4 == -0x2 -> {    // 1110xxxx
                if (endIndex <= i + 2) {
                    chars[j++] = REPLACEMENT_CHAR
                    // A truncated sequence yields one replacement and skips the lead plus the next
                    // byte if that byte is a continuation byte.
                    i += if (endIndex <= i + 1 || (arr[i + 1].toInt() and 0xC0) != 0x80) 1 else 2
                } else {
                    val b1 = arr[i + 1].toInt()
                    if ((b1 and 0xC0) != 0x80) {
                        chars[j++] = REPLACEMENT_CHAR
                        i += 1
                    } else {
                        val b2 = arr[i + 2].toInt()
                        if ((b2 and 0xC0) != 0x80) {
                            chars[j++] = REPLACEMENT_CHAR
                            i += 2
                        } else {
                            // Example: E2 82 AC computes 0x20AC, the euro sign; results below
                            // 0x800 or in the surrogate range are replaced.
                            val cp = (b0 shl 12) xor b2 xor 0xFFFE1F80.toInt() xor (b1 shl 6)
                            chars[j++] = when {
                                cp < 0x800 -> REPLACEMENT_CHAR // reject overlong
                                cp in 0xD800..0xDFFF -> REPLACEMENT_CHAR // reject surrogate
                                else -> cp.toChar()
                            }
                            i += 3
                        }
                    }
                }
            }

            // Lead bytes 0xF0..0xF7 are -16..-9, which shift right by three to -2; 0xF8..0xFF fall
            // through to the last branch.
            b0 shr 3 == -0x2 -> {    // 11110xxx
                if (endIndex <= i + 3) {
                    chars[j++] = REPLACEMENT_CHAR
                    // Skips the lead plus as many continuation bytes as follow it before the end.
                    i += if (endIndex <= i + 1 || (arr[i + 1].toInt() and 0xC0) != 0x80) {
                        1
                    } else if (endIndex <= i + 2 || (arr[i + 2].toInt() and 0xC0) != 0x80) {
                        2
                    } else {
                        3
                    }
                } else {
                    val b1 = arr[i + 1].toInt()
                    if ((b1 and 0xC0) != 0x80) {
                        chars[j++] = REPLACEMENT_CHAR
                        i += 1
                    } else {
                        val b2 = arr[i + 2].toInt()
                        if ((b2 and 0xC0) != 0x80) {
                            chars[j++] = REPLACEMENT_CHAR
                            i += 2
                        } else {
                            val b3 = arr[i + 3].toInt()
                            if ((b3 and 0xC0) != 0x80) {
                                chars[j++] = REPLACEMENT_CHAR
                                i += 3
                            } else {
                                // Example: F0 9F 98 80 computes 0x1F600.
                                val cp = (b0 shl 18) xor b3 xor 0x381F80 xor (b2 shl 6) xor (b1 shl 12)
                                when {
                                    cp > 0x10FFFF -> {
                                        chars[j++] = REPLACEMENT_CHAR // beyond unicode range
                                    }
                                    cp in 0xD800..0xDFFF -> {
                                        chars[j++] = REPLACEMENT_CHAR // reject surrogate
                                    }
                                    cp < 0x10000 -> {
                                        chars[j++] = REPLACEMENT_CHAR // reject overlong
                                    }
                                    // Splits the code point into high and low surrogates; for
                                    // 0x1F600 this gives 0xD83D and 0xDE00.
                                    cp != 0xFFFD -> {
                                        // surrogate pair
                                        chars[j++] = ((cp ushr 10) + 0xD7C0).toChar()
                                        chars[j++] = ((cp and 0x3FF) + 0xDC00).toChar()
                                    }
                                    else -> {
                                        chars[j++] = REPLACEMENT_CHAR
                                    }
                                }
                                i += 4
                            }
                        }
                    }
                }
            }

            else -> {
                // Stray continuation bytes and 0xF8..0xFF are replaced one byte at a time.
                chars[j++] = REPLACEMENT_CHAR
                i++
            }
        }
    }
    // Only the first j chars were filled, so the unused tail is dropped.
    return chars.concatToString(0, j)
}

/**
 * The Unicode replacement character, written for each undecodable sequence.
 */
internal const val REPLACEMENT_CHAR = '\uFFFD'

/**
 * Finds the [x5.d_2] set as a view-tree tag on this [View] or one of its parents.
 */
fun View.findSavedStateRegistryOwner(): x5.d_2? {
    // Starts at this view itself, so a tag set on it wins over any on its parents.
    var currentView: View? = this
    while (currentView != null) {
        val viewTagValue = currentView.getTag(R.id.view_tree_saved_state_registry_owner)
        if (viewTagValue is x5.d_2) {
            return viewTagValue
        }
        // The next view comes from vc.b_2.v; a result that is not a View ends the walk, which then
        // returns null.
        currentView = vc.b_2.v(currentView) as? View
    }
    return null
}

/**
 * Cache for BookmarkBorder: null until the getter first runs, and never cleared afterwards.
 */
private var bookmarkBorderIcon: ImageVector? = null

/**
 * Builds the 24 by 24 path on first access and returns the cached instance after that; the second
 * subpath runs in the opposite direction to the first, so it cuts the inner area out of the filled
 * outline.
 */
val Icons.Rounded.BookmarkBorder: ImageVector
    get() {
        if (bookmarkBorderIcon != null) {
            return bookmarkBorderIcon!!
        }
        bookmarkBorderIcon = ImageVector.Builder(name = "Rounded.BookmarkBorder", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(x = 17.0f, y = 3.0f)
                lineTo(x = 7.0f, y = 3.0f)
                curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                verticalLineToRelative(16.0f)
                lineToRelative(7.0f, -3.0f)
                lineToRelative(7.0f, 3.0f)
                lineTo(x = 19.0f, y = 5.0f)
                curveToRelative(0.0f, -1.1f, -0.9f,
                        -2.0f, -2.0f, -2.0f)
                close()
                moveTo(x = 17.0f, y = 18.0f)
                lineToRelative(-5.0f, -2.18f)
                lineTo(x = 7.0f, y = 18.0f)
                lineTo(x = 7.0f, y = 6.0f)
                curveToRelative(0.0f, -0.55f,
                        0.45f, -1.0f, 1.0f, -1.0f)
                horizontalLineToRelative(8.0f)
                curveToRelative(0.55f, 0.0f, 1.0f, 0.45f,
                        1.0f, 1.0f)
                verticalLineToRelative(12.0f)
                close()
            }
        }.build()
        return bookmarkBorderIcon!!
    }

/**
 * Cache for infoIcon, filled on the getter's first access.
 */
private var infoIconCache: ImageVector? = null

/**
 * Built once, like BookmarkBorder: a circle of radius 10 around (12, 12), then a rounded bar from
 * y 11 to 17 and a 2 by 2 square from y 7 to 9, both between x 11 and 13.
 */
val Icons.Rounded.infoIcon: ImageVector
    get() {
        if (infoIconCache != null) {
            return infoIconCache!!
        }
        infoIconCache = ImageVector.Builder(
                name = "Rounded.Info", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(x = 12.0f, y = 2.0f)
                curveTo(x1 = 6.48f, y1 = 2.0f, x2 = 2.0f, y2 = 6.48f, x3 = 2.0f, y3 = 12.0f)
                reflectiveCurveToRelative(dx1 = 4.48f, dy1 = 10.0f, dx2 = 10.0f, dy2 = 10.0f)
                reflectiveCurveToRelative(dx1 = 10.0f, dy1 = -4.48f, dx2 = 10.0f, dy2 = -10.0f)
                reflectiveCurveTo(x1 = 17.52f, y1 = 2.0f,
                        x2 = 12.0f, y2 = 2.0f)
                close()
                moveTo(x = 12.0f, y = 17.0f)
                curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                verticalLineToRelative(-4.0f)
                curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                reflectiveCurveToRelative(dx1 = 1.0f, dy1 = 0.45f, dx2 = 1.0f, dy2 = 1.0f)
                verticalLineToRelative(4.0f)
                curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                close()
                moveTo(x = 13.0f, y = 9.0f)
                horizontalLineToRelative(-2.0f)
                lineTo(x = 11.0f, y = 7.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(2.0f)
                close()
            }
        }.build()
        return infoIconCache!!
    }

/**
 * Returns the result of a [future] that must already be done, waiting through
 * interrupts and restoring the interrupt flag afterwards.
 */
@Throws(ExecutionException::class)
fun <V> getCompletedResult(future: Future<V>): V {
    // Checked first, so get does not block; a pending future is reported with its text through
    // lenientFormat, which does not throw even if the future's toString does.
    if (!future.isDone) {
        throw IllegalStateException(lenientFormat("Future was expected to be done: %s", future))
    }
    var interrupted = false
    try {
        // Interrupts are caught and get is retried, which returns at once because the future is
        // done; ExecutionException and, for a cancelled future, CancellationException pass out
        // unchanged.
        while (true) {
            try {
                return future.get()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        // Restoring the flag in finally sets it again even when get ends with an exception.
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
}

/**
 * Reads the platform's emoji consistency set via reflection; empty when it is
 * unavailable or holds anything other than int arrays.
 */
fun loadEmojiConsistencySet(): Set<*> {
    // Any failure, such as a missing class or method or a ClassCastException, returns an empty
    // set.
    return try {
        val result = Class.forName("android.text.EmojiConsistency")
            .getMethod("getEmojiConsistencySet")
            .invoke(null) ?: return Collections.emptySet<Any>()
        val set = result as Set<*>
        // Every element must be an IntArray, or the whole set is discarded; an empty result set
        // passes this test and is returned as it is.
        if (set.all { it is IntArray }) set else Collections.emptySet<Any>()
    } catch (e: Throwable) {
        Collections.emptySet<Any>()
    }
}

/**
 * Extracts the 5-bit value found [amount] bits up in this int.
 */
fun Int.shr5(amount: Int): Int = this shr amount.toInt() and 0x1f
