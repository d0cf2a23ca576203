package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.AppServices
import app.core.TmdbItem
import app.theme.AppColors
import app.viewmodel.TmdbHomeViewModel
import com.priletia.app.data.LiveStream

/**
 * Opens a detail page after the tap that asked for it: the tap stores what to open and calls
 * [launch]; [DetailLauncherEffect] then opens it, so navigation never runs inside the tap.
 */
class DetailLauncher(val requests: MutableIntState) {
    fun launch() {
        requests.intValue++
    }
}

@Composable
fun rememberDetailLauncher(): DetailLauncher = remember { DetailLauncher(mutableIntStateOf(0)) }

/** Runs [onLaunched] (after [onLaunchCategory]) each time the launcher is asked to open something. */
@Composable
fun DetailLauncherEffect(launcher: DetailLauncher, onLaunched: () -> Unit, onLaunchCategory: () -> Unit = {}) {
    val requests = launcher.requests.intValue
    LaunchedEffect(requests) {
        if (requests > 0) {
            onLaunchCategory()
            onLaunched()
        }
    }
}

/** Opens the stored [pendingItem] and clears it. */
fun <T> OpenFromLauncher(onOpen: (T) -> Unit, pendingItem: MutableState<T?>, kind: Int): () -> Unit = {
    pendingItem.value?.let {
        pendingItem.value = null
        onOpen(it)
    }
}

/** A line over a category opened with the parental PIN: lock it again, or hide the line. */
@Composable
fun UnlockedCategoryBanner(name: String, onRelock: () -> Unit, onDismiss: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 6.dp)
            .background(AppColors.cardBackground, RoundedCornerShape(10.dp)).padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("\"$name\" is unlocked", Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.bodyMedium)
        TextButton(onRelock) { Text("Lock again") }
        TextButton(onDismiss) { Text("Hide") }
    }
}

/** Every live channel of the signed-in server (none until they have loaded or when loading fails). */
@Composable
fun rememberLiveStreams(): List<LiveStream> {
    val revision = AppServices.refreshTick.collectAsState().value
    return produceState(emptyList<LiveStream>(), revision) {
        value = runCatching { AppServices.repository.getLiveStreams() }.getOrDefault(emptyList())
    }.value
}

/**
 * This week's trending titles from TMDB, movies and series in turn, at most [limit]; none while
 * trending rows are switched off.
 */
@Composable
fun rememberTrending(limit: Int, enabled: Boolean): State<List<TmdbItem>> {
    val home = viewModel<TmdbHomeViewModel>().uiState.collectAsState().value
    val trending = remember(home.movies, home.series, enabled) {
        if (!enabled) emptyList() else {
            val mixed = ArrayList<TmdbItem>()
            for (i in 0 until maxOf(home.movies.size, home.series.size)) {
                home.movies.getOrNull(i)?.let(mixed::add)
                home.series.getOrNull(i)?.let(mixed::add)
            }
            mixed.take(limit)
        }
    }
    return rememberUpdatedState(trending)
}
