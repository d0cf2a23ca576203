package app.ui

import app.core.LiveAd
import input.NetworkState
import key.KeyCodes
import key.KeyEventWrapper
import key.KeyEvents

/**
 * Key handler: consumes events of type 2 for keys in [HandledKeys.keys] and, when enabled,
 * triggers the matching action for the two supported keys.
 */
class KeyEventHandler(
    val settings: LiveAd,
    val enabled: Boolean,
    val onVolumeUp: NetworkState,
    val onVolumeDown: NetworkState,
) : Function1<KeyEventWrapper, Any> {

    /**
     * Invokes the lambda.
     *
     * @param p1 The key event wrapper.
     * @return Boolean indicating if the event was consumed.
     */
    override fun invoke(p1: KeyEventWrapper): Any {
        val nativeEvent = p1.nativeEvent
        // Only type 2 events are examined; everything else returns false.
        if (KeyEvents.type(nativeEvent) == 2) {
            val key = KeyEvents.keyOf(nativeEvent.keyCode)

            // Keys in the set are consumed even when settings are inactive or the handler is
            // disabled, so no other handler sees them.
            if (KeyCodes(key) in HandledKeys.keys) {
                if (settings.active && enabled) {
                    val keyCode = KeyEvents.keyOf(nativeEvent.keyCode)
                    when {
                        KeyCodes.same(keyCode, KeyCodes.volumeUp) -> {
                            // A failing request is swallowed; the key still counts as consumed.
                            runCatching { NetworkState.request(onVolumeUp) }
                        }
                        KeyCodes.same(keyCode, KeyCodes.volumeDown) -> {
                            runCatching { NetworkState.request(onVolumeDown) }
                        }
                    }
                }
                return true
            }
        }
        return false
    }
}
