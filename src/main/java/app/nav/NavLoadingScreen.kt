/*
 * Builds a route's content lambda that switches, on each composition, between MainNavigation and a
 * MainScaffold around NavLoadingContent, depending on the boolean state passed in.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui2.MainNavigation
import app.ui2.MainScaffold

/**
 * Contenu de la route : la navigation principale quand [loadingState] est vrai, sinon
 * l'échafaudage principal.
 */
fun NavLoadingScreen(
    navigator: NavHostController,
    loadingState: State<Boolean>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    // Reading loadingState.value inside the composable lambda makes the content recompose when the
    // state flips. The back-stack entry is ignored.
    return { _ ->
        if (loadingState.value) {
            MainNavigation(navigator)
        } else {
            MainScaffold {
                NavLoadingContent(navigator)
            }
        }
    }
}
