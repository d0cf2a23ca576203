/*
 * Packs three keyed callbacks and a default one behind a single one-argument function. Kind
 * chooses the branch, and target, captured and value are cast for that branch. Branch 0 places a
 * grid at a clamped scroll offset. Branch 1 prunes IdSet entries whose stored value no longer
 * matches number. Branch 2 writes a per-episode flag. Any other kind places a grid from a cursor
 * rectangle. The secondary constructor only swaps the order of number and captured.
 */
package app.work

import app.cache.CacheMath
import app.cache.ViewCacheHolder
import app.collection.IdSet
import app.core.Episode
import app.core.LibraryStore
import app.gesture.GridKind
import app.placement.GridState
import app.placement.ScrollFrame
import app.prefs.PrefKeys
import app.runtime.NodeCoreBase
import app.runtime.NodeCoreImpl
import app.runtime.NodeElementX
import app.runtime.NodeHolder
import app.util.CollectionUtils

internal class LambdaAction(private val target: Any, private val number: Int, private val captured: Any, private val kind: Int) : Function1<Any?, Unit> {

  constructor(target: Any, captured: Any, number: Int, kind: Int) : this(target, number, captured, kind)

  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        val markState = target as ScrollHost
        val scrollState = captured as GridState
        val scope = value as ScrollFrame
        // Clamps the scroll position to 0..number and negates it. For example, position 150 with
        // number 100 gives -100. Vertical hosts get (0, x) as placement offsets and horizontal
        // ones get (x, 0).
        val x = -markState.scroll.position.intValue().coerceAtLeast(0).coerceAtMost(number)
        val y = if (markState.vertical) 0 else x
        val x0 = if (markState.vertical) x else 0
        scope.scrollPlacement = true
        ScrollFrame.placeRelative(scope, scrollState, y, x0)
        scope.scrollPlacement = false
      }

      1 -> {
        val holder = target as NodeHolder
        val ids = captured as IdSet
        val visitor = value as NodeCoreBase
        // Pruning runs only when the holder's token equals number, captured equals the holder's
        // tokenIds, and the visitor is a NodeCoreImpl.
        if (holder.token == number && ids == holder.tokenIds && visitor is NodeCoreImpl) {
          var start: Int
          val end: Int
          val words = ids.metadata
          end = words.size - 2
          var base = 0
          if (end >= 0) {
            // Walk the occupied slots, eight per metadata word.
            while (true) {
              var word = words[base]
              // Each metadata byte describes one slot, and a byte below 0x80 marks an occupied
              // one. The mask test skips a word that has no byte able to mark an occupied slot.
              if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // Gives 7 when base equals end and 8 for every earlier word. The final word
                // therefore scans one slot fewer, and the check below then ends the loop.
                start = 8 - ((base - end).inv().ushr(31))
                for (slot in 0 until start) {
                  if ((word and 0xFF) < 0x80) {
                    val idx = (base shl 3) + slot
                    val identity = ids.keys[idx]
                    // An entry whose stored value differs from number is taken out of the
                    // visitor's read set. A NodeElementX also loses its derived-map entry once the
                    // read set no longer holds it, and it is dropped from dependents.
                    val valueChanged = ids.values[idx] != number
                    if (valueChanged) {
                      val impl = visitor
                      val secondArg = impl.readSet
                      CollectionUtils.removeEntry(secondArg, identity, holder)
                      if (identity is NodeElementX) {
                        if (!secondArg.contains(identity)) {
                          CollectionUtils.removeValue(impl.derivedMap, identity)
                        }
                        holder.dependents?.remove(identity)
                      }
                    }
                    if (valueChanged) {
                      ids.removeValueAt(idx)
                    }
                  }
                  word = word shr 8
                }
                if (start != 8) {
                  break
                }
              }
              val wasLast = base == end
              base += 1
              if (wasLast) {
                break
              }
            }
          }
        }
      }

      2 -> {
        val prefsKey = target as LibraryStore
        val episode = captured as Episode
        val checked = value as Boolean
        prefsKey.putFlag(PrefKeys.join("ep:", episode.id), number, checked)
      }

      else -> {
        val anim = target as ViewCacheHolder
        val grid = captured as GridState
        val scrollScope = value as ScrollFrame
        val tileRect = CacheMath.cursorRect(scrollScope, anim.cursor, anim.value, anim.layoutResult.invoke()?.layout, false, grid.width)
        anim.entry.update(GridKind.Vertical, tileRect, number, grid.height)
        // Places the grid vertically at the negated, rounded entry offset, after the entry has
        // been updated with the new rectangle and height.
        ScrollFrame.place(scrollScope, grid, 0, Math.round(-anim.entry.offset.floatValue()))
      }
    }
  }
}
