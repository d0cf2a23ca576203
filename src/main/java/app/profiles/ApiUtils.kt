/*
 * Holds string helpers for the profile API: URL component encoding, joining a root and a path
 * without doubled slashes, and parsing timestamps into epoch milliseconds.
 */
package app.profiles

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object ApiUtils {
    fun encodeUrlComponent(value: String): String = java.net.URLEncoder.encode(value, "UTF-8")

    fun joinPath(root: String, path: String): String {
        val base = root.trim().trimEnd('/')
        val candidate = path.trim().trimStart('/')
        if (candidate.isEmpty()) return base

        // With no '/' in base, baseRoot is base itself, so root "api" with path "api/x" strips the
        // repeat and yields "api/x".
        val baseRoot = base.substringBeforeLast('/', base)
        val baseRootPrefix = "$baseRoot/"
        val normalized =
            if (baseRoot.isNotEmpty() && !baseRoot.contains(":") && candidate.startsWith(baseRootPrefix)) {
                candidate.removePrefix(baseRootPrefix)
            } else {
                candidate
            }

        return "$base/$normalized"
    }

    fun parseTimestamp(value: String): Long? {
        return runCatching {
            ProfileApi.ISO_TIMESTAMP.matchEntire(value.trim())?.let { match ->
                val base = match.groupValues[1]
                val frac = match.groupValues[2]
                val offset = match.groupValues[3]
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val millis = format.parse(base)?.time ?: return@let null
                // Fractions become milliseconds: "5" pads to 500, and "123456" truncates to 123.
                val fraction = if (frac.isNotEmpty()) frac.padEnd(3, '0').take(3).toLong() else 0L
                val shift = when {
                    offset.isEmpty() || offset == "Z" || offset == "z" -> 0L
                    else -> {
                        val sign = if (offset.startsWith("-")) -1 else 1
                        val clean = offset.drop(1).replace(":", "")
                        val hours = clean.take(2).toLong()
                        val minutes = clean.drop(2).toLongOrNull() ?: 0L
                        // For "+05:30", clean is "0530", giving 330 minutes, or 19,800,000 ms,
                        // which is subtracted to reach UTC.
                        sign * ((hours * 60 + minutes) * 60_000L)
                    }
                }
                // Any parse or number failure inside runCatching makes the result null.
                millis + fraction - shift
            }
        }.getOrNull()
    }
}
