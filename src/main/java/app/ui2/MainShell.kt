package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.CalendarViewDay
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.SportsSoccer
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController
import app.nav.NavLoadingContent
import app.theme.AppColors

/** One tab of the main screen: its label, which also picks its content, and its icon. */
data class NavItem(val label: String, val icon: ImageVector)

/** The tabs in their order; TV Guide, Catchup and Sports show only while their feature is on. */
val navItems = listOf(
    NavItem("Home", Icons.Rounded.Home),
    NavItem("Live TV", Icons.Rounded.LiveTv),
    NavItem("TV Guide", Icons.Rounded.CalendarViewDay),
    NavItem("Catchup", Icons.Rounded.History),
    NavItem("Sports", Icons.Rounded.SportsSoccer),
    NavItem("Movies", Icons.Rounded.Movie),
    NavItem("Series", Icons.Rounded.Tv),
    NavItem("My List", Icons.Rounded.Bookmark),
)

/** The main screen: the frame with the tab shell in it. */
@Composable
fun MainNavigation(navigator: NavHostController) {
    MainScaffold { NavLoadingContent(navigator) }
}

/** The frame of the main screen: the profile gate, then the app background under [content]. */
@Composable
fun MainScaffold(content: @Composable () -> Unit) {
    ProfilesContent {
        Box(Modifier.fillMaxSize().background(AppColors.background)) { content() }
    }
}
