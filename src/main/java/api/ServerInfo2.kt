package api

/** The portal's status answer; null fields were absent or unreadable. */
data class ServerInfo2(
    val underMaintenance: Boolean,
    val message: String?,
    val allowCredentials: Boolean?,
    val showServerDetails: Boolean?,
    val userProvidedLogin: Boolean?,
    val platformAllowed: Boolean?,
    val premiumSettings: Boolean?,
    val logoUrl: String?,
    val sportsDb: Boolean?,
)
