/*
 * Implements two suspend callbacks chosen by kind. Kind 0 follows a pressed pointer through a
 * scroll session and records it in a PageSnapshot. Any other kind yields a view and then its
 * descendants into a sequence.
 */
package app.work

import android.view.View
import android.view.ViewGroup
import app.gesture.GestureAwait
import app.layout.ScrollMath
import app.layout.ScrollResult
import app.layout.ScrollSession
import app.lazylist.LazyListScopeExt
import app.ui.view.ElementIterator
import app.ui.view.ViewIterator

@Suppress("UNCHECKED_CAST")
internal class TraverseSuspendLambda(
  private val source: Any,
  private val kind: Int
) : suspend (Any?) -> Unit {

  override suspend fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val pageSnapshot = source as PageSnapshot
        val scrollSession = value as ScrollSession
        // Start tracking from the first change, then follow it across later events.
        val bounds = GestureAwait.awaitFirstChange(scrollSession)
        pageSnapshot.pointerId = bounds.id
        pageSnapshot.position = bounds.position
        while (true) {
          val list = LazyListScopeExt.awaitEvent(scrollSession).changes
          val visible = list.filter { it.pressed }
          // Keeps the tracked pointer while it is still pressed. Otherwise it uses what qa.n_2.j0
          // returns for the pressed list, and a null result leaves the snapshot unchanged.
          val match = visible.firstOrNull { ScrollMath.idsEqual(it.id, pageSnapshot.pointerId) }
            ?: qa.n_2.j0(visible) as ScrollResult?
          if (match != null) {
            pageSnapshot.pointerId = match.id
            pageSnapshot.position = match.position
          }
          // Once no pointer is pressed, the id is set to -1 and tracking ends.
          if (visible.isEmpty()) {
            pageSnapshot.pointerId = -1L
            break
          }
        }
      }
      else -> {
        val view = source as View
        val scope = value as SequenceScope<View>
        scope.yield(view)
        if (view is ViewGroup) {
          // Only a ViewGroup adds its children. A plain view yields just itself.
          scope.yieldAll(ViewIterator(ElementIterator(0, view)))
        }
      }
    }
  }
}
