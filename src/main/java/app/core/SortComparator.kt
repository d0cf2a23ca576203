/*
 * Orders mixed list items by a numeric sort kind chosen at construction. Each kind casts both
 * arguments to one expected type, so the list being sorted must hold only that type or the cast
 * throws. Reversing the argument order gives descending order. Missing or unparsable fields get a
 * fallback value that places them at a chosen end.
 */
package app.core

import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.WatchStat

/**
 * Kinds run 0 to 25, and any other value uses the else branch.
 */
class SortComparator(private val sortKind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (sortKind) {
            // Strings are ordered by the number after their last '|', largest first. For example,
            // "a|200" comes before "b|100", and a string with no number counts as 0.
            0 ->
                compareValues(
                    (b as String).substringAfterLast('|').toLongOrNull() ?: 0L,
                    (a as String).substringAfterLast('|').toLongOrNull() ?: 0L
                )
            // Pairs are ordered by their Int second value, largest first.
            1 -> compareValues((b as Pair<*, *>).second as Int, (a as Pair<*, *>).second as Int)
            // Names are compared lowercased, so case does not affect order.
            2 -> compareValues((a as LiveStream).name.lowercase(), (b as LiveStream).name.lowercase())
            3 -> compareValues((b as LiveStream).name.lowercase(), (a as LiveStream).name.lowercase())
            4 -> compareValues((a as SeriesItem).name.lowercase(), (b as SeriesItem).name.lowercase())
            5 -> compareValues((b as SeriesItem).name.lowercase(), (a as SeriesItem).name.lowercase())
            // Newest first, with a missing or non-numeric lastModified treated as 0, which places
            // it last.
            6 -> compareValues(
                (b as SeriesItem).lastModified?.toLongOrNull() ?: 0L,
                (a as SeriesItem).lastModified?.toLongOrNull() ?: 0L
            )
            7 -> compareValues((a as VodStream).name.lowercase(), (b as VodStream).name.lowercase())
            8 -> compareValues((b as VodStream).name.lowercase(), (a as VodStream).name.lowercase())
            9 -> compareValues(
                (b as VodStream).added?.toLongOrNull() ?: 0L,
                (a as VodStream).added?.toLongOrNull() ?: 0L
            )
            // false sorts before true, so the entry "General" moves to the end and the others keep
            // their relative order.
            10 -> compareValues((a as String) == "General", (b as String) == "General")
            11 -> compareValues((b as FavoriteItem).addedAt, (a as FavoriteItem).addedAt)
            12 -> compareValues((b as WatchStat).lastWatchedAt, (a as WatchStat).lastWatchedAt)
            13 -> compareValues((b as WatchStat).lastWatchedAt, (a as WatchStat).lastWatchedAt)
            // Newest first. A null time becomes Long.MIN_VALUE, so those messages go last.
            14 ->
                compareValues(
                    (b as LiveFeedMessage).createdAtMillis ?: Long.MIN_VALUE,
                    (a as LiveFeedMessage).createdAtMillis ?: Long.MIN_VALUE
                )
            // Follows the declaration order of the kind enum.
            15 -> compareValues((a as ChannelMatch).kind.ordinal, (b as ChannelMatch).kind.ordinal)
            // Earliest first. A null start becomes Long.MAX_VALUE, so undated events go last.
            16 ->
                compareValues(
                    (a as SportsEvent).startMs ?: Long.MAX_VALUE,
                    (b as SportsEvent).startMs ?: Long.MAX_VALUE
                )
            // Latest first. A null start becomes 0, which places it at the end for positive times.
            17 -> compareValues((b as SportsEvent).startMs ?: 0L, (a as SportsEvent).startMs ?: 0L)
            18 -> compareValues((a as SportsStanding).rank, (b as SportsStanding).rank)
            19 -> compareValues((a as CatchupProgram).startMs, (b as CatchupProgram).startMs)
            20 -> compareValues((a as Episode).episodeNum, (b as Episode).episodeNum)
            21 -> compareValues((a as EpgProgram).startMs, (b as EpgProgram).startMs)
            // Highest rating first. A missing or non-numeric rating counts as 0.0.
            22 ->
                compareValues(
                    (b as SeriesItem).ratingText?.toDoubleOrNull() ?: 0.0,
                    (a as SeriesItem).ratingText?.toDoubleOrNull() ?: 0.0
                )
            23 ->
                compareValues(
                    (b as VodStream).ratingText?.toDoubleOrNull() ?: 0.0,
                    (a as VodStream).ratingText?.toDoubleOrNull() ?: 0.0
                )
            24 -> compareValues((a as EpgProgram).startMs, (b as EpgProgram).startMs)
            25 ->
                compareValues(
                    (b as SeriesItem).lastModified?.toLongOrNull() ?: 0L,
                    (a as SeriesItem).lastModified?.toLongOrNull() ?: 0L
                )
            else ->
                compareValues(
                    (b as VodStream).added?.toLongOrNull() ?: 0L,
                    (a as VodStream).added?.toLongOrNull() ?: 0L
                )
        }
    }
}
