/*
 * Saves one setting selected by branch: 0 is trending rows, 1 to 3 are the live, movie and series
 * sort orders, 4 is the network signal, and any other value is catchup. Each case first writes the
 * value to prefs under its key and then pushes it into the matching state field of settings, so
 * readers of that field see it only after the write is issued.
 */
package app.ui2

import app.core.SettingsStore
import app.work.ViewHelpers

class SettingsSetter(
    private val settings: SettingsStore,
    private val branch: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (branch) {
            0 -> {
                // input must match the case's type, Boolean or String; anything else, null
                // included, makes the cast throw before anything is saved.
                val value = input as Boolean
                val prefs = settings.prefs
                ViewHelpers.saveBoolean(prefs, "show_trending_rows", value)
                settings._showTrendingRows.value = value
            }
            1 -> {
                val value = input as String
                settings.prefs.edit().putString("sort_live", value).apply()
                settings._sortLive.value = value
            }
            2 -> {
                val value = input as String
                settings.prefs.edit().putString("sort_movies", value).apply()
                settings._sortMovies.value = value
            }
            3 -> {
                val value = input as String
                settings.prefs.edit().putString("sort_series", value).apply()
                settings._sortSeries.value = value
            }
            4 -> {
                val value = input as Boolean
                val prefs = settings.prefs
                ViewHelpers.saveBoolean(prefs, "show_network_signal", value)
                settings._showNetworkSignal.value = value
            }
            else -> {
                val value = input as Boolean
                val prefs = settings.prefs
                ViewHelpers.saveBoolean(prefs, "catchup_enabled", value)
                settings._catchupEnabled.value = value
            }
        }
    }
}
