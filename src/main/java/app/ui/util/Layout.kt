package app.ui.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** A narrow screen (a phone held upright): the screens stack their panels and use smaller sizes. */
@Composable
fun isCompactLayout(): Boolean = LocalConfiguration.current.screenWidthDp < 600

/** A touch screen that is not a TV: the screens offer text fields and taps instead of D-pad keys. */
@Composable
fun isTouchDevice(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH &&
        (configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION
}
