package app.ui.home2

import android.view.KeyEvent

/**
 * Key-down handler: one key returns the result of [onSelect]; two keys run
 * [onBack] or [onForward] when allowed; two more keys run the matching action
 * when allowed and otherwise move focus through [focusController].
 */
internal class PlaybackKeyHandler(
    private val onSelect: () -> Boolean,
    private val canGoBack: Boolean,
    private val onBack: () -> Any?,
    private val canGoForward: Boolean,
    private val onForward: () -> Any?,
    private val focusController: a2.l_2
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val keyEvent: KeyEvent = (p1 as n2.b_2).a
        if (n2.c_2.c(keyEvent) != 2) return false

        val consumed = true
        val keyCode = n2.c_2.a(keyEvent.keyCode)

        // The result of onSelect alone decides whether the key is consumed.
        if (n2.a_2.a(keyCode, n2.a_2.g)) {
            return onSelect()
        }
        if (n2.a_2.a(keyCode, n2.a_2.f)) {
            // A disallowed back or forward returns false, so the key passes on to other handlers.
            if (!canGoBack) return false
            onBack()
            return consumed
        }
        if (n2.a_2.a(keyCode, n2.a_2.e)) {
            if (!canGoForward) return false
            onForward()
            return consumed
        }
        // These two keys are always consumed; when the action is not allowed, focus moves instead.
        if (n2.a_2.a(keyCode, n2.a_2.M)) {
            if (canGoForward) onForward()
            else (focusController as a2.q_2).g(5, true)
            return consumed
        }
        if (n2.a_2.a(keyCode, n2.a_2.N)) {
            if (canGoBack) onBack()
            else (focusController as a2.q_2).g(6, true)
            return consumed
        }
        return false
    }
}
