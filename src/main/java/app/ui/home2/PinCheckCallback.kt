/*
 * Function that compares an entered string with the settings PIN and, on a match, unlocks and
 * passes token to onClick.
 */
package app.ui.home2

import app.core.SettingsViewModel
import runtime.MutableState

// Checks the entered PIN; on success unlocks and runs the callback with the stashed token.
class PinCheckCallback(
    @JvmField val settings: SettingsViewModel,
    @JvmField val onClick: Function1<String, Unit>,
    @JvmField val token: String,
    @JvmField val stream: MutableState<String?>,
    @JvmField val onChange: MutableState<String?>,
    @JvmField val kind: Int,
) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        val entered: String = p1

        // Both kinds behave the same. On a match, unlocked is set before onClick runs, and stream
        // and the onChange message are cleared afterwards. On a mismatch only onChange receives
        // the message, and unlocked is left as it was.
        when (kind) { 0 -> { if (entered == settings.pin()) { settings.unlocked.value = true; onClick.invoke(token); stream.value = null; onChange.value = null } else onChange.value = "Incorrect password" }
            else -> { if (entered == settings.pin()) { settings.unlocked.value = true; onClick.invoke(token); stream.value = null; onChange.value = null } else onChange.value = "Incorrect password" }
        }
    }
}
