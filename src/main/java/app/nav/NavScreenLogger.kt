/*
 * Logs each destination's route under the SupaFlixNav tag. NavActionHandler kind 0 attaches it to
 * a controller and removes it when the effect is disposed.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.core.AppLog

/**
 * Observateur de navigation : journalise chaque changement de route.
 */
class NavScreenLogger : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // A destination without a route logs the text "null".
        AppLog.log("SupaFlixNav", "screen -> ${destination.route}")
    }
}
