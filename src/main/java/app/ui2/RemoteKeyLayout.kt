package app.ui2

import android.content.Context
import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Routes remote-control keys for the player.
 *
 * Controls visible ([keyInterceptor] is asked first):
 *   DPAD CENTER / ENTER / NUMPAD ENTER -> on key-up, held >= 3 s: onLongSelect, else onSelect
 *   DPAD UP / CHANNEL UP     -> onSeekStep(-1)
 *   DPAD DOWN / CHANNEL DOWN -> onSeekStep(+1)
 *   DPAD LEFT / MENU         -> onMenu
 *   DPAD RIGHT               -> onNext
 *   CAPTIONS                 -> onCaptions
 *
 * Controls hidden:
 *   DPAD CENTER / ENTER / NUMPAD ENTER -> onTogglePlay on key-up
 *   MEDIA PLAY / PAUSE / PLAY_PAUSE    -> onChannelUp, then onTogglePlay
 *   DPAD UP / CAPTIONS                 -> onCaptions
 *   DPAD DOWN                          -> onChannelDown
 *   DPAD LEFT / REWIND / SKIP BACKWARD -> seek -10s
 *   DPAD RIGHT / FAST FORWARD / SKIP FORWARD -> seek +10s
 *   MENU                               -> onMenu
 * Other keys fall back to the default dispatchKeyEvent.
 */
internal class RemoteKeyLayout(
    context: Context,
    private val controlsVisible: MutableState<Boolean>,
    private val keyInterceptor: MutableState<(KeyEvent) -> Boolean>,
    private val onLongSelect: MutableState<() -> Unit>,
    private val onSelect: MutableState<() -> Unit>,
    private val onNext: MutableState<() -> Unit>,
    private val onSeekStep: MutableState<(Int) -> Unit>,   // +1 = next (CH-), -1 = previous (CH+)
    private val onMenu: MutableState<() -> Unit>,
    private val onCaptions: MutableState<() -> Unit>,
    private val onTogglePlay: MutableState<() -> Unit>,
    private val onChannelDown: MutableState<() -> Unit>,
    private val onSeekOffset: MutableState<(Long) -> Unit>,
    private val onChannelUp: MutableState<() -> Unit>,
) : VLCVideoLayout(context) {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (controlsVisible.value) {
            // keyInterceptor sees every event first, key-up included. Returning true stops all
            // routing below.
            if (keyInterceptor.value(event)) return true
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                    // Decided on key-up, when the hold time is known.
                    if (event.action == KeyEvent.ACTION_UP) {
                        // Example: down at 10,000 ms and up at 13,200 ms gives 3,200 ms, which is
                        // a long select.
                        val heldMs = event.eventTime - event.downTime
                        val longPressMs = 3_000L
                        if (heldMs >= longPressMs) {
                            onLongSelect.value()
                        } else {
                            onSelect.value()
                        }
                    }
                    // Down and repeat events are consumed too, so nothing else handles the select
                    // key while controls show.
                    return true
                }
                KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_DPAD_UP -> {
                    // Only the first down counts. Auto-repeat while held is ignored, as is key-up.
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        // The up key steps by -1, the previous item in onSeekStep's convention.
                        onSeekStep.value(-1)
                    }
                    return true
                }
                KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        onSeekStep.value(1)
                    }
                    return true
                }
                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // repeatCount guard: holding the key must not toggle the menu repeatedly.
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        onMenu.value()
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) onNext.value()
                    return true
                }
                KeyEvent.KEYCODE_CAPTIONS -> {
                    // Captions fires on every down, repeats included.
                    if (event.action == KeyEvent.ACTION_DOWN) onCaptions.value()
                    return true
                }
                else -> return super.dispatchKeyEvent(event)
            }
        } else {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                    // Select toggles on key-up here, ahead of the key-down filter below, so its up
                    // event is consumed.
                    if (event.action == KeyEvent.ACTION_UP) onTogglePlay.value()
                    return true
                }
            }
            // Controls hidden from here on: key-down based routing
            if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)
            // From here each handled key acts on every down event, auto-repeats included, except
            // MENU.
            when (event.keyCode) {
                KeyEvent.KEYCODE_MENU -> {
                    if (event.repeatCount == 0) onMenu.value()
                }
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    // onChannelUp runs before onTogglePlay for all three media keys, even
                    // MEDIA_PLAY or MEDIA_PAUSE alone.
                    onChannelUp.value()
                    onTogglePlay.value()
                }
                KeyEvent.KEYCODE_CAPTIONS, KeyEvent.KEYCODE_DPAD_UP ->
                    onCaptions.value()
                KeyEvent.KEYCODE_DPAD_DOWN -> onChannelDown.value()
                // Holding a seek key repeats the 10 s step with each auto-repeat down.
                KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD,
                KeyEvent.KEYCODE_DPAD_LEFT ->
                    onSeekOffset.value(-10_000L)
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD,
                KeyEvent.KEYCODE_DPAD_RIGHT ->
                    onSeekOffset.value(10_000L)
                else -> return super.dispatchKeyEvent(event)
            }
        }
        // Reached only by handled keys; unhandled ones already returned from super.
        return true
    }
}
