package app.connectivity

/** Reachability of the portal host as the connectivity store tracks it. */
data class ServerStatus(
    val isServerDown: Boolean,
    val isChecking: Boolean,
    val isDeviceOffline: Boolean,
    val secondsUntilNextCheck: Int,
    val lastCheckedAt: Long?,
)
