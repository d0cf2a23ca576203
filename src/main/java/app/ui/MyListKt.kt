/*
 * Defines a My List pseudo-category and two composables driven by the library's favourites state.
 * The badge draws only when a channel's key is among the favourites. The channel loader syncs the
 * library once and keeps only live favourites. It fetches the server's live streams while any
 * exist, or when the refresh tick changes. Each favourite becomes the server's stream if known, or
 * else a minimal stream built from the saved entry.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.AppServices
import app.icons.AppIcons
import app.theme.AppColors
import com.priletia.app.data.LiveStream
import com.priletia.app.data.XtreamCategory

private const val MY_LIST_CATEGORY_ID = "__supaflix_my_list__"
val MY_LIST_CATEGORY = XtreamCategory(MY_LIST_CATEGORY_ID, "My List")

/** Small marker shown next to a live channel that is in My List. */
@Composable
fun MyListBadge(streamId: Int, modifier: Modifier = Modifier) {
    val favorites = AppServices.library.favoritesState.collectAsState()
    val key = "live:$streamId"
    // Keyed on the favourites list and the key, so the scan over favourites reruns only when
    // either changes.
    val isFavorite = remember(favorites.value, key) {
        favorites.value.any { it.id == key }
    }
    // Non-favourites compose nothing, leaving no empty space beside the channel.
    if (!isFavorite) return
    Icon(
        imageVector = AppIcons.MyList,
        contentDescription = "In My List",
        modifier = modifier.padding(end = 4.dp).size(14.dp),
        tint = AppColors.Accent
    )
}

/** Live channels saved in My List, resolved against the known live streams where possible. */
@Composable
fun rememberMyListChannels(): List<LiveStream> {
    val favorites = AppServices.library.favoritesState.collectAsState()
    val liveFavorites = remember(favorites.value) {
        favorites.value.filter { it.streamId.startsWith("live/") }
    }
    val hasLiveFavorites = liveFavorites.isNotEmpty()
    val revision = AppServices.refreshTick.collectAsState()
    // Keyed on Unit, so the library sync runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AppServices.syncLibrary()
    }
    val streamsById = remember { mutableStateOf<Map<Int, LiveStream>>(emptyMap()) }
    // Restarts when live favourites appear or disappear or the refresh tick advances. With no live
    // favourites the previous map is left untouched.
    LaunchedEffect(hasLiveFavorites, revision.value) {
        if (hasLiveFavorites) {
            // Any fetch error yields an empty map, so every favourite falls back to its minimal
            // stream.
            streamsById.value = runCatching { AppServices.repository.getLiveStreams().associateBy { it.streamId } }.getOrDefault(emptyMap())
        }
    }
    val byId = streamsById.value
    return remember(liveFavorites, byId) {
        liveFavorites.mapNotNull { item ->
            val streamId = item.streamId.substringAfter("live/").toIntOrNull()
            if (streamId != null) {
                // Fall back to a minimal stream built from the saved favourite.
                streamsById.value[streamId] ?: LiveStream(item.name, streamId, item.imageUrl)
            } else {
                null
            }
        }.distinctBy { it.streamId }
    }
}
