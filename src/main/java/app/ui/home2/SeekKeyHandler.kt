/*
 * Shifts the time in playerState by 1,800,000 ms per key-down press. The forward key is tested
 * first, then the back key, and any other key returns false. The bound is checked before the step,
 * not after it.
 */
package app.ui.home2

import android.view.KeyEvent

/**
 * Key-down handler that moves the time held in [playerState] by 30 minutes,
 * forward while below [maxPosition] and back while above [minPosition].
 */
internal class SeekKeyHandler(
    private val maxPosition: Long,
    private val minPosition: Long,
    private val playerState: h1.e1_2
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val keyEvent: KeyEvent = (p1 as n2.b_2).a
        // Events that are not key-down return false and so are not consumed.
        if (n2.c_2.c(keyEvent) != 2) return false

        var handled = true
        val keyCode = n2.c_2.a(keyEvent.keyCode)

        if (!n2.a_2.a(keyCode, n2.a_2.L)) {
            if (n2.a_2.a(keyCode, n2.a_2.K)) {
                // For example, with g() at 5,400,000 and minPosition 0, the value becomes
                // 3,600,000.
                if (playerState.g() > minPosition) {
                    updateNow(
                        playerState.g() - 1_800_000L,
                        playerState
                    )
                }
            } else {
                // A key that is neither forward nor back is reported as not handled.
                handled = false
            }
            return handled
        }

        // With maxPosition 10,000,000 and g() at 9,000,000, the step still applies and gives
        // 10,800,000, beyond the bound.
        if (playerState.g() < maxPosition) {
            updateNow(
                playerState.g() + 1_800_000L,
                playerState
            )
        }
        return handled
    }
}
