/*
 * Pairs an API base address with the token used against it.
 */
package app.profiles

data class Binding(
    val apiBase: String,
    val token: String,
)
