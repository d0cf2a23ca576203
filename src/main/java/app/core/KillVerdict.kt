package app.core

/** Whether a kill is allowed, with the message that goes with it. */
data class KillVerdict(val allowed: Boolean, val message: String)
