/*
 * Pairs a list of EpgProgram entries with the time they were fetched.
 */
package app.core

data class EpgCacheEntry(val fetchedAt: Long, val programs: List<EpgProgram>)
