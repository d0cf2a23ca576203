/*
 * Holds catch-up programs alongside the time they were fetched.
 */
package app.core

data class CatchupCacheEntry(
    val fetchedAt: Long,
    val programs: List<*>,
)
