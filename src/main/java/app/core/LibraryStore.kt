/*
 * Keeps per-profile watch progress, favorites, watch statistics and watched ids in state flows,
 * and writes each list as JSON into SharedPreferences under a key that carries the profile id.
 * Local changes go the same way each time: build the new list, put it in the flow, save it, and
 * for some changes pass a CloudAction to cloudSender. applyRemote works the other way and merges
 * lists that arrive for the current profile into local state. Saves do nothing until profileId is
 * set, so it should be assigned before any change is meant to last. decodeList turns a stored JSON
 * string back into a list.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.WatchProgress
import com.priletia.app.data.WatchStat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class LibraryStore(context: Context) {
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("croc_tv_library", 0)
    private val json = Json { ignoreUnknownKeys = true }

    @Volatile
    var cloudSender: ((String, CloudAction) -> Unit)? = null

    /**
     * While null, every save method returns early, and scopedKey yields the bare key.
     */
    var profileId: String? = null

    /**
     * Progress is kept newest first and capped at 20 entries by updateProgress and applyRemote.
     */
    val progressFlow = MutableStateFlow<List<WatchProgress>>(emptyList())
    val progressState: StateFlow<List<WatchProgress>> = progressFlow.asStateFlow()

    val favoritesFlow = MutableStateFlow<List<FavoriteItem>>(emptyList())
    val favoritesState: StateFlow<List<FavoriteItem>> = favoritesFlow.asStateFlow()

    /**
     * Stats are ordered by lastWatchedAt, newest first, and capped at 120 entries.
     */
    val statsFlow = MutableStateFlow<List<WatchStat>>(emptyList())
    val statsState: StateFlow<List<WatchStat>> = statsFlow.asStateFlow()

    /**
     * Holds media ids and "series:<key>" entries added by markWatched.
     */
    val watchedIdsFlow = MutableStateFlow<Set<String>>(emptySet())

    /** When the recently watched live list was last cleared, epoch millis; 0 when never. */
    val liveClearedAtFlow = MutableStateFlow(0L)

    private val timestampFlow = MutableStateFlow(0L)
    val timestampState: StateFlow<Long> = timestampFlow.asStateFlow()
    val watchedIdsState: StateFlow<Set<String>> = watchedIdsFlow.asStateFlow()

    /**
     * Data for any scope other than the current profile is ignored; each non-null list replaces
     * the local one, and a null list leaves local state untouched.
     */
    fun applyRemote(scopeKey: String, progress: List<WatchProgress>?, favorites: List<FavoriteItem>?, watchedIds: HashSet<String>?, stats: ArrayList<WatchStat>?) {
        if (scopeKey == profileId) {
            if (progress != null) {
                // If two local entries share a mediaId, associateBy keeps the title of the later
                // one.
                val knownTitles = progressFlow.value.associateBy({ it.mediaId }, { it.title })

                val progressToApply = ArrayList<WatchProgress>(progress.size)
                for (incoming in progress) {
                    var finalIncoming = incoming
                    if (incoming.title.isBlank()) {
                        // Keep the locally known title when the remote entry has none
                        val titleFallback = knownTitles[incoming.mediaId] ?: ""
                        finalIncoming = incoming.copy(title = titleFallback)
                    }
                    progressToApply.add(finalIncoming)
                }

                // Keeps the first 20 entries in the order the remote list gave them.
                val mutableList = progressToApply.take(20)
                progressFlow.value = mutableList
                saveProgress(mutableList)
            }

            if (favorites != null) {
                // Newest addedAt first.
                val mutableList = favorites.sortedByDescending { it.addedAt }
                favoritesFlow.value = mutableList
                saveFavorites(mutableList)
            }

            if (stats != null) {
                // For an id already known locally, the local entry is kept and the larger count
                // and lastWatchedAt are taken; for example local count 3 at time 500 with remote
                // count 2 at time 700 gives count 3 at time 700.
                val existingById = statsFlow.value.associateBy { it.id }

                val mergedStats = ArrayList<WatchStat>(stats.size)
                for (watch in stats) {
                    val existingWatch = existingById[watch.id]

                    var watchToMap = watch
                    if (existingWatch != null) {
                        var titleFallback = watch.title
                        if (titleFallback.isBlank()) {
                            titleFallback = existingWatch.title
                        }

                        // A null remote poster keeps the local one.
                        val posterFallback = watch.poster ?: existingWatch.poster
                        watchToMap = existingWatch.copy(
                            title = titleFallback,
                            poster = posterFallback,
                            count = Math.max(existingWatch.count, watch.count),
                            lastWatchedAt = Math.max(existingWatch.lastWatchedAt, watch.lastWatchedAt)
                        )
                    }
                    mergedStats.add(watchToMap)
                }

                val idsToClear = mergedStats.map { it.id }.toSet()

                // Local live entries that arrived again remotely are replaced by the merged ones
                val oldStatsToKeep = ArrayList<WatchStat>()
                // Local entries of any other type are kept next to the merged ones.
                for (oldEntryToKeep in statsFlow.value) {
                    val shouldReplace = oldEntryToKeep.type == "live" && idsToClear.contains(oldEntryToKeep.id)
                    if (!shouldReplace) {
                        oldStatsToKeep.add(oldEntryToKeep)
                    }
                }

                // Merged and kept entries are sorted together, so local entries can end up ahead
                // of remote ones.
                val finalMergedStats = (mergedStats + oldStatsToKeep).sortedByDescending { it.lastWatchedAt }.take(120)
                statsFlow.value = finalMergedStats
                saveStats(finalMergedStats)
            }

            if (watchedIds != null) {
                // The remote set replaces the local one as a whole, so ids known only locally are
                // dropped.
                watchedIdsFlow.value = watchedIds
                saveWatchedIds(watchedIds)
            }
        }
    }

    /**
     * Blank or null input and any decoding exception all give an empty list, so a caller cannot
     * tell missing data from unreadable data.
     */
    internal fun <T> decodeList(raw: String?, deserializer: KSerializer<List<T>>): List<T> {
        if (raw != null && !raw.isBlank()) {
            try {
                return json.decodeFromString(deserializer, raw)
            } catch (handleError: Exception) {
                // Unreadable stored data falls back to an empty list
            }
        }
        return emptyList()
    }

    /**
     * Only profiles whose id starts with "cloud|" are synced. A missing sender does nothing, and
     * runCatching swallows any exception the sender throws.
     */
    internal fun sendToCloud(syncEvent: CloudAction) {
        val sessionId = profileId
        if (sessionId == null || !sessionId.startsWith("cloud|")) {
            return
        }
        runCatching {
            cloudSender?.invoke(sessionId, syncEvent)
        }
    }

    fun isFavorite(id: String): Boolean {
        val favoritesList = favoritesFlow.value
        if (favoritesList.isEmpty()) {
            return false
        }
        for (fav in favoritesList) {
            if (fav.id == id) {
                return true
            }
        }

        return false
    }

    /**
     * For example, mediaId "m1" with series key 42 adds "m1" and "series:42". Storage is written
     * only when at least one of them is new, and nothing is sent to the cloud here.
     */
    fun markWatched(mediaId: String, mediaSeriesKey: Int?) {
        val finalWatchedElements = buildSet {
            add(mediaId)
            if (mediaSeriesKey != null) {
                add("series:$mediaSeriesKey")
            }
        }
        if (!watchedIdsFlow.value.containsAll(finalWatchedElements)) {
            val updated = watchedIdsFlow.value + finalWatchedElements
            watchedIdsFlow.value = updated
            saveWatchedIds(updated)
        }
    }

    /**
     * apply() queues the write in the background, so the flow value is visible before the
     * preference is on disk.
     */
    private fun saveFavorites(favs: List<FavoriteItem>) {
        val prof = profileId
        if (prof == null) {
            return
        }
        val edited = prefs.edit()
        val key = scopedKey("favorites")
        val serializer = ListSerializer(FavoriteItem.serializer())
        val encoded = json.encodeToString(serializer, favs)
        edited.putString(key, encoded).apply()
    }

    private fun saveProgress(progress: List<WatchProgress>) {
        val prof = profileId
        if (prof == null) {
            return
        }
        val edited = prefs.edit()
        val key = scopedKey("watch_progress")
        val serializer = ListSerializer(WatchProgress.serializer())
        val savedStats = json.encodeToString(serializer, progress)
        edited.putString(key, savedStats).apply()
    }

    internal fun saveStats(stats: List<WatchStat>) {
        val prof = profileId
        if (prof == null) {
            return
        }
        val edited = prefs.edit()
        val key = scopedKey("watch_stats")
        val serializer = ListSerializer(WatchStat.serializer())
        val savedStats = json.encodeToString(serializer, stats)
        edited.putString(key, savedStats).apply()
    }

    private fun saveWatchedIds(watchedIds: Set<String>) {
        val prof = profileId
        if (prof == null) {
            return
        }
        val edited = prefs.edit()
        val key = scopedKey("watched_ids")
        val serializer = ListSerializer(String.serializer())
        val list2 = watchedIds.toList()
        val encoded = json.encodeToString(serializer, list2)
        edited.putString(key, encoded).apply()
    }

    /**
     * Returns the first entry with that mediaId, or null.
     */
    fun findProgress(mediaId: String): WatchProgress? {
        for (progress in progressFlow.value) {
            if (progress.mediaId == mediaId) {
                return progress
            }
        }
        return null
    }

    /**
     * The stat id joins type and id, for example "live:7". A repeat play raises the count by one
     * and keeps the old poster or backdrop when the new one is null; the entry then moves to the
     * front with the current time.
     */
    fun recordStat(type: String, id: Int, title: String, poster: String?, backdrop: String?) {
        val statId = type + ":" + id
        val currentTime = System.currentTimeMillis()
        val watches = statsFlow
        var idMatch: WatchStat? = null
        for (watch in watches.value) {
            if (watch.id == statId) {
                idMatch = watch
                break
            }
        }

        val finalStat = if (idMatch != null) {
            val newPoster = poster ?: idMatch.poster
            val backdropFallback = backdrop ?: idMatch.backdrop
            idMatch.copy(
                title = title,
                poster = newPoster,
                backdrop = backdropFallback,
                count = idMatch.count + 1,
                lastWatchedAt = currentTime
            )
        } else {
            WatchStat(statId, type, id, title, poster, backdrop, 1, currentTime)
        }

        val statList = (listOf(finalStat) + watches.value.filterNot { it.id == statId }).sortedByDescending { it.lastWatchedAt }.take(120)
        watches.value = statList
        saveStats(statList)
        // Only live plays are sent to the cloud.
        if (type == "live") {
            sendToCloud(ChannelPlayed(finalStat))
        }
    }

    /**
     * Changes local state only, with no cloud action.
     */
    fun removeProgress(mediaId: String) {
        val filtList = progressFlow.value.filterNot { it.mediaId == mediaId }
        progressFlow.value = filtList
        saveProgress(filtList)
    }

    fun updateProgress(progress: WatchProgress) {
        // A zero duration skips the division. 95000 of 100000 ms gives 0.95, so the item counts as
        // watched and is dropped from progress.
        val finishedBeyond90 = progress.durationMs > 0L && progress.positionMs.toFloat() / progress.durationMs > 0.9f
        if (finishedBeyond90) {
            markWatched(progress.mediaId, progress.seriesId)
        }
        val filtered: List<WatchProgress>

        if (finishedBeyond90) {
            filtered = progressFlow.value.filterNot { it.mediaId == progress.mediaId }
        } else {
            // Very short playback is not remembered
            if (progress.positionMs < 10000L) {
                return
            }
            // The new entry goes to the front, and any older entry for the same media is removed.
            val finalProgress = listOf(progress) + progressFlow.value.filterNot { it.mediaId == progress.mediaId }
            filtered = finalProgress.take(20)
        }

        progressFlow.value = filtered
        saveProgress(filtered)
        // The original progress is sent together with whether it counted as finished.
        sendToCloud(ProgressChange(progress, finishedBeyond90))
    }

    /**
     * For example, base "favorites" with profile "p1" gives "favorites::p1".
     */
    fun scopedKey(base: String): String {
        val prof = profileId
        return prof?.let { "$base::$it" } ?: base
    }

    /**
     * Unwatching removes only mediaId and leaves any "series:" entry in place. The cloud action is
     * sent even when nothing changed locally.
     */
    fun setWatched(mediaId: String, mediaSeriesKey: Int?, watched: Boolean) {
        if (watched) {
            markWatched(mediaId, mediaSeriesKey)
            removeProgress(mediaId)
        } else {
            if (watchedIdsFlow.value.contains(mediaId)) {
                val mutableSet = watchedIdsFlow.value - mediaId
                watchedIdsFlow.value = mutableSet
                saveWatchedIds(mutableSet)
            }
        }
        sendToCloud(Watched(mediaId, mediaSeriesKey, watched))
    }

    /**
     * A new favorite is added at the front. The flag sent is true when the item was added and
     * false when it was removed.
     */
    fun toggleFavorite(item: FavoriteItem) {
        val alreadyFav = isFavorite(item.id)
        val newFavs = if (alreadyFav) {
            favoritesFlow.value.filterNot { it.id == item.id }
        } else {
            listOf(item) + favoritesFlow.value
        }

        favoritesFlow.value = newFavs
        saveFavorites(newFavs)
        sendToCloud(FavoriteChange(item, !alreadyFav))
    }

    companion object
}
