/*
 * Waits 30, 60, 80 or 150 ms, with 60 ms for kind 2 and unknown kinds, then triggers the action.
 */
package app.ui

import a2.CategorySink
import kotlinx.coroutines.delay

internal suspend fun delayedAction(kind: Int, action: CategorySink) {
    val delayMs =
        when (kind) {
            0 -> 30
            1 -> 80
            2 -> 60
            3 -> 150
            else -> 60
        }

    delay(delayMs.toLong())

    // Failures are swallowed; the result is intentionally ignored.
    runCatching { CategorySink.trigger(action) }
}
