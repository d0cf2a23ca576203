package app.nav

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.core.AppServices
import app.theme.AppColors
import app.ui.home2.CatchupScreen
import app.ui.home2.HomeContent
import com.priletia.app.data.WatchProgress
import app.ui.home2.LiveTvScreen
import app.ui.home2.GuideScreen
import app.core.CatchupProgram
import app.core.DemoCatalog
import app.supaflix.util.SupaFlixUtils
import com.priletia.app.data.LiveStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.ui.util.isCompactLayout
import app.ui2.BrandLogo
import app.ui.DownloadStatusCard
import app.ui.RewardGate
import app.ui.SportsGate
import app.ui.TvIconButton
import app.core.Idle
import app.core.zapListOf
import app.ui2.NavItem
import app.ui2.navItems
import app.viewmodel.MainUiState
import app.viewmodel.SeriesViewModel

/**
 * The tab shell: the tab row (or, on a narrow screen, a header and a bottom bar), and the content
 * of the selected tab. Back goes to Home first and then asks before leaving the app.
 */
@Composable
fun NavLoadingContent(navigator: NavHostController) {
    val viewModel: SeriesViewModel = viewModel()
    val uiState by viewModel.state.collectAsState()
    val settings = AppServices.settings!!
    val showTvGuide by settings.tvGuideEnabledFlow.collectAsState()
    val showCatchup by settings.catchupEnabledFlow.collectAsState()
    val showSports by settings.sportsTabEnabledFlow.collectAsState()
    val items = remember(showTvGuide, showCatchup, showSports) {
        navItems.filter {
            !(it.label == "TV Guide" && !showTvGuide || it.label == "Catchup" && !showCatchup || it.label == "Sports" && !showSports)
        }
    }
    // The first tab (Home) is selected at first; an index past the end after a tab is hidden goes back to it.
    val selectedIndex = rememberSaveable { mutableIntStateOf(0) }
    LaunchedEffect(items.size) { if (selectedIndex.intValue >= items.size) selectedIndex.intValue = 0 }
    val compact = isCompactLayout()
    val showExitDialog = remember { mutableStateOf(false) }
    BackHandler {
        if (selectedIndex.intValue != 0) selectedIndex.intValue = 0 else showExitDialog.value = true
    }
    if (showExitDialog.value) {
        val activity = LocalActivity.current
        AlertDialog(
            onDismissRequest = { showExitDialog.value = false },
            confirmButton = { TextButton({ showExitDialog.value = false; activity?.finish() }) { Text("Exit") } },
            dismissButton = { TextButton({ showExitDialog.value = false }) { Text("Cancel") } },
            title = { Text("Exit app?") },
            text = { Text("Do you want to leave the app?") },
            containerColor = AppColors.cardBackground,
        )
    }
    // The update manifest is checked once on entering the shell; a newer version asks to download,
    // then to install (or first to allow installs from this app).
    val updates = AppServices.updates
    LaunchedEffect(Unit) { updates.checkForUpdates(false) }
    val updateState by updates.state.collectAsState()
    val canInstall by updates.canInstall.collectAsState()
    DownloadStatusCard(updateState, canInstall, updates::startDownload, updates::installUpdate, updates::openInstallSettings) {
        updates.mutableState.value = Idle
    }
    Column(Modifier.fillMaxSize()) {
        if (compact) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                BrandLogo(Modifier.weight(1f))
                IconButton({ navigator.navigate("settings") }) { Icon(Icons.Rounded.Settings, "Settings", tint = Color.White) }
            }
        } else {
            NavTabRow(items, selectedIndex, onLeft = { navigator.navigate("search") }, onRight = { navigator.navigate("settings") })
        }
        Box(Modifier.fillMaxWidth().weight(1f)) {
            MainContent(items.getOrNull(selectedIndex.intValue), uiState, viewModel, navigator)
        }
        if (compact) {
            NavigationBar(containerColor = AppColors.cardBackground) {
                items.forEachIndexed { index, item ->
                    NavigationBarItem(
                        selected = index == selectedIndex.intValue,
                        onClick = { selectedIndex.intValue = index },
                        icon = { Icon(item.icon, null) },
                        label = { Text(item.label) },
                    )
                }
            }
        }
    }
}

/** The tabs in a row between the search action on the left and the settings action on the right. */
@Composable
private fun NavTabRow(items: List<NavItem>, selectedIndex: MutableIntState, onLeft: () -> Unit, onRight: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TvIconButton(Icons.Rounded.Search, "Search", onLeft)
        Row(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)) {
            items.forEachIndexed { index, item ->
                NavTab(item.label, index == selectedIndex.intValue) { selectedIndex.intValue = index }
            }
        }
        TvIconButton(Icons.Rounded.Settings, "Settings", onRight)
    }
}

