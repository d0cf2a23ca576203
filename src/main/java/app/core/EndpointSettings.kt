package app.core

import android.content.Context

/**
 * Addresses set in place of the ones this build keeps hidden in [Secrets]: one setting each in the
 * private "endpoint_settings" preferences, read where the hidden value is used, so the app can be
 * pointed at a portal of one's own (or a stand-in on this machine). An address that is not set
 * leaves the hidden one in use.
 */
object EndpointSettings {
    const val FILE = "endpoint_settings"

    /** [context] is given by callers that run before the registry holds one. */
    @JvmStatic @JvmOverloads
    fun get(name: String, context: Context? = AppServices.context): String? = context
        ?.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        ?.getString(name, null)
        ?.takeIf { it.isNotBlank() }
}
