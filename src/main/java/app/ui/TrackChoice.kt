/*
 * One selectable track option: its label, whether it is the current choice, and the callback that
 * selects it.
 */
package app.ui

data class TrackChoice(
    val label: String,
    val selected: Boolean,
    val onSelect: () -> Unit
)
