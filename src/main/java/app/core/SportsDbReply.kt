/*
 * Login outcome whose defaults give ok false, httpStatus 0, and a null sportsDb and message.
 */
package app.core

data class LoginResult(
    val ok: Boolean = false,
    val sportsDb: Boolean? = null,
    val httpStatus: Int = 0,
    val message: String? = null,
)
