/*
 * An AppResult that holds only a message and has Nothing as its value type.
 */
package app.core

data class Unavailable(val message: String) : AppResult<Nothing>
