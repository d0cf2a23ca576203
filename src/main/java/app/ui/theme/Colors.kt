package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The names of [app.theme.AppColors] the settings and dialog files import one by one. */
val Accent = app.theme.AppColors.accent
val Background = app.theme.AppColors.background
val DialogSurface = Color(0xFF1E1E24)
val PanelSurface = Color(0xFF26262D)
val SuccessGreen = Color(0xFF4CAF50)
val TextMuted = Color(0xFFB0B0B8)
