/*
 * Holds the display text for a paid unlock offer, both before and after unlocking.
 */
package app.ui2

data class PaidUnlockCopy(
    val title: String,
    val description: String,
    val priceLabel: String,
    val includes: List<String>,
    val unlockedTitle: String,
    val unlockedBody: String,
)
