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
        // All six requests start together before any await, so they run concurrently instead of
        // one after another.
        val liveDeferred = scope.async { catalog.getRepository().getLiveStreamsCached() }
        val vodDeferred = scope.async { catalog.getRepository().getVodStreamsCached() }
        val seriesDeferred = scope.async { catalog.getRepository().getSeriesStreamsCached() }
        val liveCategoriesDeferred = scope.async { catalog.getRepository().getLiveCategoriesCached() }
        val vodCategoriesDeferred = scope.async { catalog.getRepository().getVodCategoriesCached() }
        val seriesCategoriesDeferred = scope.async { catalog.getRepository().getSeriesCategoriesCached() }
        // Categories are awaited first because their adult category id sets are needed before any
        // stream list can be filtered.
        val liveCategories = liveCategoriesDeferred.await()
        val vodCategories = vodCategoriesDeferred.await()
        val seriesCategories = seriesCategoriesDeferred.await()
        val hideAdult = AppServices.getSettings().hideAdultFlow.value
        val liveAdultCategories = categoryIds(liveCategories)
        val vodAdultCategories = categoryIds(vodCategories)
        val seriesAdultCategories = categoryIds(seriesCategories)
        val rawLiveStreams = liveDeferred.await()
        catalog.setLiveStreams(if (!hideAdult) rawLiveStreams.filter { it.categoryId !in liveAdultCategories && !ContentFilters.isAdultContent(it.name) } else rawLiveStreams)
        val rawVodStreams = vodDeferred.await()
        // distinctBy keeps the first stream for each streamId, so duplicates across categories
        // appear once.
        catalog.setVodStreams((if (!hideAdult) rawVodStreams.filter { it.categoryId !in vodAdultCategories && !ContentFilters.isAdultContent(it.name) } else rawVodStreams).distinctBy { it.streamId })
        val rawSeriesStreams = seriesDeferred.await()
        catalog.setSeriesStreams((if (!hideAdult) rawSeriesStreams.filter { it.categoryId !in seriesAdultCategories && !ContentFilters.isAdultContent(it.name) } else rawSeriesStreams).distinctBy { it.seriesId })
        // Indexing runs on the Default dispatcher as CPU-bound work, off the caller's thread.
        withContext(Dispatchers.Default) {
            catalog.indexStreams()
        }
        val current = catalog.getHomeState()
        var prev: HomeState
        do {
            prev = current.value
            // A missing or non-numeric added value sorts as 0, placing it after every dated
            // stream. Featured is rebuilt on each retry, and copy keeps the other HomeState
            // fields.
            val recentMovies = catalog.getVodStreams().sortedByDescending { it.added.toLongOrNull() ?: 0L }.take(20).map { stream ->
                HomeItem(
                    id = "m${stream.streamId}",
                    title = stream.name,
                    posterUrl = stream.streamIcon,
                    playUrl = "movie/${stream.streamId}?ext=${stream.containerExtension}",
                    detailUrl = "vod:${stream.streamId}",
                    rating = stream.getRatingText()
                )
            }
            val recentSeries = catalog.getSeriesStreams().sortedByDescending { it.lastModified.toLongOrNull() ?: 0L }.take(20).map { sr ->
                HomeItem(
                    id = "s${sr.seriesId}",
                    title = sr.name,
                    posterUrl = sr.cover,
                    playUrl = "series/${sr.seriesId}",
                    detailUrl = "series:${sr.seriesId}",
                    rating = sr.getRatingText()
                )
            }
            // Alternate movies and series
            val combined = ArrayList<HomeItem>(recentMovies.size + recentSeries.size).also { dest ->
                val size = maxOf(recentMovies.size, recentSeries.size)
                // Interleaves by index. With 20 movies and 5 series the order is m,s five times,
                // then the remaining 15 movies.
                for (i in 0..<size) {
                    recentMovies.getOrNull(i)?.let { dest.add(it) }
                    recentSeries.getOrNull(i)?.let { dest.add(it) }
                }
            }
        } while (!current.compareAndSet(prev, prev.copy(featured = combined)))
    }

    /**
     * A Set gives constant-time membership checks in the stream filters.
     */
    private fun categoryIds(categories: List<XtreamCategory>): Set<Int> {
        return categories.filter { ContentFilters.containsAdultKeyword(it.categoryName) }.map { it.categoryId }.toSet()
    }
}
