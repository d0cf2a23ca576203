package app.core

/** Where a sports fixture stands. */
enum class EventStatus { UPCOMING, LIVE, FINISHED, POSTPONED }
