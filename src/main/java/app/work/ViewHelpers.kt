package app.work

import android.content.SharedPreferences

/** Small shared helpers for preference writes. */
object ViewHelpers {
    /** Writes one boolean preference in the background. */
    @JvmStatic
    fun saveBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
