package app.backpress

import app.response.CoroutineUtils

/**
 * Owner and composite key; equality and hashing use both fields.
 */
data class PredictiveBackHandlerInfo(
    val owner: Any,
    val compositeKey: Long,
) : CoroutineUtils()
