package app.core

import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream

/**
 * Pure helpers for excluding hidden categories / adult content and for
 * applying A-Z / Z-A / newest sort to content lists.
 */
object ContentFilters {

    /** Keywords that flag a row as adult content. */
    val ADULT_KEYWORDS = listOf(
        "adult", "xxx", "x-rated", "x rated", "xrated", "18+", "porn", "erotic"
    )

    /** True when [name] contains an adult-content keyword (lower-cased). */
    fun isAdultContent(name: String): Boolean {
        // This is a substring match on lower-cased text, so "Young Adult Drama" is also flagged.
        val lower = name.lowercase()
        return ADULT_KEYWORDS.any { lower.contains(it) }
    }

    /** True when (type, categoryId) appears in [hidden]. */
    fun containsCategory(type: String, categoryId: String, hidden: List<HiddenCategory>): Boolean =
        hidden.any { it.type == type && it.categoryId == categoryId }

    /** The channels of [streams] whose live category is not in [hidden]. */
    fun filterStreams(hidden: List<HiddenCategory>, streams: List<LiveStream>): List<LiveStream> =
        streams.filterNot { containsCategory("live", it.categoryId, hidden) }

    /** True when [text] contains an adult-content keyword; same check as [isAdultContent]. */
    fun containsAdultKeyword(text: String): Boolean {
        val lower = text.lowercase()
        return ADULT_KEYWORDS.any { lower.contains(it) }
    }

    // ──────────────── sorting ────────────────

    fun <T> sortSeriesOrder(mode: String, list: List<T>): List<T> = when (mode) {
        "newest" -> list.sortedByDescending {
            // Missing or unparseable added values, and non-series items, get Long.MIN_VALUE and
            // sort last. The sort is stable, so ties keep their input order.
            when (it) {
                is SeriesItem -> it.lastModified?.toLongOrNull() ?: Long.MIN_VALUE
                else -> Long.MIN_VALUE
            }
        }
        "az" -> list.sortedBy { if (it is SeriesItem) it.name else "" }
        "za" -> list.sortedByDescending { if (it is SeriesItem) it.name else "" }
        else -> list
    }

    /**
     * Only movie names are compared. Other items key on "", so they land first in "az" and last in
     * "za". Any other mode, "newest" included, returns the list unchanged.
     */
    fun <T> sortByName(sortBy: String, list: List<T>): List<T> = when (sortBy) {
        "az" -> list.sortedBy {
            when (it) {
                is VodStream -> it.name
                else -> ""
            }
        }
        "za" -> list.sortedByDescending {
            when (it) {
                is VodStream -> it.name
                else -> ""
            }
        }
        else -> list
    }

    fun <T> sortChannels(mode: String, list: List<T>): List<T> = when (mode) {
        "newest" -> list.sortedByDescending {
            // A missing added time, or a non-channel item, sorts last.
            when (it) {
                is LiveStream -> it.added?.toLongOrNull() ?: Long.MIN_VALUE
                else -> Long.MIN_VALUE
            }
        }
        "az" -> list.sortedBy {
            when (it) {
                is LiveStream -> it.name
                else -> ""
            }
        }
        "za" -> list.sortedByDescending {
            when (it) {
                is LiveStream -> it.name
                else -> ""
            }
        }
        else -> list
    }
}
