package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours, written once: the UI files read them under these names (and through the
 * aliases in the other theme packages). Text on them is white or light grey. Names that differ
 * only in case get JVM names of their own.
 */
object AppColors {
    val accent = Color(0xFFE50914)
    @get:JvmName("getAccentUpper") val Accent = accent
    val background = Color(0xFF0C0C0C)
    @get:JvmName("getBackgroundUpper") val Background = background
    val cardBackground = Color(0xFF1C1C22)
    /** A match's sheet, its cards, its quieter text and the mark of the channels showing the match. */
    val Surface get() = theme.Palette.surface
    val Card = cardBackground
    val TextSecondary get() = app.ui.theme.TextMuted
    val Highlight get() = HighlightColor
    /** The search field's cursor and spinner. */
    val EsportsGreen = Color(0xFF2ECC71)
}
