package app.core

import bc.y_2

/** A fetched response body together with the time it was fetched. */
data class CacheEntry(val fetchedAt: Long, val body: y_2)
