/*
 * Handles key presses for the home screen. Only key-down events count: G calls log when retries is
 * true, and H calls logd when it is present. Every other key, and every key-up, returns false so
 * the event is not consumed.
 */
package app.ui.home2

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class KeyEventHandler(
    private val retries: Boolean,
    private val log: () -> Boolean,
    private val logd: (() -> Boolean)?,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        val key = event.key
        return when {
            key == Key.G -> if (retries) log() else false
            key == Key.H -> logd?.invoke() ?: false
            else -> false
        }
    }
}
