package app.theme

/** Top-level names of [AppColors] that the UI files import one by one. */
val AccentColor = AppColors.accent
