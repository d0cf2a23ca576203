/*
 * Session token plus optional expiry text, account id and profile config.
 */
package app.profiles

import com.priletia.app.data.profiles.ProfileConfig

data class SessionGrant(
    val token: String,
    val expiresAt: String?,
    val accountId: String?,
    val config: ProfileConfig?,
)
