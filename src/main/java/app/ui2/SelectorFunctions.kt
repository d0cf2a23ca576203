/*
 * Maps a single argument to a key, a label or a side effect, chosen by the kind fixed at
 * construction. Most kinds extract an id or build a prefixed string key for list items.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.core.AppServices
import app.core.ListEntry
import app.core.SeasonEpisodes
import app.core.TmdbItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.WatchProgress
import com.priletia.app.data.WatchStat
import com.priletia.app.data.XtreamCategory

// The kind chosen at construction selects which of the merged bodies runs.
class ItemSelectors(val kind: Int) : (Any?) -> Any? {

    /**
     * Ignores both arguments and always creates kind 10, whose invoke returns Unit.
     */
    constructor(kind: Int, marker: i0.m?) : this(10)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as SeasonEpisodes).seasonNumber
            1 -> {
                AppServices.screenActive.value = true
                DisposeResult(1)
            }
            2 -> (p1 as SectionType).name
            3 -> {
                (p1 as NavOptionsBuilder).popUpTo(0, ItemSelectors(4) as PopUpToBuilder.() -> Unit)
                Unit
            }
            4 -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
            5 -> {
                AppServices.overlayActive.value = true
                DisposeResult(2)
            }
            // Integer division truncates, so 7 gives 2 and 2 gives 0.
            6 -> (p1 as Int) / 3
            7 -> (p1 as Int) / 3
            8 -> null
            9 -> {
                // Expects at least two numbers: element 0 becomes the first visible item index and
                // element 1 its scroll offset, e.g. [5, 120].
                val list = p1 as List<*>
                LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            10 -> Unit
            11 -> (p1 as LiveStream).streamId
            12 -> (p1 as LiveStream).streamId
            13 -> p1 as Int
            14 -> (p1 as ListEntry).key
            15 -> DisposeResult(3)
            16 -> (p1 as XtreamCategory).categoryId
            17 -> "FEATURED"
            18 -> if ((p1 as TmdbItem).isSeries) "TRENDING SERIES THIS WEEK" else "TRENDING MOVIE THIS WEEK"
            19 -> (p1 as WatchProgress).contentId
            // Distinct prefixes keep the keys of different kinds apart; for example, stream id 77
            // yields "fm77" from kind 24 but "rm77" from kind 26.
            20 -> "phm_${p1 as Int}"
            21 -> "m${(p1 as TmdbItem).id}"
            22 -> "phs_${p1 as Int}"
            23 -> "s${(p1 as TmdbItem).id}"
            24 -> "fm${(p1 as VodStream).streamId}"
            25 -> "rs${(p1 as SeriesItem).seriesId}"
            26 -> "rm${(p1 as VodStream).streamId}"
            27 -> "rl${(p1 as WatchStat).streamId}"
            28 -> "fs${(p1 as SeriesItem).seriesId}"
            else -> (p1 as LiveStream).streamId
        }
    }
}
