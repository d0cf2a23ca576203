/*
 * Function that compares an entered string with the PIN from onClick and, on a match, unlocks and
 * moves the value held in token into stream.
 */
package app.ui.home2

import app.core.SettingsViewModel
import runtime.MutableState

// Checks the entered PIN; on success unlocks and moves the pending value into its target state.
class PinCheckLambda(
    @JvmField val onClick: SettingsViewModel,
    @JvmField val token: MutableState<String?>,
    @JvmField val stream: MutableState<String?>,
    @JvmField val onChange: MutableState<Boolean>,
    @JvmField val item: MutableState<String?>,
    @JvmField val kind: Int,
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        val entered: String = p1
        // Both kinds behave the same. On a match, stream receives token's value only if it is
        // non-null, so a null token leaves stream's previous value in place. Then token is
        // cleared, onChange set to false and the item message cleared. On a mismatch only item is
        // set to the message.
        when (kind) { 0 -> { if (entered == onClick.pin()) { onClick.unlocked.value = true; val value = token.value; if (value != null) { stream.value = value }; token.value = null; onChange.value = false; item.value = null } else item.value = "Incorrect password" }
            else -> { if (entered == onClick.pin()) { onClick.unlocked.value = true; val value = token.value; if (value != null) { stream.value = value }; token.value = null; onChange.value = false; item.value = null } else item.value = "Incorrect password" }
        }
    }
}
