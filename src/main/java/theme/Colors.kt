package theme

import androidx.compose.ui.graphics.Color

/** The accent of [app.theme.AppColors], under the name the guide files import. */
val Accent = app.theme.AppColors.accent

/** A guide row, and the same row while focused. */
val GuideRowBackground = Color(0xFF16161B)
val GuideRowBackgroundFocused = Color(0xFF2A2A33)