/** A tab: white while focused, lightly filled while selected, muted otherwise. */
@Composable
private fun NavTab(label: String, selected: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Surface(
        onClick = onClick,
        modifier = Modifier.semantics { this.selected = selected },
        shape = RoundedCornerShape(50),
        color = if (focused) Color.White else if (selected) Color.White.copy(alpha = 0.14f) else Color.Transparent,
        interactionSource = interactionSource,
    ) {
        Text(
            label,
            Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            color = if (focused) Color.Black else if (selected) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/** The selected tab's content; a spinner while the catalogue loads, its error with a retry. */
@Composable
private fun MainContent(selected: NavItem?, uiState: MainUiState, viewModel: SeriesViewModel, navigator: NavHostController) {
    when {
        uiState.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = AppColors.accent)
        }
        uiState.error != null -> Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(uiState.error ?: "Something went wrong", color = MaterialTheme.colorScheme.onSurfaceVariant)
            Button(viewModel::loadCategories, colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent, contentColor = Color.White)) { Text("Retry") }
        }
        else -> when (selected?.label) {
            "Home" -> {
                val playLive = remember(navigator) { NavActionHandler(9, navigator) }
                HomeContent.HomeScreen(
                    onOpenLive = { stream, channels, _ -> AppServices.pendingToken = zapListOf(channels); playLive(stream) },
                    onOpenTmdb = remember(navigator) { NavActionHandler(5, navigator) }::invoke,
                    onOpenMovie = remember(navigator) { NavActionHandler(6, navigator) }::invoke,
                    onOpenSeries = remember(navigator) { NavActionHandler(7, navigator) }::invoke,
                    onResumeWatch = { progress -> resume(navigator, progress) },
                )
            }
            "Movies" -> HomeContent.MoviesScreen(uiState, viewModel::ensureVod, remember(navigator) { NavActionHandler(1, navigator) }::invoke)
            "Series" -> HomeContent.SeriesScreen(uiState, viewModel::ensureSeries, remember(navigator) { NavActionHandler(2, navigator) }::invoke)
            "My List" -> HomeContent.MyListScreen(
                remember(navigator) { NavActionHandler(9, navigator) }::invoke,
                remember(navigator) { NavActionHandler(4, navigator) }::invoke,
            )
            "Live TV" -> {
                val playLive = remember(navigator) { NavActionHandler(9, navigator) }
                LiveTvScreen(uiState, viewModel::selectCategory, viewModel::loadLiveCategory) { playLive(it) }
            }
            "TV Guide" -> {
                val playLive = remember(navigator) { NavActionHandler(9, navigator) }
                GuideScreen(uiState, viewModel::selectCategory, viewModel::loadLiveCategory) { playLive(it) }
            }
            "Sports" -> SportsTab(navigator)
            "Catchup" -> CatchupScreen { stream, program -> playCatchup(navigator, stream, program) }
            else -> {}
        }
    }
}

/**
 * The Sports tab behind its gate: a paid sports unlock shows it at once; while the 24-hour pass
 * is in use, the reward gate stands before it (its "remove ads" opening Complete Unlock where that
 * can be offered); where the sports unlock can be offered, the trial and unlock gate; otherwise it
 * shows as it is. A match's channel plays as a live channel does.
 */
@Composable
private fun SportsTab(navigator: NavHostController) {
    val playLive = remember(navigator) { NavActionHandler(9, navigator) }
    val content = @Composable { HomeContent.SportsScreen { playLive(it) } }
    val session = AppServices.session
    val cached = session.sportsDbCacheFlow.collectAsState().value ?: session.prefs.getBoolean("sports_db_cache", false)
    when {
        cached -> content()
        AppServices.rewardPass.enabled -> RewardGate(if (AppServices.tryCompleteUnlock()) { { navigator.navigate("complete_unlock") } } else null, content)
        AppServices.trySportsUnlock() -> SportsGate({ navigator.navigate("sports_unlock") }, content)
        else -> content()
    }
}

/**
 * Plays a past programme of [stream] from the panel's archive: its timeshift address takes the
 * start in the account's time zone (the display zone when the panel gives none) and the length in
 * whole minutes, at least one. A demo account plays one of the demo videos.
 */
private fun playCatchup(navigator: NavHostController, stream: LiveStream, program: CatchupProgram) {
    val repository = AppServices.repository
    AppServices.library.recordStat("live", stream.streamId, stream.name, stream.streamIcon, null)
    val duration = ((program.stopMs - program.startMs) / 60_000L).toInt().coerceAtLeast(1)
    val url = if (repository.config.isDemoMode) {
        DemoCatalog.demoVideoUrls[Math.floorMod(stream.streamId, DemoCatalog.demoVideoUrls.size)]
    } else {
        val format = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US)
        format.timeZone = repository.getResolvedTimeZone() ?: TimeZone.getDefault()
        val config = repository.config
        "${repository.getServerUrl()}/streaming/timeshift.php?username=${config.username}&password=${config.password}" +
            "&stream=${stream.streamId}&start=${format.format(Date(program.startMs))}&duration=$duration"
    }
    SupaFlixUtils.navigateToPlayer(navigator, url, stream.name + " \u00b7 " + program.title, false, null, null, null, null, null, null, false)
}

/** Plays a title from where it was left; the player picks up the saved position. */
private fun resume(navigator: NavHostController, progress: WatchProgress) {
    SupaFlixUtils.navigateToPlayer(navigator, progress.url, progress.title, false, progress.seriesId, null, null, progress.mediaId, null, progress.poster, false)
}
