/*
 * Maps an integer kind to a callback that takes one untyped argument, casts it to the type that
 * kind expects and acts on the given NavHostController. Most kinds navigate to a route built from
 * the argument. Kinds 3 and 9 record a live stat, then open the player with the repository's live
 * URL. Kind 5 parks a TMDB item in AppServices.tmdbTransientStore under a fresh token that
 * NavRouteBuilder's default branch reads back. Kind 0 attaches a NavScreenLogger for the life of a
 * DisposableEffect. An argument of the wrong type throws a ClassCastException.
 */
package app.nav

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import app.core.AppServices
import app.core.TmdbItem
import app.supaflix.util.SupaFlixUtils
import app.viewmodel.SearchTitle
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream

/**
 * The callback's return value is whatever its last expression yields: the navigate result, the
 * onDispose result for kind 0, or Unit where the code ends with it.
 */
fun NavActionHandler(
    kind: Int,
    navigator: NavHostController,
): (Any?) -> Any? {
    return when (kind) {
        // The argument must be the DisposableEffectScope of the calling effect, so that the
        // listener added here is removed when that effect leaves composition.
        0 ->
            {
                { scope: Any? ->
                    val listener = NavScreenLogger()
                    navigator.addOnDestinationChangedListener(listener)
                    (scope as DisposableEffectScope).onDispose {
                        navigator.removeOnDestinationChangedListener(listener)
                    }
                }
            }

        1 ->
            {
                { stream: Any? ->
                    stream as VodStream
                    // Movie routes carry the container extension as a query parameter, which
                    // NavRouteBuilder kind 10 reads back as "ext".
                    navigator.navigate("movie/${stream.streamId}?ext=${stream.containerExtension}")
                }
            }

        2 ->
            {
                { series: Any? ->
                    series as SeriesItem
                    navigator.navigate("series/${series.seriesId}")
                }
            }

        3 ->
            {
                { item: Any? ->
                    item as FavoriteItem
                    // The numeric stream id follows "live/": "live/42" gives 42 and plays it,
                    // while "live/abc" parses to null, so no stat is recorded and nothing opens.
                    // Without the prefix, substringAfter returns the whole id, so "42" also plays.
                    item.id.substringAfter("live/").toIntOrNull()?.let { sid ->
                        AppServices.library.recordStat("live", sid, item.name, item.imageUrl, null)
                        SupaFlixUtils.navigateToPlayer(
                            navigator, AppServices.repository.getLiveUrl(sid), item.name, live = true,
                            seriesId = null, seasonNum = null, episodeNum = null,
                            id = null, streamId = sid, poster = item.imageUrl, openAsSplit = false,
                        )
                    }
                    // Returns Unit, so the callback's result does not depend on whether the let
                    // block ran.
                    Unit
                }
            }

        4 ->
            {
                { id: Any? ->
                    id as String
                    navigator.navigate(id)
                }
            }

        5 ->
            {
                { item: Any? ->
                    item as TmdbItem
                    // When the current entry is not RESUMED, the item is dropped: nothing is
                    // stored and no navigation happens.
                    if (navigator.currentBackStackEntry
                            ?.lifecycle?.currentState == Lifecycle.State.RESUMED
                    ) {
                        val map =
                            AppServices.tmdbTransientStore
                        // Purge du stock transitoire : au-delà de 24 entrées, on n'en garde que 12
                        if (map.size > 24) {
                            // With 25 entries, the first 13 keys in the map's iteration order are
                            // removed, leaving 12. The new item below then makes 13.
                            map.keys.toList().take(map.size - 12).forEach { map.remove(it) }
                        }
                        // Each call takes a new value from the sequence, so this item gets its own
                        // key in the store.
                        val token = AppServices.TMDB_TOKEN_SEQ.getAndIncrement()
                        map[token] = item
                        navigator.navigate("tmdb/$token")
                    }
                    Unit
                }
            }

        6 ->
            {
                { vod: Any? ->
                    vod as VodStream
                    navigator.navigate("movie/${vod.streamId}?ext=${vod.containerExtension}")
                }
            }

        7 ->
            {
                { series: Any? ->
                    series as SeriesItem
                    navigator.navigate("series/${series.seriesId}")
                }
            }

        8 ->
            {
                { item: Any? ->
                    item as SearchTitle
                    navigator.navigate(item.route)
                }
            }

        9 ->
            {
                { ch: Any? ->
                    ch as LiveStream
                    // The stat is recorded before the player opens, using the same stream id and
                    // icon.
                    AppServices.library.recordStat(
                        "live",
                        ch.streamId,
                        ch.name,
                        ch.streamIcon,
                        null,
                    )
                    SupaFlixUtils.navigateToPlayer(
                        navigator, AppServices.repository.getLiveUrl(ch.streamId), ch.name, live = true,
                        seriesId = null, seasonNum = null, episodeNum = null,
                        id = null, streamId = ch.streamId, poster = ch.streamIcon, openAsSplit = false,
                    )
                    Unit
                }
            }

        10 ->
            {
                { id: Any? ->
                    id as String
                    navigator.navigate(id)
                }
            }

        else ->
            {
                { ch: Any? ->
                    ch as SeriesItem
                    // Any kind not listed above, including negative values, expects a SeriesItem.
                    navigator.navigate("series/${ch.seriesId}")
                }
            }
    }
}

/** Opens a search result's title on its detail route. */
fun NavHostController.openTitle(title: SearchTitle) = NavActionHandler(8, this)(title)

/** Plays a search result's live channel, as the live tabs do. */
fun NavHostController.openChannel(channel: LiveStream) = NavActionHandler(9, this)(channel)
