/*
 * Key handling for a media player view, in two tiers. While custom controls are shown and the
 * built-in controller is not fully visible, a caller-supplied interceptor sees each key first,
 * then select, back, next-channel and seek keys go to screen callbacks. All other keys go to
 * handleOutside, which opens the controller or flags a controls request, seeks on non-live
 * content, and finally defers to PlayerView. Each callback sits in a MutableState and is read at
 * dispatch time, so the screen can replace it without rebuilding the view.
 */
package app.ui2

import android.content.Context
import android.view.KeyEvent
import androidx.media3.ui.PlayerView
import androidx.compose.runtime.MutableState
import app.ui.SeekController

/**
 * PlayerView that routes remote keys to the player screen's callbacks while the
 * custom controls are active and the built-in controller is not fully shown, and
 * otherwise handles overlay toggles and 10-second seeking before falling back to
 * the default handling.
 */
class KeyAwarePlayerView(
    context: Context,
    val controlsVisible: MutableState<Boolean>,
    val interceptKey: MutableState<(KeyEvent) -> Boolean>,
    val onLongSelect: MutableState<() -> Unit>,
    val onSelect: MutableState<() -> Unit>,
    val onNextChannel: MutableState<() -> Unit>,
    val onSeek: MutableState<(Int) -> Unit>,
    val onBack: MutableState<() -> Unit>,
    val isLive: Boolean,
    val seekController: MutableState<SeekController>,
    val pendingSeek: MutableState<Boolean>,
    val controlsRequested: MutableState<Boolean>
) : PlayerView(context) {
    /**
     * The first tier runs only with a player attached; keys it leaves unmatched, and all keys when
     * its condition fails, continue to handleOutside.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val p = player
        if (p != null && controlsVisible.value && !isControllerFullyVisible) {
            // A true result from the interceptor consumes the event before any of the mappings
            // below.
            if (interceptKey.value(event)) return true
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                    // Only the up event fires a callback, because only then can the hold time be
                    // measured; the down event is still consumed. Example: downTime 1000 and
                    // eventTime 4200 give 3200 ms, which is at least 3000, so onLongSelect runs.
                    if (event.action == KeyEvent.ACTION_UP) {
                        // Holding select for three seconds counts as a long press
                        val longPressed = (event.eventTime - event.downTime) >= 3000L
                        if (longPressed) onLongSelect.value()
                        else onSelect.value()
                    }
                    return true
                }
                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // In this tier LEFT means back, not rewind. The repeatCount check makes a held
                    // key fire once, while up and repeat events are still consumed.
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) onBack.value()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) onNextChannel.value()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                    // Up passes -1 and down passes +1 to onSeek; the sign is the only information
                    // given.
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) onSeek.value(-1)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) onSeek.value(1)
                    return true
                }
            }
        }
        return handleOutside(p, event)
    }

    /**
     * Only down events with a non-null player are mapped here; p is checked for null and nothing
     * else.
     */
    private fun handleOutside(p: Any?, event: KeyEvent): Boolean {
        if (p != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // When the controller is already fully visible, up is not consumed and reaches
                    // super.dispatchKeyEvent.
                    if (!isControllerFullyVisible) {
                        showController()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (!isControllerFullyVisible) {
                        // Down does not show the controller itself; it sets controlsRequested for
                        // whoever observes that state.
                        controlsRequested.value = true
                        return true
                    }
                }
                KeyEvent.KEYCODE_MENU -> {
                    // Every MENU down event is consumed, but only the first one, not the repeats,
                    // calls onBack.
                    if (event.repeatCount == 0) onBack.value()
                    return true
                }
                KeyEvent.KEYCODE_CAPTIONS -> {
                    showController()
                    return true
                }
            }
            // Ten-second seeking applies only to non-live content; on live, these keys fall
            // through to the default handling.
            if (!isLive) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
                        // The controller is hidden before the seek; seekBy gets +10_000 ms forward
                        // or -10_000 ms backward.
                        hideController()
                        seekController.value.seekBy(10_000L)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
                        hideController()
                        seekController.value.seekBy(-10_000L)
                        return true
                    }
                }
            }
        }
        // Up events and any key not matched above end here.
        return super.dispatchKeyEvent(event)
    }
}
