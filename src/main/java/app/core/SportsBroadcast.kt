/*
 * One broadcast listing: a channel name with optional country and logo.
 */
package app.core

data class SportsBroadcast(
    val channel: String,
    val country: String?,
    val logo: String?,
)
