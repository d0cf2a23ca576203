/*
 * Sets up the app's navigation. It picks the first screen from the session, moves to login
 * whenever the logged-out flag turns true, writes every destination change to the in-app log and
 * draws the error strip over all screens. The route table hands each route content from
 * NavRouteBuilder, selected by a number. The one exception is main, which gets the loading screen
 * along with the shared logged-out state.
 */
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
import androidx.navigation.navArgument
import androidx.navigation.NavType
import app.nav.NavLoadingScreen
import app.nav.NavRouteBuilder
import ui.ErrorLogList

@Composable
fun AppNavHost() {
    val navController = rememberNavController()
    // Being logged in beats saved credentials. Otherwise the welcome screen starts.
    val startDest = when {
        AppServices.session.isLoggedIn -> "main"
        AppServices.session.serverCredentials.isNotEmpty() -> "login"
        else -> "welcome"
    }
    // The State object itself is kept, not just its value, so the route table and main's loading
    // screen read the same live flag.
    val loggedOutState = AppServices.loggedOut.collectAsState()
    val loggedOut = loggedOutState.value
    // Keyed on the flag, so it reruns on each change but navigates only when true.
    LaunchedEffect(loggedOut) {
        if (loggedOutState.value) {
            navController.navigate("login") {
                // popUpTo(0) pops every entry, so Back from login cannot return to a signed-in
                // screen.
                popUpTo(0)
            }
        }
    }

    // The listener is removed with the controller so it cannot outlive it.
    DisposableEffect(navController) {
        // The logged route is the pattern, for example "movie/{vodId}?ext={ext}", not the
        // filled-in arguments.
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            AppLog.info("AppNav", "destination=${destination.route}")
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    // The full-size Box gives the error strip a bottom edge to align to.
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

/** The app's routes, each with its arguments and its content from [NavRouteBuilder], as the route table has them. */
fun NavGraphBuilder.appNavGraph(navController: NavHostController, loggedOutState: State<Boolean>) {
    // The numbers are not in route order: welcome uses 9 and series uses 0. The screen each number
    // builds is chosen inside NavRouteBuilder, so the number and the route string must be kept in
    // step.
    composable("welcome", content = NavRouteBuilder(9, navController))
    composable("activate", content = NavRouteBuilder(2, navController))
    composable("login", content = NavRouteBuilder(3, navController))
    // Main alone gets the logged-out state, passed as a State so that later changes reach it.
    composable("main", content = NavLoadingScreen(navController, loggedOutState))
    composable("settings", content = NavRouteBuilder(4, navController))
    composable("search", content = NavRouteBuilder(5, navController))
    composable("sports_unlock", content = NavRouteBuilder(6, navController))
    composable("complete_unlock", content = NavRouteBuilder(7, navController))
    composable("debuglog", content = NavRouteBuilder(8, navController))
    // ext is an optional query argument with "" as its default, so both "movie/501" and
    // "movie/501?ext=mkv" reach this route. vodId is read as a whole number.
    composable("movie/{vodId}?ext={ext}", listOf(intArgument("vodId"), navArgument("ext") { type = NavType.StringType; defaultValue = "" }), content = NavRouteBuilder(10, navController))
    // Like vodId, seriesId and requestId, token is declared as an integer argument.
    composable("tmdb/{token}", listOf(intArgument("token")), content = NavRouteBuilder(11, navController))
    composable("series/{seriesId}", listOf(intArgument("seriesId")), content = NavRouteBuilder(0, navController))
    composable("player/{requestId}", listOf(intArgument("requestId")), content = NavRouteBuilder(1, navController))
}
