package app.core

/** Why a channel is offered for a match: it shows the match, it is a listed broadcaster, or it is like one. */
enum class ChannelTag { EVENT, BROADCASTER, SIMILAR }
