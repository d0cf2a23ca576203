/*
 * Lists the three aspect choices the picker shows, each pairing a mode number with a label and
 * description.
 */
package app.ui

val aspectOptions: List<AspectOption> = listOf(
    AspectOption(0, "Fit (Original)", "Keeps the original picture shape"),
    AspectOption(4, "Zoom", "Fills the screen, edges may be cropped"),
    AspectOption(3, "Stretch", "Fills the screen, picture may distort"),
)
