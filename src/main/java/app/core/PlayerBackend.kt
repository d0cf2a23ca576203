package app.core

/** The content sections that each get their own player engine setting (`player_engine_<kind>`). */
enum class PlayerBackend(val kind: String, val label: String) {
    LIVE("live", "Live TV"),
    MOVIES("movies", "Movies"),
    SERIES("series", "Series"),
    CATCHUP("catchup", "Catchup"),
    ;

    companion object {
        @JvmField val ALL = values().toList()
    }
}
