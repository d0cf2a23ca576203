package app.ui.home2

import app.core.SportsBroadcast
import app.core.SportsEvent
import app.core.SportsLeague
import app.ui2.DisposeAction
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.XtreamCategory
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientJvmKt
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngineConfig

/**
 * Single-argument functions picked by kind.
 *   kind = 0  → dispose action for a DisposableEffect
 *   kind = 1  → `{it.categoryId}` on XtreamCategory
 *   kind = 2  → `{it.ratingText}` on VodStream
 *   kind = 3  → `{it.streamId}` on VodStream
 *   kind = 4  → `{it.categoryId}` on XtreamCategory
 *   kind = 5  → `{it.streamIcon}` on VodStream
 *   kind = 6  → `{it.name}` on VodStream
 *   kind = 7  → `{"movie|slider|" + it.streamId}`
 *   kind = 8  → `{it.id}` on FavoriteItem
 *   kind = 9  → `{it.id}` on FavoriteItem
 *   kind = 10 → `{it.id}` on FavoriteItem
 *   kind = 11 → `{it.ratingText}` on SeriesItem
 *   kind = 12 → `{it.seriesId}` on SeriesItem
 *   kind = 13 → `{it.categoryId}` on XtreamCategory
 *   kind = 14 → `{it.cover}` on SeriesItem
 *   kind = 15 → `{it.name}` on SeriesItem
 *   kind = 16 → `{"series|slider|" + it.seriesId}`
 *   kind = 17 → broadcast name, followed by its detail in parentheses when present
 *   kind = 18 → `{it.id}` on SportsLeague
 *   kind = 19 → `{"live-" + it.id}`
 *   kind = 20 → `{"up-" + it.id}`
 *   kind = 21 → `{"other-" + it.id}`
 *   kind = 22 → `{"res-" + it.id}`
 *   kind >= 23 → HTTP client setup steps
 */
class PropertySelectors(
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Each kind casts p1 to its own type, so passing another type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // p1 is ignored, and a new DisposeAction is created on every call.
        0 -> DisposeAction(4)
        1 -> (p1 as XtreamCategory).categoryId
        2 -> (p1 as VodStream).ratingText
        3 -> (p1 as VodStream).streamId
        4 -> (p1 as XtreamCategory).categoryId
        5 -> (p1 as VodStream).streamIcon
        6 -> (p1 as VodStream).name
        // The "slider" segment keeps these keys apart from "movie|<categoryId>|<id>" row keys, as
        // long as no category id is "slider".
        7 -> "movie|slider|" + (p1 as VodStream).streamId
        8 -> (p1 as FavoriteItem).id
        9 -> (p1 as FavoriteItem).id
        10 -> (p1 as FavoriteItem).id
        11 -> (p1 as SeriesItem).ratingText
        12 -> (p1 as SeriesItem).seriesId
        13 -> (p1 as XtreamCategory).categoryId
        14 -> (p1 as SeriesItem).cover
        15 -> (p1 as SeriesItem).name
        16 -> "series|slider|" + (p1 as SeriesItem).seriesId
        17 -> {
            val broadcast = p1 as SportsBroadcast
            val name = broadcast.name
            val detail = broadcast.detail
            // A null or blank detail gives the name alone. "Ch 1" with "HD" gives "Ch 1 (HD)", and
            // with "  " gives "Ch 1".
            if (detail != null && !detail.isBlank()) "$name ($detail)" else name
        }
        18 -> (p1 as SportsLeague).id
        // Prefixes keep event keys distinct across groups: id 7 becomes "live-7", "up-7",
        // "other-7" or "res-7".
        19 -> "live-" + (p1 as SportsEvent).id
        20 -> "up-" + (p1 as SportsEvent).id
        21 -> "other-" + (p1 as SportsEvent).id
        22 -> "res-" + (p1 as SportsEvent).id
        // p1 is passed straight through. Any kind above 28 falls to the last branch.
        23 -> HttpClient.d(p1 as HttpClient)
        24 -> HttpClientConfig.h(p1)
        25 -> HttpClientConfig.c(p1 as HttpClientEngineConfig)
        26 -> HttpClientConfig.a(p1)
        27 -> HttpClientJvmKt.a(p1 as HttpClientConfig)
        28 -> HttpClientKt.b(p1 as HttpClientConfig)
        else -> io.ktor.client.engine.c_2.b(p1 as HttpClientEngineConfig)
    }
}
