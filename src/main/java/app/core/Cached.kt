/*
 * Pairs a fetched LiveStream list with the time it was fetched.
 */
package app.core

import com.priletia.app.data.LiveStream

internal data class Cached(
    val fetchedAt: Long,
    val items: List<LiveStream>,
)
