/*
 * Turns a key event into an action picked by kind: kind 0 selects or switches between Guide and
 * Recent, and any other kind starts a code attempt through handleCodeAttempt. The untyped
 * constructor values are cast inside each branch, so a value of the wrong shape throws
 * ClassCastException on invoke. Both branches act only when n2.c_2.c returns 2, and both compare
 * codes made by n2.c_2.a.
 */
package app.ui

import app.ui2.handleCodeAttempt

class KeyEventHandler2(
    val kind: Int,
    val flag: Any,
    val target: Any,
    val setTarget: Any,
) : (n2.b_2) -> Boolean {

    override fun invoke(event: n2.b_2): Boolean {
        return when (kind) {
            0 -> {
                val keyEvent = event.a
                val onSelect = flag as () -> Unit
                val currentNav = target as NavTarget
                val navigate = setTarget as (NavTarget) -> Unit
                var consumed = false
                if (n2.c_2.c(keyEvent) == 2) {
                    val code = n2.c_2.a(keyEvent.keyCode)
                    if (n2.a_2.a(code, n2.a_2.b)) {
                        onSelect()
                        consumed = true
                    } else if (n2.a_2.a(code, n2.a_2.g)) {
                        // From Recent this code moves to Guide; from any other target it acts like
                        // the select code.
                        if (currentNav == NavTarget.Recent) {
                            navigate(NavTarget.Guide)
                        } else {
                            onSelect()
                        }
                        consumed = true
                    } else if (n2.a_2.a(code, n2.a_2.h)) {
                        // A held key repeats with repeatCount above 0, so only the first press
                        // toggles, yet repeats are still consumed; Guide goes to Recent, and
                        // anything else goes to Guide.
                        if (keyEvent.repeatCount == 0) {
                            navigate(if (currentNav == NavTarget.Guide) NavTarget.Recent else NavTarget.Guide)
                        }
                        consumed = true
                    }
                }
                consumed
            }

            else -> {
                val keyEvent = event.a
                val isChecking = flag as h1.x0_2<Boolean>
                val guard = target as h1.d1_2
                val onRetry = setTarget as h1.d1_2
                // Presses are ignored while isChecking holds true.
                if (n2.c_2.c(keyEvent) == 2 && !isChecking.value) {
                    val code = n2.c_2.a(keyEvent.keyCode)
                    if (n2.a_2.a(code, n2.a_2.g)) {
                        handleCodeAttempt(isChecking, guard, onRetry, isRetry = true)
                    } else if (n2.a_2.a(code, n2.a_2.h)) {
                        handleCodeAttempt(isChecking, guard, onRetry, isRetry = false)
                    }
                }
                // Returns false even after an attempt, so the event is left unconsumed.
                false
            }
        }
    }
}
