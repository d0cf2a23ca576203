/*
 * Builds the contents of a lazy list rather than drawing anything itself. The returned lambda, run
 * in a LazyListScope, adds at most three items, one for each non-empty group, and each item is a
 * titled horizontal row of cards. Every group is given its own click handler, while all cards
 * share the same long-press target (selected) and the same watched set.
 */
package uikit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.SettingItem
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream

/**
 * My List as rows of channels, movies and series. A channel plays, a movie or series opens its
 * page; a long press asks to remove the entry.
 */
fun FavoriteRows(
    live: List<FavoriteItem>,
    movies: List<FavoriteItem>,
    series: List<FavoriteItem>,
    streamsById: Map<Int, LiveStream>,
    onOpenLive: (LiveStream) -> Unit,
    selected: MutableState<FavoriteItem?>,
    watched: State<Set<String>>,
    onOpenRoute: (String) -> Unit,
): LazyListScope.() -> Unit = {
    fun row(key: String, title: String, entries: List<FavoriteItem>, onClick: (FavoriteItem) -> Unit) {
        // An empty group adds no item at all, so its title does not show either.
        if (entries.isEmpty()) return
        // The fixed key ("live", "movies" or "series") tells the list which group an item is,
        // rather than leaving it to the item's position, which shifts when an earlier group is
        // empty.
        item(key) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(title, Modifier.padding(horizontal = 32.dp), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                LazyRow(contentPadding = PaddingValues(horizontal = 32.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The watched mark is matched against the entry's id, while clicks work from
                    // its streamId.
                    items(entries) { entry ->
                        SettingItem(entry.imageUrl, entry.name, { onClick(entry) }, onLongClick = { selected.value = entry },
                            isWatched = entry.id in watched.value)
                    }
                }
            }
        }
    }
    row("live", "Channels", live) { entry ->
        val id = entry.streamId.removePrefix("live/").toIntOrNull() ?: return@row
        // The channel id is the streamId with its "live/" prefix removed, so "live/101" gives 101.
        // A streamId that does not parse makes the click do nothing. A channel missing from
        // streamsById still opens, as a LiveStream built from the favourite's own name, id and
        // image.
        onOpenLive(streamsById[id] ?: LiveStream(entry.name, id, entry.imageUrl))
    }
    row("movies", "Movies", movies) { onOpenRoute(it.streamId) }
    row("series", "Series", series) { onOpenRoute(it.streamId) }
}
