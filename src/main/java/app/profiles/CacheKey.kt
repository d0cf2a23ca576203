/*
 * Builds cache-key pieces: a URL is trimmed, stripped of trailing slashes and lowercased, and a
 * string is hashed to SHA-256 hex.
 */
package app.profiles

import java.security.MessageDigest

fun normalizeUrl(url: String): String {
    return url.trim()
        .trimEnd('/')
        .lowercase()
}

fun sha256Hex(value: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val bytes = digest.digest(value.toByteArray(Charsets.UTF_8))
    return buildString {
        bytes.forEach {
            // Each byte is formatted as exactly two lowercase hex digits, so the result is always
            // 64 characters.
            append("%02x".format(it))
        }
    }
}
