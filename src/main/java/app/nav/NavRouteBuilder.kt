/*
 * Maps an integer kind to the composable content of a navigation route. Content for a given kind
 * reads its arguments from the back-stack entry. The player and TMDB branches look up objects
 * parked in AppServices maps by an integer key from the route. When the lookup fails, they log and
 * pop back instead of rendering. Callbacks passed to screens either pop the back stack, navigate
 * forward, or use navigateClear so that no earlier screen stays on the stack.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.core.AppServices
import app.core.AppLog
import app.core.PlayerBackend
import app.ui.CompleteUnlockPanel
import app.ui.SportsUnlockPanel
import app.ui2.ActivationLayout
import app.ui2.ActivationScreens
import app.ui2.DebugLogScreen
import app.ui2.PlayerScreen
import app.ui2.SearchRoute
import app.ui2.SettingsScreen
import app.ui2.SeriesDetailScreen
import app.ui2.TmdbDetailScreen
import app.ui2.VlcPlayerScreen
import app.ui2.VodDetailScreen

/**
 * Contenu des routes composables, choisi selon [kind]. Une requête ou un élément TMDB introuvable
 * est journalisé puis on revient en arrière.
 */
fun NavRouteBuilder(
    kind: Int,
    navigator: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // The kind is fixed when the lambda is built. Only the entry changes per call.
    return { entry ->
        when (kind) {
            0 ->
                {
                    // A missing arguments bundle or key yields 0, which is then passed on as the
                    // series id.
                    val id = entry.arguments?.getInt("seriesId") ?: 0
                    SeriesDetailScreen(id, navigator)
                }

            1 ->
                {
                    val id = entry.arguments?.getInt("requestId") ?: 0
                    // Keyed on id, so the lookup runs once per request id and the same object is
                    // kept across recompositions.
                    val request = remember(id) { AppServices.playbackRequests[id] }
                    if (request == null) {
                        AppLog.warn("SupaFlixNav", "No playback request for id=$id — recovering", null)
                        // The pop is done in an effect rather than during composition. Keying on
                        // id keeps it from repeating on recomposition.
                        LaunchedEffect(id) { navigator.popBackStack() }
                    } else {
                        // Category trace: with section null, isLive false, seriesId null and
                        // mediaId "ep:7", the result is SERIES. A mediaId of "vod:12" gives
                        // MOVIES, and a null mediaId gives CATCHUP. The engine for that category
                        // comes from settings. A missing setting defaults to "exo", and settings
                        // must be non-null or the !! throws.
                        val engine = remember(id) {
                            // Catégorie de contenu déduite de la requête quand elle n'est pas fixée
                            val k = request.section ?: (if (request.isLive) PlayerBackend.LIVE else if (request.seriesId != null || request.mediaId?.startsWith("ep:") == true) PlayerBackend.SERIES else if (request.mediaId?.startsWith("vod:") == true) PlayerBackend.MOVIES else PlayerBackend.CATCHUP)
                            AppServices.settings!!.playerEnginesFlow.value[k] ?: "exo"
                        }
                        // Only the exact string "vlc" selects the VLC screen. Any other engine
                        // value falls through to PlayerScreen.
                        if (engine == "vlc") {
                            VlcPlayerScreen(request, onBack = { navigator.popBackStack() })
                        } else {
                            PlayerScreen(request, onBack = { navigator.popBackStack() })
                        }
                    }
                }

            // After activation or sign-in, the back stack is cleared, so back does not return to
            // the activation screen.
            2 ->
                ActivationScreens.ActivationScreen(onBack = { navigator.popBackStack() }, onActivated = { navigator.navigateClear("login") }, onSignedIn = { navigator.navigateClear("main") }, onManualLogin = { navigator.navigateClear("login") })

            3 ->
                ActivationScreens.SignInContent(onSignedIn = { navigator.navigateClear("main") }, onCancel = { navigator.navigateClear("welcome") })

            4 ->
                SettingsScreen(navigator)

            5 ->
                SearchRoute(navigator)

            6 ->
                SportsUnlockPanel { navigator.popBackStack() }

            7 ->
                CompleteUnlockPanel { navigator.popBackStack() }

            8 ->
                DebugLogScreen { navigator.popBackStack() }

            9 ->
                ActivationLayout(onLoginByCode = { navigator.navigate("pin") }, onLoginByMac = { navigator.navigate("mac") }, onCodeActivation = { navigator.navigate("activate") }, onTestModeSignedIn = { navigator.navigateClear("main") })

            10 ->
                {
                    val id = entry.arguments?.getInt("vodId") ?: 0
                    // A missing extension becomes an empty string rather than null.
                    val ext = entry.arguments?.getString("ext") ?: ""
                    VodDetailScreen(id, ext, navigator)
                }

            else ->
                {
                    val token = entry.arguments?.getInt("token") ?: 0
                    // The token is the key stored by NavActionHandler kind 5. Entries purged from
                    // the store since then lead to the recovery branch below.
                    val item = remember(token) { AppServices.tmdbTransientStore[token] }
                    if (item == null) {
                        AppLog.warn("SupaFlixNav", "No TMDB item for token=$token — recovering", null)
                        LaunchedEffect(token) { navigator.popBackStack() }
                    } else {
                        TmdbDetailScreen(item, navigator)
                    }
                }
        }
    }
}

/** Leaves for [route] with nothing to go back to. */
private fun NavHostController.navigateClear(route: String) = navigate(route) { popUpTo(0) { inclusive = true } }
