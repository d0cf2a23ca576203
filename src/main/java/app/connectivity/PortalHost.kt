package app.connectivity

/** A reseller portal host: the main server or one chosen by remote host config. */
data class PortalHost(
    val name: String,
    val baseUrl: String,
    val id: String?,
)
