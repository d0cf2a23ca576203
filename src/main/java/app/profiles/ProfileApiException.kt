/*
 * Carries an API failure's HTTP status, optional error code and retry delay, and offers predicates
 * that classify it. The message falls back from message to errorCode to "HTTP <status>".
 */
package app.profiles

class ProfileApiException(
    val statusCode: Int,
    val errorCode: String?,
    message: String?,
    val retryAfterSeconds: Long?
) : Exception(message ?: errorCode ?: "HTTP $statusCode") {
    fun isProfilesDisabled(): Boolean {
        return statusCode == 403 && errorCode == "PROFILES_DISABLED"
    }

    fun isNotFound(): Boolean {
        // A 404, 405 or 406 counts as not found only when no error code came back; a 404 with an
        // error code does not.
        return (statusCode == 404 || statusCode == 405 || statusCode == 406) && errorCode == null
    }

    fun isRateLimited(): Boolean {
        return statusCode == 429 || errorCode == "RATE_LIMITED"
    }

    fun isSessionExpired(): Boolean {
        return statusCode == 401 || errorCode == "SESSION_INVALID" || errorCode == "SESSION_EXPIRED"
    }

    fun isValidationError(): Boolean {
        return statusCode == 422 || errorCode == "VALIDATION_ERROR" || errorCode == "INVALID_INPUT"
    }
}
