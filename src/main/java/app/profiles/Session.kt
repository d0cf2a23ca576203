/*
 * Holds a session's API base, token, optional account id and expiry time.
 */
package app.profiles

data class Session(
    val apiBase: String,
    val token: String,
    val accountId: String?,
    val expiresAtMs: Long?
) {
    fun cacheKey(): String {
        val normalizedBase = normalizeUrl(apiBase)
        val accountPart = accountId?.let { "acct:$it" } ?: ("tok:" + sha256Hex(token))
        val raw = "$normalizedBase|$accountPart"
        return sha256Hex(raw).take(24)
    }
}
