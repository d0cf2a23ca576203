package theme

import androidx.compose.ui.graphics.Color

/** The accent of [app.theme.AppColors], under the name the guide files import. */
val Accent = app.theme.AppColors.accent

/** The colours of the catalogue and sports screens. */
object Palette {
    val accent = app.theme.AppColors.accent
    val win = Color(0xFF2E7D32)
    val surface = Color(0xFF18181D)
    val background = app.theme.AppColors.background
    val muted = Color(0xFF9A9AA2)
    val panel = Color(0xFF24242B)
}

/** A guide row, and the same row while focused. */
val GuideRowBackground = Color(0xFF16161B)
val GuideRowBackgroundFocused = Color(0xFF2A2A33)
