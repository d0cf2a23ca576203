package app.theme

/** Top-level names of [AppColors] that the UI files import one by one. */
val AccentColor = AppColors.accent

/** A card, and the same card while focused. */
val CardColor = AppColors.cardBackground
val CardFocusedColor = androidx.compose.ui.graphics.Color(0xFF2C2C35)
