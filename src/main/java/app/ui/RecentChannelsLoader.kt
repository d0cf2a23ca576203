/*
 * Resolves recently watched live channel IDs to streams and publishes the result into caller-owned
 * state. The loading flag marks that no usable result exists yet. A forced call fetches from the
 * repository. Otherwise only a fresh cache is used, and a stale one just sets loading for a later
 * retry. Streams in categories whose names contain adult keywords are excluded before matching.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.core.AppLog
import app.core.AppServices
import app.core.ContentFilters
import app.core.LiveStreamFilter
import com.priletia.app.data.LiveStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the live stream list to match recent history IDs. */
suspend fun loadRecentChannels(
    filterAdults: Boolean,
    recentIds: Set<Int>,
    force: Boolean,
    channelsById: MutableState<Map<Int, LiveStream>?>,
    loading: MutableState<Boolean>
) {
    // With filterAdults off or no recent IDs, an empty map is published without touching the
    // repository.
    if (!filterAdults || recentIds.isEmpty()) {
        channelsById.value = emptyMap()
        loading.value = false
        return
    }
    try {
        val streams = if (force) {
            AppServices.iptvRepository.getLiveStreams()
        } else {
            val repo = AppServices.iptvRepository
            if (repo.liveStreamCache.isStale()) null else repo.liveStreams
        }
        // Stale cache: channelsById is left as it was and loading stays set.
        if (streams == null) {
            loading.value = true
            return
        }
        // Categories are optional here; without them nothing is excluded.
        val categories = runCatching { AppServices.iptvRepository.getLiveCategories() }
            .getOrDefault(emptyList())
        val adultCategoryIds = categories
            .filter { ContentFilters.containsAdultKeyword(it.categoryName) }
            .map { it.categoryId }
            .toSet()
        // Matching runs on Dispatchers.Default so large stream lists are not filtered on the
        // caller's thread.
        val byId = withContext(Dispatchers.Default) {
            LiveStreamFilter.recentById(recentIds, streams, adultCategoryIds)
        }
        channelsById.value = byId
        loading.value = false
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.log("RecentLive", "server channel list unavailable: ${e.javaClass.simpleName}")
        // A previously published map is kept on failure. Loading is set only if nothing has been
        // shown yet.
        if (channelsById.value == null) loading.value = true
    }
}
