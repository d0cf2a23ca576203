/*
 * Loads live, VOD and series streams and their categories, drops adult content unless it is
 * unlocked, stores the lists on the catalog, and rebuilds the featured row. All six fetches start
 * together on the caller's scope. Categories are awaited first because the stream filters need
 * their adult category ids. After indexing, the featured list is built from the filtered VOD and
 * series lists and published to homeState with a compare-and-set loop.
 */
package app.viewmodel

import app.core.AppServices
import app.core.ContentFilters
import com.priletia.app.data.XtreamCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TmdbHomeLoader(private val catalog: HomeCatalog) {
    suspend fun load(scope: CoroutineScope) {
        val liveDeferred = scope.async { catalog.repository.getLiveStreams() }
        val vodDeferred = scope.async { catalog.repository.getVodStreams() }
        val seriesDeferred = scope.async { catalog.repository.getSeriesStreams() }
        val liveCategoriesDeferred = scope.async { catalog.repository.getLiveCategories() }
        val vodCategoriesDeferred = scope.async { catalog.repository.getVodCategories() }
        val seriesCategoriesDeferred = scope.async { catalog.repository.getSeriesCategories() }
        // Categories are awaited before streams because each stream filter needs the adult
        // category ids derived from them.
        val liveCategories = liveCategoriesDeferred.await()
        val vodCategories = vodCategoriesDeferred.await()
        val seriesCategories = seriesCategoriesDeferred.await()
        // The unlock flag is read once here, so toggling it later has no effect on these lists
        // until load runs again.
        val adultUnlocked = AppServices.settings!!.adultUnlockedFlow.value
        val liveAdultCategories = categoryIds(liveCategories)
        val vodAdultCategories = categoryIds(vodCategories)
        val seriesAdultCategories = categoryIds(seriesCategories)
        val rawLiveStreams = liveDeferred.await()
        // A stream is hidden when its category is flagged adult or when its own name passes the
        // adult check.
        catalog.liveStreams = if (!adultUnlocked) rawLiveStreams.filter { it.categoryId !in liveAdultCategories && !ContentFilters.isAdultContent(it.name) } else rawLiveStreams
        val rawVodStreams = vodDeferred.await()
        // Duplicates are removed after filtering, keeping the first stream for each streamId.
        // Series get the same treatment by seriesId on the next assignment.
        catalog.vodStreams = (if (!adultUnlocked) rawVodStreams.filter { it.categoryId !in vodAdultCategories && !ContentFilters.isAdultContent(it.name) } else rawVodStreams).distinctBy { it.streamId }
        val rawSeriesStreams = seriesDeferred.await()
        catalog.seriesStreams = (if (!adultUnlocked) rawSeriesStreams.filter { it.categoryId !in seriesAdultCategories && !ContentFilters.isAdultContent(it.name) } else rawSeriesStreams).distinctBy { it.seriesId }
        // This runs only after all three catalog lists are assigned, so the index is built from
        // the filtered, deduplicated data.
        withContext(Dispatchers.Default) {
            catalog.indexStreams()
        }
        val current = catalog.homeState
        var prev: HomeState
        // The featured list is recomputed on every retry, and only the featured field is replaced,
        // so other HomeState fields changed concurrently are preserved.
        do {
            prev = current.value
            // Sorts newest first by added, parsed as a number. Missing or non-numeric values count
            // as 0 and sort last. Only the top 20 are kept.
            val recentMovies = catalog.vodStreams.sortedByDescending { it.added?.toLongOrNull() ?: 0L }.take(20).map { stream ->
                HomeItem(
                    id = "m${stream.streamId}",
                    title = stream.name,
                    posterUrl = stream.streamIcon,
                    playUrl = "movie/${stream.streamId}?ext=${stream.containerExtension}",
                    detailUrl = "vod:${stream.streamId}",
                    rating = stream.ratingText
                )
            }
            // Series are ordered by lastModified with the same zero fallback and the same 20-item
            // cap.
            val recentSeries = catalog.seriesStreams.sortedByDescending { it.lastModified?.toLongOrNull() ?: 0L }.take(20).map { sr ->
                HomeItem(
                    id = "s${sr.seriesId}",
                    title = sr.name,
                    posterUrl = sr.cover,
                    playUrl = "series/${sr.seriesId}",
                    detailUrl = "series:${sr.seriesId}",
                    rating = sr.ratingText
                )
            }
            // Alternate movies and series
            val combined = ArrayList<HomeItem>(recentMovies.size + recentSeries.size).also { dest ->
                val size = maxOf(recentMovies.size, recentSeries.size)
                // Interleaves by index, movie before series, then continues with whichever list is
                // longer. For example, 3 movies and 1 series give m0, s0, m1, m2.
                for (i in 0..<size) {
                    recentMovies.getOrNull(i)?.let { dest.add(it) }
                    recentSeries.getOrNull(i)?.let { dest.add(it) }
                }
            }
        } while (!current.compareAndSet(prev, prev.copy(featured = combined)))
    }

    /**
     * Returns the ids of categories whose names contain an adult keyword. Each stream type uses
     * this set to exclude streams.
     */
    private fun categoryIds(categories: List<XtreamCategory>): Set<String> {
        return categories.filter { ContentFilters.containsAdultKeyword(it.categoryName) }.map { it.categoryId }.toSet()
    }
}
