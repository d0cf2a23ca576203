/*
 * Zero-argument function object whose invoke dispatches on kind to one of eighteen small bodies,
 * each reading its inputs from the two captured slots f0 and f1 through casts. The bodies do the
 * following: forward a match's stream to a callback, build grid item providers and slot entries,
 * and conditionally replace a text-field value state. Others apply text transforms, forward marker
 * values, store a computed value into a reference, launch coroutines, send to a channel, find a
 * captured value in a composition's slot table to build a trace, and compute a drag-handle
 * position. A slot holding the wrong type for its kind throws ClassCastException when invoked.
 */
package app.ui.home2

import android.content.Context
import android.view.textclassifier.TextClassification
import app.core.ChannelMatch
import classifier.TextClassifierHelper
import events.Event
import events.Handler
import geometry.PositionSample
import grid.GridIntervalContent
import grid.GridItemProvider
import grid.LazyGridSlot
import grouping.WrapGroups
import groups.ChannelGroupKey
import input.ConstraintsHolder
import io.ktor.http.Url
import io.ktor.websocket.WebSocketExtensionFactory
import io.ktor.websocket.WebSocketExtensionsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import layout.Coordinates
import lazylayout.GridDelegate
import matching.PatternMatcher
import platform.ValueSink
import position.PositionCalculator
import runtime.DerivedState
import runtime.MutableState
import runtime.RememberObserverHolder
import runtime.SlotTableGroups
import saveable.ComposeSlot
import saveable.SlotKey
import selection.TextFieldState
import slots.SlotEntry
import text.AnnotatedBox
import text.AnnotatedMarker
import text.AnnotatedText
import text.TextRanges
import textfield.DragHandle
import textfield.ModifierState
import textfield.TextOverrideScope
import tooling.CompositionTracer
import tooling.SlotLocation
import tooling.SlotResult
import unit.PackedOffset
import unit.PackedSize

