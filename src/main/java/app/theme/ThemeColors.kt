package app.theme

/** Top-level names of [AppColors] that the UI files import one by one. */
val AccentColor = AppColors.accent

/** The border of a focused poster and the mark of a watched one. */
val HighlightColor = androidx.compose.ui.graphics.Color(0xFFFFFFFF)

/** A card, and the same card while focused. */
val CardColor = AppColors.cardBackground
val CardFocusedColor = androidx.compose.ui.graphics.Color(0xFF2C2C35)

/** Actions that end something, such as signing out. */
val DestructiveColor = androidx.compose.ui.graphics.Color(0xFFFF5252)
