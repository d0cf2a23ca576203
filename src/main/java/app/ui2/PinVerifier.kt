/*
 * Drives the adult-search setting in two steps chosen by kind: turning the toggle on only opens
 * the password step, and a matching password then persists the flag through saveBoolean and
 * mirrors it into _adultSearchEnabled. Turning it off persists false at once, without a password.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.core.SettingsStore
import app.work.ViewHelpers.saveBoolean

/** Adult search switch: kind 0 checks an entered password, any other kind handles the toggle. */
internal class PinVerifier(
    private val wifiManager: SettingsStore, private val playError: MutableState<Boolean?>,
    private val endScreenHidden: MutableState<Any?>, private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val entered = value as String
                if (entered == wifiManager.getAdultPassword()) {
                    saveBoolean(wifiManager.prefs, "adult_search_enabled", true)
                    wifiManager._adultSearchEnabled.value = true
                    playError.value = false
                    endScreenHidden.value = null
                } else {
                    // On a mismatch nothing is saved and playError stays as it was;
                    // endScreenHidden now holds the message text instead of null.
                    endScreenHidden.value = "Incorrect password"
                }
            }
            else -> {
                val granted = value as Boolean
                if (granted) {
                    // Turning it on asks for the password first.
                    playError.value = null
                    endScreenHidden.value = true
                } else {
                    saveBoolean(wifiManager.prefs, "adult_search_enabled", false)
                    wifiManager._adultSearchEnabled.value = false
                }
            }
        }
    }
}
