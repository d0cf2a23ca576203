package app.core

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.search.SearchIndex
import app.search.SearchResult
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream

// The parts of ContentRecommender that are not about sports channels.

internal fun ContentRecommender.matchesMessageKey(key: String, message: LiveFeedMessage): Boolean =
    key == LiveFeedRepository.messageKey(message)

// Sends signed-in users to "main" and signed-out users away from it.
internal fun ContentRecommender.enforceSessionRoute(navController: NavHostController, isSignedIn: State<Boolean>) {
    // Any exception from navigation is swallowed, and the current route stays.
    runCatching {
        val route = navController.currentBackStackEntry?.destination?.route
        if (isSignedIn.value) {
            if (route != null && route != "main") {
                // Clearing the whole back stack keeps Back from returning to the previous
                // screen.
                navController.navigate("main") { popUpTo(0) { inclusive = true } }
            }
        } else if (route == "main" && !AccountStore.get().hasActiveSession()) {
            navController.navigate(if (AccountStore.get().savedAccounts().isNotEmpty()) "login" else "welcome") {
                popUpTo(0) { inclusive = true }
            }
        }
    }
}

internal fun <T> ContentRecommender.notifyIfEnabled(onItem: (T) -> Unit, item: T, enabled: State<Boolean>) {
    if (enabled.value) {
        onItem(item)
    }
}

internal fun ContentRecommender.search(
    index: SearchIndex,
    query: String,
    normalizedQuery: String
): Triple<List<SearchResult>, List<LiveStream>, List<String>> {
    val movieResults = index.rank(index.movieKeys, query, normalizedQuery).map { (position, score) ->
        val stream: VodStream = index.movies[position]
        score to SearchResult(
            "m${stream.streamId}",
            stream.name,
            stream.streamIcon,
            "movie/${stream.streamId}?ext=${stream.containerExtension}",
            "vod:${stream.streamId}",
            stream.rating,
        )
    }
    val seriesResults = index.rank(index.seriesKeys, query, normalizedQuery).map { (position, score) ->
        val item: SeriesItem = index.series[position]
        score to SearchResult(
            "s${item.seriesId}",
            item.name,
            item.cover,
            "series/${item.seriesId}",
            "series:${item.seriesId}",
            item.rating,
        )
    }
    // Movies and series are merged by score and capped at 90. Live results are ranked and
    // capped separately, so suggestions come only from movie and series titles.
    val results = (movieResults + seriesResults)
        .sortedByDescending { it.first }
        .map { it.second }
        .take(90)
    val liveResults = index.rank(index.liveKeys, query, normalizedQuery)
        .sortedByDescending { it.second }
        .take(40)
        .map { index.liveStreams[it.first] }
    // Up to seven distinct titles, compared case-insensitively.
    val suggestions = results
        .map { it.title.trim() }
        .distinctBy { it.lowercase() }
        .take(7)
    return Triple(results, liveResults, suggestions)
}
