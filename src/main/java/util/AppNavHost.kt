package util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.core.AppLog
import app.core.AppServices
import app.ui2.ActivationLayout
import app.ui2.ActivationScreens
import app.ui2.VlcPlayerScreen
import app.ui2.PlayerScreen
import app.ui2.TmdbDetailScreen
import app.ui2.SeriesDetailScreen
import app.ui2.VodDetailScreen
import androidx.compose.runtime.remember
import app.core.PlayerBackend
import androidx.navigation.navArgument
import androidx.navigation.NavType
import app.ui.CompleteUnlockPanel
import app.ui.SportsUnlockPanel
import app.nav.NavLoadingScreen
import ui.ErrorLogList
import app.ui2.DebugLogScreen
import app.ui2.SearchRoute
import app.ui2.SettingsScreen

@Composable
fun AppNavHost() {
    val navController = rememberNavController()
    // Being logged in beats saved credentials. Otherwise the welcome screen starts.
    val startDest = when {
        AppServices.session.isLoggedIn -> "main"
        AppServices.session.serverCredentials.isNotEmpty() -> "login"
        else -> "welcome"
    }
    val loggedOutState = AppServices.loggedOut.collectAsState()
    val loggedOut = loggedOutState.value
    // Keyed on the flag, so it reruns on each change but navigates only when true.
    LaunchedEffect(loggedOut) {
        if (loggedOutState.value) {
            navController.navigate("login") {
                popUpTo(0)
            }
        }
    }

    // The listener is removed with the controller so it cannot outlive it.
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            AppLog.info("AppNav", "destination=${destination.route}")
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    Box(Modifier.fillMaxSize()) {
        NavHost(
            navController = navController,
            startDestination = startDest,
        ) {
            appNavGraph(navController, loggedOutState)
        }

        // Placed after NavHost, so it draws on top.
        ErrorLogList(Modifier.align(Alignment.BottomCenter))
    }
}

/** A route's whole-number argument. */
private fun intArgument(name: String) = navArgument(name) { type = NavType.IntType }

/** Leaves [route] with nothing to go back to. */
private fun NavHostController.navigateClear(route: String) = navigate(route) { popUpTo(0) { inclusive = true } }

/** The app's routes: each as its screen is in the build, with the navigation its callers give. */
fun NavGraphBuilder.appNavGraph(navController: NavHostController, loggedOutState: State<Boolean>) {
    composable("welcome") {
        ActivationLayout(
            onLoginByCode = { navController.navigate("pin") },
            onLoginByMac = { navController.navigate("mac") },
            onCodeActivation = { navController.navigate("activate") },
            onTestModeSignedIn = { navController.navigateClear("main") },
        )
    }
    composable("activate") {
        ActivationScreens.ActivationScreen(
            onBack = { navController.popBackStack() },
            onActivated = { navController.navigateClear("login") },
            onSignedIn = { navController.navigateClear("main") },
            onManualLogin = { navController.navigateClear("login") },
        )
    }
    composable("login") {
        ActivationScreens.SignInContent(
            onSignedIn = { navController.navigateClear("main") },
            onCancel = { navController.navigateClear("welcome") },
        )
    }
    composable("main", content = NavLoadingScreen(navController, loggedOutState))
    composable("search") { SearchRoute(navController) }
    composable("settings") { SettingsScreen(navController) }
    composable("debuglog") { DebugLogScreen { navController.popBackStack() } }
    composable("sports_unlock") { SportsUnlockPanel { navController.popBackStack() } }
    composable("complete_unlock") { CompleteUnlockPanel { navController.popBackStack() } }
    composable("movie/{vodId}?ext={ext}", listOf(intArgument("vodId"), navArgument("ext") { type = NavType.StringType; defaultValue = "" })) { entry ->
        VodDetailScreen(entry.arguments?.getInt("vodId") ?: 0, entry.arguments?.getString("ext") ?: "", navController)
    }
    composable("tmdb/{token}", listOf(intArgument("token"))) { entry ->
        val token = entry.arguments?.getInt("token") ?: 0
        // A token whose title was purged from the store goes back.
        val item = remember(token) { AppServices.tmdbTransientStore[token] }
        if (item == null) LaunchedEffect(token) { navController.popBackStack() } else TmdbDetailScreen(item, navController)
    }
    composable("series/{seriesId}", listOf(intArgument("seriesId"))) { entry ->
        SeriesDetailScreen(entry.arguments?.getInt("seriesId") ?: 0, navController)
    }
    composable("player/{requestId}", listOf(intArgument("requestId"))) { entry ->
        val id = entry.arguments?.getInt("requestId") ?: 0
        val request = remember(id) { AppServices.playbackRequests[id] }
        if (request == null) {
            AppLog.warn("SupaFlixNav", "No playback request for id=$id \u2014 recovering", null)
            LaunchedEffect(id) { navController.popBackStack() }
        } else {
            // The engine set for the request's kind of content; "exo" unless it is "vlc".
            val engine = remember(id) {
                val kind = request.section ?: if (request.isLive) PlayerBackend.LIVE else if (request.seriesId != null) PlayerBackend.SERIES
                    else if (request.mediaId?.startsWith("vod:") == true) PlayerBackend.MOVIES else PlayerBackend.CATCHUP
                AppServices.settings!!.playerEnginesFlow.value[kind] ?: "exo"
            }
            if (engine == "vlc") VlcPlayerScreen(request) { navController.popBackStack() } else PlayerScreen(request) { navController.popBackStack() }
        }
    }
}
