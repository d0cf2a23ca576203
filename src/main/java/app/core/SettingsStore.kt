/*
 * Keeps user settings in a private SharedPreferences file and mirrors each one in a
 * MutableStateFlow, with a read-only StateFlow view beside it. Each flow is seeded from the stored
 * value once, when the store is built, so defaults are resolved only at construction. The setters
 * shown write the preference first and then push the same value into the flow, so collectors see
 * it without rereading prefs. Per-section player engines inherit the global engine value, hidden
 * categories are parsed from a delimited string set, and the adult unlock lives only in memory.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import app.work.ViewHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Each instance holds its own flows, so a second instance over the same file would not see updates
 * made through this one.
 */
class SettingsStore(context: Context) {

    /**
     * Keys written straight into these prefs, rather than through the setters below, reach disk
     * but not the flows.
     */
    val prefs = context.getSharedPreferences("supa_flix_settings", Context.MODE_PRIVATE)

    // Hour format is stored as "use_24_hour_format". Default: false (12-hour format).
    val _use24HourFormat = MutableStateFlow(
        prefs.getBoolean("use_24_hour_format", false)
    )
    val use24HourFormatFlow: StateFlow<Boolean> = _use24HourFormat.asStateFlow()

    // Default: ON when not in TV mode, OFF for TV (UI_MODE_TYPE_TELEVISION)
    val _showTrendingRows = MutableStateFlow(
        prefs.getBoolean(
            "show_trending_rows",
            context.resources.configuration.let { cfg ->
                (cfg.uiMode and Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION
            }
        )
    )
    /**
     * The default depends on the device's UI mode. A television gets false and any other mode gets
     * true, and a stored value always takes precedence.
     */
    val showTrendingRowsFlow: StateFlow<Boolean> = _showTrendingRows.asStateFlow()

    val _catchupEnabled = MutableStateFlow(prefs.getBoolean("catchup_enabled", true))
    val catchupEnabledFlow: StateFlow<Boolean> = _catchupEnabled.asStateFlow()

    val _sportsTabEnabled = MutableStateFlow(prefs.getBoolean("sports_tab_enabled", false))
    val sportsTabEnabledFlow: StateFlow<Boolean> = _sportsTabEnabled.asStateFlow()

    val _recentLiveTvEnabled = MutableStateFlow(prefs.getBoolean("recent_live_tv_enabled", false))
    val recentLiveTvEnabledFlow: StateFlow<Boolean> = _recentLiveTvEnabled.asStateFlow()

    val _playerEngine = MutableStateFlow(prefs.getString("player_engine", "exo") ?: "exo")
    val playerEngineFlow: StateFlow<String> = _playerEngine.asStateFlow()

    /**
     * Per-section player engine, defaulting to the global player engine value for any section
     * without its own value. Stored as `player_engine_<section.kind>`.
     */
    val _playerEngines = MutableStateFlow(
        PlayerBackend.values().associateWith {
            // A section with no stored key takes whatever the global engine holds at construction.
            // For example, with nothing stored for a section and no global key, that section gets
            // "exo".
            prefs.getString("player_engine_${it.kind}", null) ?: _playerEngine.value
        }
    )
    val playerEnginesFlow: StateFlow<Map<PlayerBackend, String>> = _playerEngines.asStateFlow()

    val _showNetworkSignal = MutableStateFlow(prefs.getBoolean("show_network_signal", false))
    val showNetworkSignalFlow: StateFlow<Boolean> = _showNetworkSignal.asStateFlow()

    // Timeshift on live streams
    val _timeshiftEnabled = MutableStateFlow(prefs.getBoolean("timeshift_enabled", true))
    val timeshiftEnabledFlow: StateFlow<Boolean> = _timeshiftEnabled.asStateFlow()

    // Timeshift window in minutes
    val _timeshiftMaxMinutes = MutableStateFlow(prefs.getInt("timeshift_max_minutes", 0))
    val timeshiftMaxMinutesFlow: StateFlow<Int> = _timeshiftMaxMinutes.asStateFlow()

    val _sliderMode = MutableStateFlow(prefs.getBoolean("slider_mode", false))
    val sliderModeFlow: StateFlow<Boolean> = _sliderMode.asStateFlow()

    // TV Guide (EPG) enable/disable toggle
    val _tvGuideEnabled = MutableStateFlow(prefs.getBoolean("tv_guide_enabled", false))
    val tvGuideEnabledFlow: StateFlow<Boolean> = _tvGuideEnabled.asStateFlow()

    // Auto-refresh playlist interval (hours). Default: 24 hours.
    val _playlistUpdateHours = MutableStateFlow(prefs.getInt("playlist_update_hours", 24))
    val playlistUpdateHoursFlow: StateFlow<Int> = _playlistUpdateHours.asStateFlow()

    // ──────────────── Content ordering ────────────────
    // Sort modes: "default", "az" (A-Z), "za" (Z-A), "newest"
    val _sortLive = MutableStateFlow(prefs.getString("sort_live", "default") ?: "default")
    val sortLiveFlow: StateFlow<String> = _sortLive.asStateFlow()

    val _sortMovies = MutableStateFlow(prefs.getString("sort_movies", "default") ?: "default")
    val sortMoviesFlow: StateFlow<String> = _sortMovies.asStateFlow()

    val _sortSeries = MutableStateFlow(prefs.getString("sort_series", "default") ?: "default")
    val sortSeriesFlow: StateFlow<String> = _sortSeries.asStateFlow()

    // ──────────────── Adult / content filtering ────────────────
    val _adultSearchEnabled = MutableStateFlow(prefs.getBoolean("adult_search_enabled", false))
    val adultSearchEnabledFlow: StateFlow<Boolean> = _adultSearchEnabled.asStateFlow()

    // hiddenCategories: each item is "type|categoryId|name" serialised in a StringSet
    val _hiddenCategories = MutableStateFlow(
        prefs.getStringSet("hidden_categories", emptySet()).orEmpty().mapNotNull { entry ->
            val parts = entry.split('|', limit = 3)
            // With limit = 3, any further '|' stays inside the name, so "live|12|News|HD" gives
            // type "live", id "12", name "News|HD". Entries with fewer than three parts or a blank
            // type or id are dropped. The result is then ordered by type and then by name.
            if (parts.size != 3 || parts[0].isBlank() || parts[1].isBlank()) null
            else HiddenCategory(type = parts[0], categoryId = parts[1], name = parts[2])
        }.sortedWith(compareBy({ it.type }, { it.name }))
    )
    val hiddenCategoriesFlow: StateFlow<List<HiddenCategory>> = _hiddenCategories.asStateFlow()

    // adultPassword: "0000" by default
    fun getAdultPassword(): String = prefs.getString("adult_password", "0000") ?: "0000"

    // adultUnlocked: in-memory only, starts locked.
    val _adultUnlocked = MutableStateFlow(false)
    /**
     * This starts false on every new instance, because unlockParental sets it and nothing here
     * writes it to prefs.
     */
    val adultUnlockedFlow: StateFlow<Boolean> = _adultUnlocked.asStateFlow()

    /** The right PIN unlocks adult content until the process ends; a wrong one changes nothing. */
    fun unlockParental(password: String): Boolean {
        // The comparison is exact, with no trimming or case folding, against the stored or default
        // PIN.
        if (password != getAdultPassword()) return false
        _adultUnlocked.value = true
        return true
    }

    /**
     * Blank ids are ignored. An existing entry with the same type and id is removed first, so
     * hiding it again replaces its name. The new entry is appended at the end, so the in-memory
     * order stays unsorted until the next load.
     */
    fun setHiddenCategory(type: String, categoryId: String, name: String) {
        if (categoryId.isBlank()) return
        val filtered = _hiddenCategories.value.filterNot { it.type == type && it.categoryId == categoryId }
        saveHiddenCategories(filtered + HiddenCategory(type, categoryId, name))
    }

    fun saveHiddenCategories(list: List<HiddenCategory>) {
        // Converting to a set drops entries whose serialised strings are identical. The flow still
        // receives the list as given, in its own order.
        val raw = list.map { "${it.type}|${it.categoryId}|${it.name}" }.toSet()
        prefs.edit().putStringSet("hidden_categories", raw).apply()
        _hiddenCategories.value = list
    }

    fun setPlaylistUpdateHours(hours: Int) {
        prefs.edit().putInt("playlist_update_hours", hours).apply()
        _playlistUpdateHours.value = hours
    }

    /** Set the engine for one section and push it into the per-section state flow. */
    fun setPlayerEngine(section: PlayerBackend, value: String) {
        prefs.edit().putString("player_engine_${section.kind}", value).apply()
        // A new map is built with only this section replaced. The global "player_engine" key and
        // the other sections are left untouched.
        _playerEngines.value = _playerEngines.value + (section to value)
    }

    fun setTimeshiftEnabled(enabled: Boolean) {
        // The preference is written before the flow changes, so a collector reacting to the new
        // value finds it already stored.
        ViewHelpers.saveBoolean(prefs, "timeshift_enabled", enabled)
        _timeshiftEnabled.value = enabled
    }

    /** The rewind buffer sizes itself to the free space ("Auto"). */
    val _autoRewindBuffer = MutableStateFlow(prefs.getBoolean("auto_rewind_buffer", true))
    val autoRewindBufferFlow: StateFlow<Boolean> = _autoRewindBuffer.asStateFlow()

    fun setAutoRewindBuffer(enabled: Boolean) {
        ViewHelpers.saveBoolean(prefs, "auto_rewind_buffer", enabled)
        _autoRewindBuffer.value = enabled
    }

    fun setSportsTabEnabled(enabled: Boolean) {
        ViewHelpers.saveBoolean(prefs, "sports_tab_enabled", enabled)
        _sportsTabEnabled.value = enabled
    }

    companion object
}
