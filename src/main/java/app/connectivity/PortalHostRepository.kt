package app.connectivity

/** Holds the portal host that is active now, when one was chosen instead of the main server. */
object PortalHostRepository {
    @JvmField
    @Volatile
    var cachedHost: PortalHost? = null
}
