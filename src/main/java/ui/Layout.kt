package ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.util.isCompactLayout
import app.ui.util.isTouchDevice

/** A provider's category name for display: separators and extra spaces around it dropped. */
fun cleanCategoryName(name: String): String = name.replace(Regex("\\s+"), " ").trim().trim('|', '-', ':', '*').trim()

/** The screens' side margin: narrow on a phone, wider on a TV. */
@Composable
fun screenHorizontalPadding(): Dp = if (isCompactLayout()) 16.dp else 32.dp

/** The side margin in dp, for the screens that add it up themselves. */
@Composable
fun horizontalScreenPadding(): Int = if (isCompactLayout()) 16 else 32

/** A narrow screen; the same test as [isCompactLayout]. */
@Composable
fun isCompactScreen(): Boolean = isCompactLayout()

/** Touch screens get grids and taps; a TV gets lists for the D-pad. */
@Composable
fun isTouchLayout(): Boolean = isTouchDevice()

/** A TV: the app's own device, driven by the remote. */
@Composable
fun isTelevision(): Boolean =
    (LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

/** The width of a poster card in a row. */
@Composable
fun posterWidth(): Dp = if (isCompactLayout()) 104.dp else 130.dp

/** Columns of a card grid for the screen's width. */
@Composable
fun gridColumnCount(): Int = (LocalConfiguration.current.screenWidthDp / 180).coerceIn(2, 6)
