/*
 * A single Iterator dispatches every hasNext and next call on kind, with position as the shared
 * cursor. kind must match the runtime type of source, or the cast throws ClassCastException. The
 * secondary constructors set kind 1 for arrays and kind 8 for a ReverseArrayBuffer, the latter
 * also starting position at count. Only kind 0 supports remove.
 */
package app.ui.view

import android.view.ViewGroup
import buffer.ReverseArrayBuffer
import java.util.NoSuchElementException
import sequence.SizedSequence

/**
 * Iterates over a view group's children, an array, an unsigned view of a primitive array,
 * a list, a sized sequence or, backwards, a buffer; [kind] tells which one [source] is.
 */
class ElementIterator(
    val kind: Int,
    val source: Any,
) : Iterator<Any?> {

    var position: Int = 0

    constructor(source: Array<Any?>) : this(kind = 1, source = source)

    constructor(source: ReverseArrayBuffer) : this(kind = 8, source = source) {
        position = source.count
    }

    override fun hasNext(): Boolean = when (kind) {
        0 -> position < (source as ViewGroup).childCount
        1 -> position < (source as Array<*>).size
        2 -> position < (source as ByteArray).size
        3 -> position < (source as IntArray).size
        4 -> position < (source as LongArray).size
        5 -> position < (source as ShortArray).size
        6 -> position < (source as AbstractList<*>).size
        7 -> position < (source as SizedSequence<*>).size
        else -> position > 0
    }

    override fun next(): Any? = when (kind) {
        0 -> (source as ViewGroup).getChildAt(position++) ?: throw IndexOutOfBoundsException()
        // On overrun, position is stepped back so it stays at size, and the error is rethrown as
        // NoSuchElementException.
        1 -> try { (source as Array<*>)[position++] } catch (e: ArrayIndexOutOfBoundsException) {
            position--
            throw NoSuchElementException(e.message)
        }
        // Kinds 2 to 5 check bounds before advancing and return the unsigned value, so byte -1
        // comes out as 255u.
        2 -> {
            if (position >= (source as ByteArray).size) throw NoSuchElementException("$position")
            val idx = position
            position++
            source[idx].toUByte()
        }
        3 -> {
            if (position >= (source as IntArray).size) throw NoSuchElementException("$position")
            val idx = position
            position++
            source[idx].toUInt()
        }
        4 -> {
            if (position >= (source as LongArray).size) throw NoSuchElementException("$position")
            val idx = position
            position++
            source[idx].toULong()
        }
        5 -> {
            if (position >= (source as ShortArray).size) throw NoSuchElementException("$position")
            val idx = position
            position++
            source[idx].toUShort()
        }
        6 -> {
            if (!hasNext()) throw NoSuchElementException()
            (source as AbstractList<*>)[position++]
        }
        // There is no bound check here; past size, the outcome depends on SizedSequence's get.
        7 -> (source as SizedSequence<*>)[position++]
        else -> {
            // position counts down from count, so with count 3 the reads are elements[0], [1] and
            // [2]: the index grows from 0 as position falls.
            val seq = source as ReverseArrayBuffer
            seq.elements[seq.count - position--]
        }
    }

    fun remove() {
        when (kind) {
            0 -> {
                val vg = source as ViewGroup
                // Removes the child returned last and moves position back, so the next child,
                // which shifts into that slot, is still visited; after reading child 2, position 3
                // becomes 2.
                val prev = position - 1
                position--
                vg.removeViewAt(prev)
            }
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
