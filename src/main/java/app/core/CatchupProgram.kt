/*
 * Holds one programme's title, optional description, start and stop times, and archive flag.
 */
package app.core

data class CatchupProgram(
    val id: String,
    val title: String,
    val description: String?,
    val startMs: Long,
    val stopMs: Long,
    val hasArchive: Boolean,
)