class MultiLambda(
    @JvmField val kind: Int,
    @JvmField val f0: Any?,
    @JvmField val f1: Any?,
): Function0<Any?> {
    /**
     * Stores configure in f0 and the factory in f1, which is the slot order that kind 2 reads
     * back.
     */
    constructor(factory: WebSocketExtensionFactory<*, *>, configure: (Any?) -> Unit) : this(2, configure, factory)
    /**
     * Kind 16: f0 is the scope and f1 the suspend block launched in it.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(16, scope, block)
    /**
     * Produces kind 7 with range in f0 and sink in f1.
     */
    constructor(state: ModifierState?, range: AnnotatedBox, sink: ValueSink) : this(7, range, sink)

    /**
     * Each call reruns the selected body with nothing cached between calls; bodies that only cause
     * side effects return Unit.
     */
    override fun invoke(): Any? =
        when (kind) {
            // Passes the match's stream to the callback in f0 and discards whatever the callback
            // returns.
            0 -> { (f0 as (Any?) -> Any?).invoke((f1 as ChannelMatch).stream); Unit }
            1 -> Url.b(f0 as List<*>, f1 as Url)
            2 -> WebSocketExtensionsConfig.b(f1 as WebSocketExtensionFactory<*, *>, f0 as (Any?) -> Unit)
            3 -> {
                val contentState = f0 as DerivedState<*>
                val buffer = f1 as LazyGridSlot
                val content = contentState.value as GridIntervalContent
                // Reads the derived content and the buffer's loaded range at call time, so every
                // call builds a fresh provider from current values.
                val keyIndexMap = GridDelegate(buffer.source.load.value as IntRange, content)
                GridItemProvider(buffer, content, keyIndexMap)
            }
            4 -> SlotEntry(f0 as ComposeSlot, emptyMap(), f1 as SlotKey)
            5 -> {
                val holder = f0 as ConstraintsHolder
                val state = f1 as MutableState<ConstraintsHolder>
                // Writes only when the selection ranges or the composition differ, so an equal
                // holder leaves the state's current value in place.
                if (!TextRanges.areEqual(holder.selection, state.value.selection) ||
                    holder.composition != state.value.composition
                ) {
                    state.value = holder
                }
                Unit
            }
            6 -> {
                // Returns f1 when there is no state. Otherwise the state's transforms run in list
                // order over a scope seeded with its text, and the outcome is stored back into the
                // state. That outcome is returned unless it is null, in which case f1 is returned.
                // With no transforms the state's own text is stored back unchanged.
                val state = f0 as ModifierState?
                var fallback = f1 as AnnotatedText?
                if (state != null) {
                    val transforms = state.transforms
                    val result: AnnotatedText?
                    if (transforms.isEmpty()) {
                        result = state.text
                    } else {
                        val scope = TextOverrideScope(state.text)
                        val size = transforms.size
                        for (i in 0 until size) {
                            (transforms[i] as (TextOverrideScope) -> Any?).invoke(scope)
                        }
                        result = scope.text
                    }
                    state.text = result
                    if (result != null) {
                        fallback = result
                    }
                }
                fallback
            }
            7 -> {
                val tree = f0 as AnnotatedBox
                val sink = f1 as ValueSink
                val part = tree.item
                // Only marker parts reach the sink. An IllegalArgumentException thrown by the sink
                // is swallowed, and any other part does nothing.
                if (part is AnnotatedMarker) {
                    try {
                        sink.accept(part.value)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                Unit
            }
            8 -> (f0 as PatternMatcher).find(f1 as CharSequence)
            // Runs the producer in f1 and stores its result into the reference held in f0.
            9 -> { (f0 as Ref.ObjectRef<Any?>).element = (f1 as () -> Any?).invoke(); Unit }
            10 -> {
                // The coordinates come from calling f1 at invoke time, not from when this object
                // was built.
                val packed = android.support.v4.media.session.a_2.H(
                    (f0 as PositionCalculator).calculatePosition((f1 as () -> Any?).invoke() as Coordinates)
                )
                PackedOffset(packed)
            }
            11 -> { (f0 as Handler).callback(f1 as Event); Unit }
            12 -> { TextClassifierHelper.apply(f0 as Context, f1 as TextClassification); Unit }
            13 -> {
                // Finds the group key or slot holding the captured value and builds its trace.
                val composer = (f0 as CompositionTracer).composer
                val table = composer.slotTable
                val reader = table.openReader()
                var location: SlotLocation? = null
                var index = 0
                try {
                    // Scans groups in index order and stops at the first hit. A group's object key
                    // is checked before its data slots, and both comparisons are by identity; a
                    // RememberObserverHolder whose wrapped value is f1 also counts as a match.
                    search@ while (index < table.groupsSize) {
                        if (reader.hasObjectKey(index)) {
                            val entry = reader.groupObjectKey(index)
                            if (entry === f1 || (entry as? RememberObserverHolder)?.wrapped === f1) {
                                location = SlotLocation(index, null)
                                break
                            }
                        }
                        val groups = reader.groups
                        val dataStart = SlotTableGroups.dataStart(index, groups)
                        val next = index + 1
                        // The slot count is an end bound minus this group's data start. For every
                        // group but the last, the bound is the int at offset 4 of the next group's
                        // five-int record; for the last it is the reader's slot count. For
                        // example, data start 10 and bound 14 give four slots, j = 0..3.
                        val slotCount = (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - dataStart
                        var j = 0
                        while (j < slotCount) {
                            val entry = reader.groupGet(index, j)
                            if (entry === f1 || (entry as? RememberObserverHolder)?.wrapped === f1) {
                                location = SlotLocation(index, j)
                                break@search
                            }
                            j++
                        }
                        index = next
                    }
                } finally {
                    // The reader is closed even if the scan throws.
                    reader.close()
                }
                val trace: List<Any?>
                // With no match the trace is empty. Otherwise the frames found from the location
                // come first, followed by the composer's parent stack trace.
                if (location != null) {
                    val group = location.group
                    val dataIndex = location.dataIndex
                    // A second reader is needed because the first was closed after the scan; this
                    // one is also closed in finally.
                    val slotReader = table.openReader()
                    val frames = try {
                        android.support.v4.media.session.a_2.L(slotReader, group, dataIndex)
                    } finally {
                        slotReader.close()
                    }
                    trace = frames + composer.parentStackTrace()
                } else {
                    trace = emptyList()
                }
                SlotResult(trace)
            }
            14 -> WrapGroups.toWrapGroup(
                Pair(f0 as ChannelGroupKey, f1 as kotlin.jvm.internal.e_2),
            )
            // The result of trySend is dropped, so a full or closed channel loses the value
            // without an exception.
            15 -> { (f0 as Channel<Any?>).trySend(f1); Unit }
            // UNDISPATCHED runs the block on the calling thread up to its first suspension before
            // launch returns; the returned Job is not kept.
            16 -> {
                (f0 as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                    (f1 as suspend () -> Unit).invoke()
                }
                Unit
            }
            else -> {
                // Position over the dragged handle, or the unspecified position when there is none.
                val manager = f0 as TextFieldState
                // The width is the high 32 bits of the packed size and serves below as the allowed
                // horizontal distance.
                val size = ((f1 as MutableState<*>).value as PackedSize).packed
                val dragPosition = manager.dragPosition()
                // This initial value is returned unchanged when the drag position, transformed
                // text, handle, editor state, layout result or field text is missing, or when the
                // transformed text is empty.
                var result = 9205357640488583168L
                if (dragPosition != null) {
                    val position = dragPosition.packed
                    val transformed = manager.transformedText()
                    if (transformed != null && transformed.text.length != 0) {
                        val handle = manager.draggingHandle.value as DragHandle?
                        if (handle != null) {
                            val rawOffset = when (handle) {
                                // Cursor and SelectionStart take the high 32 bits of the packed
                                // selection, and SelectionEnd takes the low 32 bits. For a
                                // selection packed with start 3 and end 7, SelectionEnd gives 7.
                                DragHandle.Cursor, DragHandle.SelectionStart -> manager.value().selection shr 32
                                DragHandle.SelectionEnd -> manager.value().selection and 0xffffffffL
                            }.toInt()
                            val editor = manager.editorState
                            if (editor != null) {
                                val layoutResult = editor.layoutResult()
                                if (layoutResult != null) {
                                    val currentEditor = manager.editorState
                                    if (currentEditor != null) {
                                        val fieldText = currentEditor.delegate.text
                                        if (fieldText != null) {
                                            // The raw offset is first mapped into transformed-text
                                            // coordinates, then passed together with 0 and the
                                            // field text length.
                                            val offset = android.support.v4.media.session.a_2.m(
                                                manager.offsetMapping.originalToTransformed(rawOffset), 0,
                                                fieldText.text.length,
                                            )
                                            // x is the float stored in the high 32 bits of the
                                            // position after the layout result translates it.
                                            val x = Float.fromBits((layoutResult.translateToInner(position) shr 32).toInt())
                                            val textLayout = layoutResult.value
                                            val paragraphs = textLayout.multiParagraph
                                            val line = paragraphs.lineForOffset(offset)
                                            val left = textLayout.lineLeft(line)
                                            val right = textLayout.lineRight(line)
                                            val clampedX = android.support.v4.media.session.a_2.l(
                                                x, Math.min(left, right), Math.max(left, right),
                                            )
                                            // Accepted when the size is zero, or when x lies no
                                            // more than half the width from clampedX. Half the
                                            // width uses integer division, so width 41 gives 20,
                                            // and an x that is 25 units off keeps the initial
                                            // result.
                                            if (PackedSize.areEqual(size, 0L) ||
                                                !(Math.abs(x - clampedX) > (size shr 32).toInt() / 2)
                                            ) {
                                                val top = paragraphs.lineTop(line)
                                                // Vertical center of the line; for example, top 10
                                                // and bottom 30 give 20.
                                                val centerY = (paragraphs.lineBottom(line) - top) / 2 + top
                                                // Packs clampedX's float bits into the high half and
                                                // centerY's into the low half. The mask keeps a
                                                // negative centerY from sign-extending into the high
                                                // half.
                                                result = (clampedX.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                PositionSample(result)
            }
        }
}
