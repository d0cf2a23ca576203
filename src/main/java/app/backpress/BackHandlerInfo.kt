/*
 * Pairs a handler owner with its composite key; equality uses both.
 */
package app.backpress

import app.response.CoroutineUtils

data class BackHandlerInfo(
    val owner: Any,
    val compositeKey: Long,
) : CoroutineUtils()
