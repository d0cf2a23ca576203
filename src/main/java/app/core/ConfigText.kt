package app.core

import android.content.Context

/**
 * Address of the payments server (Complete Unlock and the sports unlock status and checkout). The
 * build holds no address for it; the `payments_base_url` setting gives one, and without it every
 * status check fails and the unlocks stay unpaid.
 */
object ConfigText {
    val configText: String
        get() = AppServices.context
            ?.getSharedPreferences("supa_flix_settings", Context.MODE_PRIVATE)
            ?.getString("payments_base_url", null)
            .orEmpty()
            .trimEnd('/')
}
