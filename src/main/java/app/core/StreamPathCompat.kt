package app.core

import android.content.Context

/** How the username segment of Xtream stream paths is written. */
object StreamPathCompat {
    /**
     * True when stream paths carry the username as it is (`/live/<user>/<pass>/<id>.ts`), the
     * Xtream form; no setup in this build asks for the trailing-dot form.
     */
    fun usesBareUsername(context: Context?): Boolean = true
}
