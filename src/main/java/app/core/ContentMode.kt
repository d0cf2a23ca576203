package app.core

/** Where the catalogue comes from: the signed-in Xtream server or the built-in demo. */
enum class ContentMode { SERVER, DEMO }
